/*
 * Groups static Android helpers: bitmap resizing, in-place image compression, a local IPv4 lookup
 * and copying an asset to a file path. No state is kept between calls. Errors that are caught are
 * logged under TAG and become a false return or the loopback fallback address.
 */
package com.fenrovex.rentcarall.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Collections;

/**
 * Android 公共方法：图片缩放压缩、本机IP、资源文件复制
 */
public class AndroidUtils {

    private static final String TAG = AndroidUtils.class.getSimpleName();

    /**
     * 压缩后图片的最长边（像素）
     */
    private static final int IMG_MAX_SIDE = 1280;
    /**
     * JPEG 压缩质量
     */
    private static final int IMG_QUALITY = 80;

    /**
     * 图片缩放到指定宽高
     */
    public static Bitmap zoomBitmap(Bitmap bitmap, int w, int h) {
        // Null input or a non-positive size returns the input unchanged instead of letting
        // createScaledBitmap throw. The target size is used as is, so the aspect ratio is kept
        // only if the caller derives w and h from it.
        if (bitmap == null || w <= 0 || h <= 0) {
            return bitmap;
        }
        return Bitmap.createScaledBitmap(bitmap, w, h, true);
    }

    /**
     * 压缩图片文件（原路径覆盖）：最长边缩到 IMG_MAX_SIDE 以内，按 JPEG 重新保存
     */
    public static boolean compressImgFile(String path) {
        if (TextUtils.isEmpty(path) || !new File(path).exists()) {
            return false;
        }
        try {
            BitmapFactory.Options options = new BitmapFactory.Options();
            // The first pass reads only the dimensions and allocates no pixels. If the file cannot
            // be decoded, outWidth and outHeight are -1, sampleSize stays 1 and the later decode
            // returns null.
            options.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, options);
            int side = Math.max(options.outWidth, options.outHeight);
            int sampleSize = 1;
            // Doubles the sample size while the halved side is still at least IMG_MAX_SIDE. For a
            // 5000 x 3750 image, 5000/2 = 2500 gives 2, then 5000/4 = 1250 stops, so the decode
            // yields about 2500 x 1875.
            while (side / (sampleSize * 2) >= IMG_MAX_SIDE) {
                sampleSize *= 2;
            }
            options = new BitmapFactory.Options();
            options.inSampleSize = sampleSize;
            Bitmap bitmap = BitmapFactory.decodeFile(path, options);
            if (bitmap == null) {
                return false;
            }
            int bSide = Math.max(bitmap.getWidth(), bitmap.getHeight());
            // The sampled bitmap is usually still over the limit, so an exact scale follows. For
            // example, 2500 x 1875 times 1280/2500 = 0.512 gives 1280 x 960, and Math.max keeps
            // each side at least 1 pixel.
            if (bSide > IMG_MAX_SIDE) {
                float scale = (float) IMG_MAX_SIDE / bSide;
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                        Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                // createScaledBitmap can return the same object when the size is unchanged, so the
                // source is recycled only when a new bitmap was made.
                if (scaled != bitmap) {
                    bitmap.recycle();
                    bitmap = scaled;
                }
            }
            // The path is overwritten with JPEG data even when the source was another format. An
            // image already within the limit is still re-encoded.
            OutputStream out = new FileOutputStream(path);
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, IMG_QUALITY, out);
            } finally {
                out.close();
                bitmap.recycle();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "compressImgFile error:" + e.toString());
            return false;
        }
    }

    /**
     * 本机 IPv4 地址（第一个非回环地址），没有时返回回环地址
     */
    public static String getLocalIpAddress(Context context) {
        try {
            // If getNetworkInterfaces returns null, Collections.list throws and the catch falls
            // back to loopback. Interfaces are not filtered by up state, so the first IPv4 address
            // in enumeration order wins.
            for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces())) {
                for (InetAddress address : Collections.list(ni.getInetAddresses())) {
                    if (!address.isLoopbackAddress() && address instanceof Inet4Address) {
                        return address.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "getLocalIpAddress error:" + e.toString());
        }
        return InetAddress.getLoopbackAddress().getHostAddress();
    }

    /**
     * 复制 assets 中的文件到存储卡路径（目录不存在时创建）
     */
    public static boolean assetToSD(Context context, String assetName, String destPath) {
        InputStream in = null;
        OutputStream out = null;
        try {
            File destFile = new File(destPath);
            File dir = destFile.getParentFile();
            // Creates missing parent directories. An existing destination file is truncated and
            // overwritten.
            if (dir != null && !dir.exists()) {
                dir.mkdirs();
            }
            in = context.getAssets().open(assetName);
            out = new FileOutputStream(destFile);
            byte[] buffer = new byte[8192];
            int len;
            // Copies in 8 KB chunks until read returns -1 at end of stream.
            while ((len = in.read(buffer)) != -1) {
                out.write(buffer, 0, len);
            }
            out.flush();
            return true;
        } catch (IOException e) {
            Log.e(TAG, "assetToSD error:" + assetName + " -> " + destPath + ":" + e.toString());
            return false;
        } finally {
            try {
                if (in != null) in.close();
                if (out != null) out.close();
            } catch (IOException e) {
                Log.e(TAG, "assetToSD close error:" + e.toString());
            }
        }
    }
}
