/*
 * Wraps Baidu map SDK services and plain map math for the app. Static helpers work on coordinate
 * lists (bounding-box centre, and a zoom level built on getDistance), convert coordinate systems,
 * build a square around a point, rotate bitmaps, describe headings as text and open the Baidu Map
 * app's navigation. An instance owns one GeoCoder, created in the constructor, and a
 * LocationClient created by getLocation; onDestroy must be called to stop location updates and
 * release the geocoder. Reverse-geocode and location results reach listeners kept in fields, so
 * each new call redirects later results.
 */
package com.fenrovex.rentcarall.util.baidu;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.navi.BaiduMapAppNotSupportNaviException;
import com.baidu.mapapi.navi.BaiduMapNavigation;
import com.baidu.mapapi.navi.NaviParaOption;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeOption;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.utils.CoordinateConverter;
import com.baidu.mapapi.utils.OpenClientUtil;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 百度api工具类
 */
public class BaiduUtils {
    private final static String TAG = BaiduUtils.class.getSimpleName();
    /**
     * Shared by getReverseGeoCoder and getLatLngByAddress, and each of them replaces its result
     * listener, so a result reaches the listener set last. It is null after onDestroy, after which
     * both lookups land in their catch blocks and report a not-found value.
     */
    private GeoCoder geoCoderSearch = null;
    /**
     * Stays null until the first getLocation; each getLocation creates a new one, and onDestroy
     * stops the current one.
     */
    private LocationClient mLocClient = null;
    /**
     * Read by getGeoCoderResultListener and overwritten by every getReverseGeoCoder call that
     * passes the input check.
     */
    private OnOverListener<String> overListenerReverseGeoCoder = null;
    /**
     * Receives every location update from ManLocationListener until the client is stopped.
     */
    private OnOverListener<LatLng> manLocationLocationListener;
    /**
     * Indexed by zoom level; getZoomLevel picks the first index whose entry is smaller than the
     * box diagonal divided by 8, so the entries must stay in descending order.
     */
    private static List<Integer> zoomLevels = new ArrayList<>();
    static {
        zoomLevels.add(Integer.MAX_VALUE); //0
        zoomLevels.add(Integer.MAX_VALUE); //1
        zoomLevels.add(Integer.MAX_VALUE); //2
        zoomLevels.add(2000000); //3
        zoomLevels.add(1000000); //4
        zoomLevels.add(500000); //5
        zoomLevels.add(200000); //6
        zoomLevels.add(100000); //7
        zoomLevels.add(50000); //8
        zoomLevels.add(25000); //9
        zoomLevels.add(20000); //10
        zoomLevels.add(10000); //11
        zoomLevels.add(5000); //12
        zoomLevels.add(2000); //13
        zoomLevels.add(1000); //14
        zoomLevels.add(500); //15
        zoomLevels.add(200); //16
        zoomLevels.add(100); //17
        zoomLevels.add(50); //18
        zoomLevels.add(20); //19
        zoomLevels.add(10); //20
        zoomLevels.add(0); //21
    }

    /**
     * 根据坐标列表的范围计算缩放级别，结果限定在3~20级，列表为空时默认9级。
     *
     * @param latLngs
     * @return
     */
    public static int getZoomLevel(List<LatLng> latLngs){
        // A null list keeps this value, and so does a single point: its distance 0 is never
        // greater than any entry, not even the 0 at index 21, so the loop ends without a match.
        int defaultLevel = 9;
        if(latLngs!=null) {
            double maxLat = 0;
            double minLng = Double.MAX_VALUE;
            double minLat = Double.MAX_VALUE;
            double maxLng = 0;
            for (LatLng one : latLngs) {
                if (maxLat < one.latitude) {
                    maxLat = one.latitude;
                }
                if (minLng > one.longitude) {
                    minLng = one.longitude;
                }
                if (minLat > one.latitude) {
                    minLat = one.latitude;
                }
                if (maxLng < one.longitude) {
                    maxLng = one.longitude;
                }
            }

            // Measures the diagonal from the (minLng, maxLat) corner to the (maxLng, minLat)
            // corner in metres, then divides by 8. Example: a 40000 m diagonal gives 5000, which
            // is not greater than the 5000 at index 12 but is greater than 2000, so the level is
            // 13.
            double distance = getDistance(minLng, maxLat, maxLng, minLat) / 8;
            for (int i = 0; i < zoomLevels.size(); i++) {
                Integer one = zoomLevels.get(i);
                if (distance > one) {
                    defaultLevel = i;
                    break;
                }
            }
        }

        // Indexes 0 to 2 hold Integer.MAX_VALUE and index 21 holds 0, and these clamps keep the
        // result within 3 to 20. Example: an 80 m diagonal gives 10, which matches only index 21
        // and is returned as 20.
        if(defaultLevel<3){
            defaultLevel = 3;
        }
        if(defaultLevel>20){
            defaultLevel = 20;
        }
        return defaultLevel;
    }

    /**
     * 获取列表中的中心点
     *
     * @return
     */
    public static LatLng getCentreByLatLngs(List<LatLng> latLngs){
        // Returns null for a null list; otherwise the midpoint of the points' bounding box, not
        // their average. Example: points (30,120) and (32,124) give (31,122).
        LatLng center = null;
        if(latLngs!=null) {
            double maxLat = 0;
            double minLng = Double.MAX_VALUE;
            double minLat = Double.MAX_VALUE;
            double maxLng = 0;

            for (LatLng one : latLngs) {
                if (maxLat < one.latitude) {
                    maxLat = one.latitude;
                }
                if (minLng > one.longitude) {
                    minLng = one.longitude;
                }
                if (minLat > one.latitude) {
                    minLat = one.latitude;
                }
                if (maxLng < one.longitude) {
                    maxLng = one.longitude;
                }
            }
            center = new LatLng((maxLat + minLat) / 2, (minLng + maxLng) / 2);
        }

        return center;
    }

    /**
     * GPS 坐标系 转换为百度地图 bd09ll
     *
     * @param sourceLatLng
     * @return
     */
    public static LatLng gpsToBdll09(LatLng sourceLatLng){
        // A fresh converter is made for each call, and the source type must be set before coord
        // and convert are called.
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.GPS);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * 谷歌坐标系统 转换为百度地图 bd09ll
     *
     * @param sourceLatLng
     * @return
     */
    public static LatLng googleToBdll09(LatLng sourceLatLng){
        // Uses the same sequence as gpsToBdll09, with COMMON as the source type.
        CoordinateConverter converter  = new CoordinateConverter();
        converter.from(CoordinateConverter.CoordType.COMMON);
        // sourceLatLng待转换坐标
        converter.coord(sourceLatLng);
        return converter.convert();
    }

    /**
     * 给定一个中心点和半径长度，计算出正方形的坐标
     *
     * @param center
     * @param radius
     */
    public static LatLng[] getSquareByCenterPoint(LatLng center, double radius){
        LatLng[] arrLatLng = null;
        if(center != null) {
            // The int product 40065709 fits in int range before division by 360.0 turns it into a
            // double of about 111294, so dpmLat is degrees per metre.
            Double degree = (24901 * 1609) / 360.0; //每度
            Double dpmLat = 1 / degree;

            Double radiusLat = dpmLat * radius;
            double maxLat = center.latitude + radiusLat;
            double minLat = center.latitude - radiusLat;
            // A degree of longitude shrinks with cos(latitude), so the longitude half-width grows
            // away from the equator. At latitude 60 it is twice the latitude half-width, which for
            // radius 1000 is about 0.008985 degrees.
            Double metersPerDegreeLng = degree * (Math.cos(center.latitude * (Math.PI / 180)));
            Double dpmLng = 1 / metersPerDegreeLng;
            Double radiusLng = dpmLng * radius;

            Double minLng = center.longitude - radiusLng;
            Double maxLng = center.longitude + radiusLng;

            // Holds two corners, (maxLat, minLng) first and (minLat, maxLng) second; the method
            // returns null when center is null.
            arrLatLng = new LatLng[]{new LatLng(maxLat, minLng), new LatLng(minLat, maxLng)};
        }

        return arrLatLng;
    }

    /**
     * 通过经纬度计算两点间的距离
     *
     * @param lng1
     * @param lat1
     * @param lng2
     * @param lat2
     * @return
     */
    public static double getDistance(double lng1,double lat1,double lng2,double lat2){
        // Computes the haversine great-circle distance in metres on a sphere of this radius. Each
        // point's arguments come longitude first, then latitude.
        double EARTH_RADIUS = 6378137.0;    //赤道半径(单位m)
        double radLat1 = Math.toRadians(lat1);
        double radLat2 = Math.toRadians(lat2);
        double a = radLat1 - radLat2;
        double  b = Math.toRadians(lng1) - Math.toRadians(lng2);

        double s = 2 * Math.asin(Math.sqrt(Math.pow(Math.sin(a/2),2) +
                Math.cos(radLat1)*Math.cos(radLat2)*Math.pow(Math.sin(b/2),2)));
        s = s * EARTH_RADIUS;
        // Rounds to four decimal places, e.g. 1234.567891 becomes 1234.5679.
        s = Math.round(s * 10000) / 10000.0;
        return  s;
    }

    /**
     * 百度坐标转换为谷歌坐标
     *
     * @param bdLatLng
     * @return
     */
    public static LatLng baiDuToGoogle(LatLng bdLatLng){
        // Reverses a polar offset: subtracts fixed offsets from each axis, trims the radius and
        // angle by small sine and cosine terms in x_pi, and rebuilds latitude as z·sin(theta) and
        // longitude as z·cos(theta). A null argument throws NullPointerException.
        double x_pi = 3.14159265358979324 * 3000.0 / 180.0;
        double x = bdLatLng.longitude - 0.0065;
        double y = bdLatLng.latitude - 0.006;
        double z = Math.sqrt(x * x + y * y) - 0.00002 * Math.sin(y * x_pi);
        double theta = Math.atan2(y, x) - 0.000003 * Math.cos(x * x_pi);
        return new LatLng(z * Math.sin(theta), z * Math.cos(theta));
    }

    public BaiduUtils() {
        // The geocoder exists from construction on, so address lookups work without getLocation
        // having run.
        geoCoderSearch = GeoCoder.newInstance();
    }

    /**
     * Both fields are nulled, so a repeated call does nothing.
     */
    public void onDestroy() {
        if(geoCoderSearch != null){
            geoCoderSearch.destroy();
            geoCoderSearch=null;
        }
        if(mLocClient != null){
            mLocClient.stop();
            mLocClient = null;
        }
    }

    /**
     * 通过经纬度获取地址
     *
     * @param findLatLng
     * @param overListener
     */
    public void getReverseGeoCoder(LatLng findLatLng,final OnOverListener<String> overListener){
        // Failures such as a null geocoder after onDestroy are caught and answered with the same
        // not-found text, so a given listener hears back on both paths.
        try {
            //空判定
            if((findLatLng==null
                    || findLatLng.longitude<=0
                    || findLatLng.latitude<=0)
                    && overListener != null){
                overListener.onOver("地址未找到");
                return;
            }

            // The shared listener must be installed and the callback stored before the query
            // starts, because the result reaches the caller only through
            // overListenerReverseGeoCoder.
            geoCoderSearch.setOnGetGeoCodeResultListener(getGeoCoderResultListener);
            overListenerReverseGeoCoder = overListener;
            geoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(findLatLng));
        }catch (Exception e){
            //异常
            if(overListener != null){
                overListener.onOver("地址未找到");
            }
        }
    }

    /**
     * Handles results for getReverseGeoCoder; the forward-geocode branch only logs, because
     * getLatLngByAddress installs its own listener.
     */
    private OnGetGeoCoderResultListener getGeoCoderResultListener = new OnGetGeoCoderResultListener(){

        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                Log.d(TAG, "没有找到检索到坐标结果");
            }
        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // A null result or any error is reported as the not-found text, so the callback gets
            // text on both branches.
            if(result == null || result.error != SearchResult.ERRORNO.NO_ERROR){
                Log.d(TAG, "没有找到检索到地址结果");

                if(overListenerReverseGeoCoder != null){
                    overListenerReverseGeoCoder.onOver("地址未找到");
                }
            }else {
                if(overListenerReverseGeoCoder != null){
                    overListenerReverseGeoCoder.onOver(result.getAddress());
                }
            }
        }
    };

    /**
     * 通过地址获取经纬度
     *
     * @param city
     * @param address
     */
    public void getLatLngByAddress(String city, String address, final OnOverListener<LatLng> overListener){
        try {
            //空判定
            if((TextUtils.isEmpty(city)
                    || TextUtils.isEmpty(address))
                    && overListener != null){
                overListener.onOver(null);
                return;
            }

            // Replaces getGeoCoderResultListener on the shared geocoder, so a reverse-geocode
            // result arriving after this point only reaches the log call in
            // onGetReverseGeoCodeResult below.
            geoCoderSearch.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener(){

                @Override
                public void onGetGeoCodeResult(GeoCodeResult result) {
                    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                        Log.e(TAG, "获取地理编码结果" + result.getLocation().toString());

                        if(overListener != null){
                            overListener.onOver(result.getLocation());
                        }
                    } else {
                        Log.e(TAG, "没有找到检索到坐标结果");

                        if(overListener != null){
                            overListener.onOver(null);
                        }
                    }
                }

                @Override
                public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
                    Log.e(TAG, "onGetReverseGeoCodeResult");
                }
            });
            geoCoderSearch.geocode(new GeoCodeOption().city(city).address(address));
        }catch (Exception e){ //异常
            Log.e(TAG, "getLatLngByAddress error:" + e.toString());

            if(overListener != null){
                overListener.onOver(null);
            }
        }

    }

    /**
     * 获取定位
     *
     * @param listener
     */
    public void getLocation(Context mContext,OnOverListener<LatLng> listener,String type){
        // The listener is stored before the client starts, so the first update already has a
        // target.
        manLocationLocationListener = listener;
        // A client of an earlier call is stopped before it is replaced, so no update outlives
        // onDestroy.
        if(mLocClient != null){
            mLocClient.stop();
        }
        mLocClient = new LocationClient(mContext);

        //设置回调
        mLocClient.registerLocationListener(new ManLocationListener());

        //设置定位参数
        LocationClientOption option = new  LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
        option.setOpenGps(true);
        // An empty type falls back to bd09ll, which the SDK then uses as the coordinate type of
        // reported positions.
        if(TextUtils.isEmpty(type)){
            type = "bd09ll";
        }
        option.setCoorType(type);//设置返回经纬度坐标类型
        // A 1000 ms scan span asks for repeated updates, so the listener fires over and over until
        // onDestroy or the next getLocation stops this client.
        option.setScanSpan(1000);
        mLocClient.setLocOption(option);

        //开启定位
        mLocClient.start();
    }

    /**
     * Forwards each non-null fix to the stored listener and also writes it to the static
     * BaseService.manLatLng; nothing is written while no listener is set.
     */
    private class ManLocationListener implements BDLocationListener {

        @Override
        public void onConnectHotSpotMessage(String message, int status) {
        }

        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location != null) {
                if(manLocationLocationListener!=null) {
                    BaseService.manLatLng = new LatLng(location.getLatitude(), location.getLongitude());
                    manLocationLocationListener.onOver(BaseService.manLatLng);
                }
            }
        }
    }

    /**
     * 旋转方向转换
     * @return
     */
    public static Bitmap rotateBitmap(Bitmap bitmap,long degrees){
        // When a rotated copy is made, the input is recycled, so the caller must use only the
        // returned bitmap. With 0 degrees or a null input, the argument comes back unchanged;
        // rotation pivots on the centre.
        Bitmap b = bitmap;
        if(degrees != 0 && bitmap != null){
            Matrix m = new Matrix();
            m.setRotate(degrees, bitmap.getWidth()/2, bitmap.getHeight()/2);
            b = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);

            if(bitmap!=null){
                bitmap.recycle();
            }
        }

        return b;
    }

    /**
     * 方向参数转换
     * @param direction
     * @return
     */
    public static String direction(Long direction) {
        // A null value or one outside 0 to 360 gives the default text. Exact multiples of 45 give
        // a named direction; other values give the offset from the nearer axis, e.g. 30 gives
        // 北偏东30°, 100 gives 东偏南10° and 350 gives 北偏西10°.
        String sDirection = "无";
        if(direction!=null) {
            int degrees = direction.intValue();
            if (degrees == 0 || degrees == 360) {
                sDirection = "正北";
            } else if (degrees > 0 && degrees < 45) {
                sDirection = "北偏东" + degrees + "°";
            } else if (degrees == 45) {
                sDirection = "东北";
            } else if (degrees > 45 && degrees < 90) {
                sDirection = "东偏北" + (90 - degrees) + "°";
            } else if (degrees == 90) {
                sDirection = "正东";
            } else if (degrees > 90 && degrees < 135) {
                sDirection = "东偏南" + (degrees - 90) + "°";
            } else if (degrees == 135) {
                sDirection = "东南";
            } else if (degrees > 135 && degrees < 180) {
                sDirection = "南偏东" + (180 - degrees) + "°";
            } else if (degrees == 180) {
                sDirection = "正南";
            } else if (degrees > 180 && degrees < 225) {
                sDirection = "南偏西" + (degrees - 180) + "°";
            } else if (degrees == 225) {
                sDirection = "西南";
            } else if (degrees > 225 && degrees < 270) {
                sDirection = "西偏南" + (270 - degrees) + "°";
            } else if (degrees == 270) {
                sDirection = "正西";
            } else if (degrees > 270 && degrees < 315) {
                sDirection = "西偏北" + (degrees - 270) + "°";
            } else if (degrees == 315) {
                sDirection = "西北";
            } else if (degrees > 315 && degrees < 360) {
                sDirection = "北偏西" + (360 - degrees) + "°";
            }
        }

        return sDirection;
    }

    /**
     * 跳转百度地图
     */
    public static void loadBaiduNavigation(LatLng startLatLng,LatLng destLatLng,final Context context){
        // The progress dialog is dismissed both on success and in the catch branch.
        UIUtil.showProgressDialog(context, "正在打开百度地图APP");

        NaviParaOption para=new NaviParaOption().startPoint(startLatLng).endPoint(destLatLng).startName("您的位置").endName("网点");

        try {
            BaiduMapNavigation.openBaiduMapNavi(para, context);
            UIUtil.dismissProgressDialog("");
        } catch (BaiduMapAppNotSupportNaviException e) {
            e.printStackTrace();
            //弹出提示框
            AlertDialog.Builder builder = new AlertDialog.Builder(context);
            builder.setMessage("您尚未安装百度地图app或app版本过低，点击确认安装？");
            builder.setTitle("提示");
            builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    OpenClientUtil.getLatestBaiduMapApp(context);
                }
            });
            builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            });
            builder.create().show();

            UIUtil.dismissProgressDialog("");
        }
    }
}
