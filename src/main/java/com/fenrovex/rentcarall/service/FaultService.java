/*
 * Collects a fault report (plate number, description, chosen fault type and optionally a photo),
 * checks it, and uploads it as a multipart request through sendHttpMessAndFile. Photos come from
 * captureCamera, which starts the camera app with a target path saved in capturePath; the result
 * comes back to the activity under REQUEST_CODE_CAPTURE_CAMERA. The upload reads the photo from
 * imgFileName, so that field must hold the photo's path before an upload with isUploadImg true.
 * faultType must likewise be set beforehand.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;

import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.time.car.UploadCarFaultInfoRequest;
import com.fenrovex.rentcarall.api.vo.time.car.UploadCarFaultInfoResponse;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.xutils.image.ImageOptions;

/**
 * 故障Service类（与故障相关）
 */

public class FaultService extends BaseService {
    private static final String TAG = FaultService.class.getSimpleName();
    public static final String VALUE_FAULT_TYPE_FAULT = "车辆故障";
    public static final String VALUE_FAULT_TYPE_LOCK = "开锁故障";
    public static final String VALUE_FAULT_TYPE_STOP = "违章停车";
    public static final int INPUT_MAX_COUNT = 140;
    /**
     * 选择的故障类型
     */
    public String faultType;
    /**
     * 页面上显示的用来拍照的图片文件名称
     */
    public String imgFileName;
    /**
     * Display options for the photo preview: the image is centred without scaling, and GIFs are
     * still decoded.
     */
    public ImageOptions imageOptions = new ImageOptions.Builder()
            .setIgnoreGif(false)// 不忽略gif图
            .setImageScaleType(ImageView.ScaleType.CENTER)
            .build();
    public FaultService(Activity activity) {
        super(activity);
    }
    /**
     * 提交故障相关信息
     *
     * @param etCarNo        车牌号码
     * @param etContent      详细说明
     * @param isUploadImg    是否需要上传图片
     * @param onOverListener
     */
    public void uploadCarFaultInfo(EditText etCarNo, EditText etContent, boolean isUploadImg, OnOverListener<UploadCarFaultInfoResponse> onOverListener) {
        UploadCarFaultInfoRequest request = new UploadCarFaultInfoRequest();
        request.setCarNo(etCarNo.getText().toString());
        request.setCreateContent(etContent.getText().toString());
        request.setFaultType(faultType);
        // Checks run on the filled request, so they see exactly the text that would be sent.
        String errorMess = verifyData(request, isUploadImg);
        if (!TextUtils.isEmpty(errorMess)) {
            UIUtil.showToast(selfActivity, errorMess);
        } else {
            List<String> filePath = new ArrayList<String>();
            List<String> fileParaName = new ArrayList<String>();
            // Without a photo both lists stay empty and only the form fields are sent. With a
            // photo, imgFileName goes out as the part named files1.
            if (isUploadImg) {
                filePath.add(imgFileName);
                fileParaName.add("files1");
            }
            sendHttpMessAndFile(InterfaceApi.url_time_uploadCarFaultInfo, request, UploadCarFaultInfoResponse.class, onOverListener, "fileNames", fileParaName, filePath);
        }
    }
    private String verifyData(UploadCarFaultInfoRequest request, boolean isUploadImg) {
        String strRe = null;
        // Checks run in order, and only the first failure is reported: plate, then description,
        // then fault type, then the photo when one is required. A null result means all checks
        // passed.
        if (TextUtils.isEmpty(request.getCarNo())) {
            strRe = "请录入车牌号码";
        } else if (TextUtils.isEmpty(request.getCreateContent())) {
            strRe = "请录入详细描述";
        } else if (TextUtils.isEmpty(request.getFaultType())) {
            strRe = "必须选择问题类型";
        } else if (isUploadImg) {
            if (TextUtils.isEmpty(imgFileName)) {
                strRe = "必须拍摄车况照片";
            }
        }
        return strRe;
    }
    public static final int REQUEST_CODE_CAPTURE_CAMERA = 201;
    /**
     * 拍照图片路径
     */
    public String capturePath = null;
    /**
     * 启动相机拍照
     */
    public void captureCamera() {
        try {
            String sdState = Environment.getExternalStorageState();
            // Only the storage state is checked here, and the target directory is not created.
            if (sdState.equals(Environment.MEDIA_MOUNTED)) {
                Intent getImageByCamera = new Intent("android.media.action.IMAGE_CAPTURE");
                // The millisecond timestamp gives each capture its own file name. capturePath
                // keeps that name so the path is known when the camera returns.
                capturePath = Constant.APP_IMG_CAMERA_DIR + System.currentTimeMillis() + ".jpg";
                Log.w(TAG, "capturePath=" + capturePath);
                //来判断api是否小于24，也就是是否android 7.0以上
                int currentapiVersion = android.os.Build.VERSION.SDK_INT;
                Log.w(TAG, "currentapiVersion=" + currentapiVersion);
                File mTmpFile = new File(capturePath);
                if (currentapiVersion < Build.VERSION_CODES.N) {
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(mTmpFile));
                } else {
                    /**
                     * android 7.0等以上的方式
                     */
                    ContentValues contentValues = new ContentValues(1);
                    contentValues.put(MediaStore.Images.Media.DATA, mTmpFile.getAbsolutePath());
                    Uri uri = selfActivity.getContentResolver()
                            .insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues);
                    getImageByCamera.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                }
                // Any failure here, such as there being no camera app, lands in the catch and
                // shows a toast.
                selfActivity.startActivityForResult(getImageByCamera, REQUEST_CODE_CAPTURE_CAMERA);
            } else {
                UIUtil.showToast(selfActivity, "请确认已经插入SD卡");
            }
        } catch (Exception e) {
            UIUtil.showToast(selfActivity, "照相机启动失败");
        }
    }

}
