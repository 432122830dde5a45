/*
 * Compound LinearLayout around a Baidu MapView that tracks the user's location, draws car, start
 * and end markers plus polygon and circle overlays, shows a distance/address popup, plans walking
 * routes and reverse-geocodes points. Construction inflates the layout, registers an SDK error
 * receiver, starts one-second location updates and creates the route and geocoder engines; the
 * host must forward onResume, onPause and onDestroy. The location listener keeps manLocation
 * current, and routePlanSearch uses it as the start point. Car markers are kept in allOverlays in
 * insertion order so setMinCarImg can highlight one by index. Reverse-geocode answers reach the
 * caller through a listener held in a field.
 */
package com.fenrovex.view;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.CircleOptions;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.PolygonOptions;
import com.baidu.mapapi.map.Stroke;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenrovex.dzc.R;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

public class BdmapManCarView extends LinearLayout {
    /**
     * log标志
     */
    private static final String LOGTAG = BdmapManCarView.class.getSimpleName();

    private MapView bMapView;// maview地理控件
    private Context mContext;// 定义全局上下文对象
    private GeoCoder geoCoderSearch;

    public BdmapManCarView(Context context) {
        super(context);
        initView(null, context, 0);
    }

    public BdmapManCarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(attrs, context, 0);
    }

    public BdmapManCarView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView(attrs, context, defStyle);
    }

    private void initView(AttributeSet attrs, Context context, int defStyle) {
        mContext = context;
        // Inflating with this as root attaches the layout to this view, so findViewById below
        // finds bMapView inside it.
        View.inflate(context, R.layout.view_bdmap_man_car_layout, this);
        // 定义地图控件
        bMapView = (MapView) findViewById(R.id.bMapView);
        bMapView.showZoomControls(false);// 隐藏缩放控件
        bMapView.showScaleControl(false);// 隐藏比例尺
        // ********************注册广播
        IntentFilter iFilter = new IntentFilter();
        iFilter.addAction("permission check error");
        iFilter.addAction("network error");
        mReceiver = new SDKReceiver();
        // Registered on every construction and released only in onDestroy, so the host must call
        // onDestroy or the receiver stays registered on the context.
        mContext.registerReceiver(mReceiver, iFilter);
        // ********************定义地图对象
        mBaiduMap = bMapView.getMap();
        mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
        // 开启定位图层
        mBaiduMap.setMyLocationEnabled(true);
        // Must follow the mBaiduMap assignment, because the location listener writes location data
        // into mBaiduMap.
        autoLocStart();
        //******************路线规划引擎
        mSearch = RoutePlanSearch.newInstance();
        //******************地理编码功能
        geoCoderSearch = GeoCoder.newInstance();
        mInflater = LayoutInflater.from(context);
        // Inflated with no parent, so this popup view is not part of the layout; it appears only
        // when passed to an InfoWindow, and it is reused for every popup.
        paopao_bg = (LinearLayout) mInflater.inflate(R.layout.map_paopao, null);
        paopao_juli = (TextView)paopao_bg.findViewById(R.id.paopao_juli);
        paopao_address = (TextView)paopao_bg.findViewById(R.id.paopao_address);
        paopao_carNum = (TextView)paopao_bg.findViewById(R.id.paopao_carnum);
        // A plain map tap closes the popup; a tap on a POI returns false and changes nothing.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener()
        {
            @Override
            public boolean onMapPoiClick(final MapPoi poi)
            {
                return false;
            }
            @Override
            public void onMapClick(final LatLng latlng)
            {
                mBaiduMap.hideInfoWindow();
            }
        });
    }
    /**
     * 展示多边形覆盖物
     * @param lngLats
     */
    public void showPolygon(List<LatLng> lngLats)
    {
        // Stroke width 5 with semi-transparent green ARGB stroke and yellow fill; the overlay is
        // not kept in any field, so nothing here removes it later.
        OverlayOptions polygonOption = new PolygonOptions().points(lngLats).stroke(new Stroke(5, 0xAA00FF00)).fillColor(0xAAFFFF00);
        mBaiduMap.addOverlay(polygonOption);
    }
    /**
     * 展示圆形覆盖物
     * @param latlng
     * @param radius
     */
    public void showCircular(LatLng latlng, int radius)
    {
        OverlayOptions circleOption = new CircleOptions().center(latlng).radius(radius).stroke(new Stroke(5, 0xAA00FF00)).fillColor(0xAAFFFF00);
        mBaiduMap.addOverlay(circleOption);
    }
    /**
     * 在地图中展示车辆图标
     * @param sourceLatLng
     */
    public void showCarByMap(LatLng sourceLatLng, String title) {
        try {
            // carLocation is overwritten by showCarByMap, showStartByMap and showEndByMap, so it
            // holds the point from whichever ran last.
            carLocation = sourceLatLng;
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_point);
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().position(carLocation).icon(bitmap).title(title);
            // 在地图上添加Marker，并显示
            Marker marker = (Marker) mBaiduMap.addOverlay(option);
            // Only car markers go into allOverlays; start and end markers are not tracked, so
            // indexes passed to setMinCarImg count car markers in the order they were added.
            allOverlays.add(marker);
        } catch (Exception e) {
            // On any exception a toast is shown and no marker is recorded.
            UIUtil.showToast(mContext, "展示车辆信息异常");
        }
    }

    public void setMinCarImg(int i)
    {
        // Indexes past the end are ignored; nothing happens when fewer than i+1 car markers exist.
        if(allOverlays.size() > i)
        {
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_point_select);
            Marker marker = allOverlays.get(i);
            marker.setIcon(bitmap);
            marker.setToTop();
            // Zooms to three levels below the map's maximum; with a maximum of 21 the map goes to
            // level 18, then recentres on the marker.
            MapStatusUpdate msu = MapStatusUpdateFactory.zoomTo(mBaiduMap.getMaxZoomLevel()-3);
            mBaiduMap.setMapStatus(msu);
            mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(marker.getPosition()));
        }
    }
    /**
     * 显示弹出 地址,车牌号
     * @param latlng
     */
    InfoWindow car_paopao;
    LinearLayout paopao_bg;
    LayoutInflater mInflater;
    TextView  paopao_juli;
    TextView paopao_address;
    TextView  paopao_carNum;
    public void updateInfowindowPosAndMessge(LatLng latlng , int juli ,String address ,String carno) {
        // Every call builds a new InfoWindow around the same paopao_bg view, so the texts set
        // below overwrite the previous popup and showInfoWindow replaces it.
        car_paopao = new InfoWindow(paopao_bg, new LatLng(latlng.latitude, latlng.longitude), -125);
        paopao_juli.setText(juli + "米");
        // Shows the address without its first three characters, e.g. "ABCDEFG" shows as "DEFG"; a
        // null address or one of three characters or fewer leaves the text from the previous call
        // in place.
        if(address!=null&&address.length()>3) {
            paopao_address.setText(address.substring(3));
        }
        paopao_carNum.setText(carno);
        mBaiduMap.showInfoWindow(car_paopao);
    }

    /**
     * 在地图中展示起点图标
     * @param sourceLatLng
     */
    public void showStartByMap(LatLng sourceLatLng) {
        try {
            carLocation = sourceLatLng;
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.lease_start);
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().position(carLocation).icon(bitmap);
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        } catch (Exception e) {
            UIUtil.showToast(mContext, "展示车辆信息异常");
        }
    }
    /**
     * 在地图中展示终点图标
     * @param sourceLatLng
     */
    public void showEndByMap(LatLng sourceLatLng) {
        try {
            carLocation = sourceLatLng;
            // 构建Marker图标
            BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.lease_over);
            // 构建MarkerOption，用于在地图上添加Marker
            OverlayOptions option = new MarkerOptions().position(carLocation).icon(bitmap);
            // 在地图上添加Marker，并显示
            mBaiduMap.addOverlay(option);
        } catch (Exception e) {
            UIUtil.showToast(mContext, "展示车辆信息异常");
        }
    }

    /**
     * 监听百度地图的广播
     */
    private class SDKReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // The action strings must match those added to the filter in initView; any other
            // action is ignored.
            if (action.equals("permission check error")) {
                UIUtil.showToast(mContext, "地图授权配置错误");
            } else if (action.equals("network error")) {
                UIUtil.showToast(mContext, "网络错误");
            }
        }
    }

    /**
     * ********************定位功能********************
     */
    private LocationClient mLocClient;// 定位
    public BaiduMap mBaiduMap;// 定义地图对象
    private SDKReceiver mReceiver;// 监听百度地图
    private boolean isFirstLoc = true;// 判断是否是第一次定位
    private BDLocationListener manListener = new ManLocationListenner();

    /**
     * 定义车辆位置对象
     */
    private LatLng carLocation;
    /**
     * 定义用户位置对象
     */
    public LatLng manLocation;

    public List<Marker> allOverlays = new ArrayList<Marker>();

    /**
     * 启动自动定位
     */
    private void autoLocStart() {
        // The client is created once; autoLocStart is called only from initView, so the listener
        // is registered a single time.
        if (mLocClient == null)
            mLocClient = new LocationClient(mContext);
        mLocClient.registerLocationListener(manListener);// 注册定位监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);// 高精度模式 组合定位
        option.setOpenGps(true);// 打开GPS
        option.setCoorType("bd09ll");// 设置坐标类型
        // With a one-second span the listener fires repeatedly, keeping manLocation fresh until
        // onDestroy stops the client.
        option.setScanSpan(1000);// 定位间隔(毫秒)
        mLocClient.setLocOption(option);// 设置参数
        mLocClient.start();
    }

    /**
     * 停止自动定位
     */
    private void autoLocStop() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * *************************生命周期方法***************************
     */

    /**
     * Activity销毁
     */
    public void onDestroy() {
        // mReceiver is set in initView, so after construction this unregisters it; calling
        // onDestroy twice would unregister twice.
        if(mReceiver!=null) {
            mContext.unregisterReceiver(mReceiver);
        }
        autoLocStop();// 停止定位
        // 停止定位图层
        if (mBaiduMap != null) {
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (bMapView != null) {
            bMapView.onDestroy();
            // Nulling the view makes the location listener drop fixes that arrive after
            // destruction, and onResume or onPause must not be called afterwards.
            bMapView = null;
        }
        if (mSearch != null) {
            mSearch.destroy();
        }
        if (geoCoderSearch != null) {
            geoCoderSearch.destroy();
        }
    }

    /**
     * Activity恢复
     */
    public void onResume() {
        bMapView.onResume();
    }

    /**
     * Activity暂停
     */
    public void onPause() {
        bMapView.onPause();
    }

    /**
     * *************************监听方法***************************
     */

    private class ManLocationListenner implements BDLocationListener{
        @Override
        public void onReceiveLocation(BDLocation location) {
            if (location == null || bMapView == null)
                return;
            // map view 销毁后不在处理新接收的位置
            manLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // The accuracy radius and heading from the fix drive the blue location marker drawn by
            // the location layer enabled in initView.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                            // 此处设置开发者获取到的方向信息，顺时针0-360
                    .direction(location.getDirection()).latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            // Only the first fix pans the map to the user; later fixes move the location marker
            // but leave the view where the user put it.
            if (isFirstLoc) {
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(),
                        location.getLongitude());
                MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(u);
            }
        }

        @Override
        public void onConnectHotSpotMessage(String message, int status) {

        }
    }

    // *******************************************************************************路线规划
    public RoutePlanSearch mSearch;
    /**
     * Only walking results are handled, since routePlanSearch issues only walking searches; the
     * other callbacks are left empty.
     */
    private OnGetRoutePlanResultListener getRoutePlanResultListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // A null result or any error code shows a toast and draws nothing.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                UIUtil.showToast(mContext, "抱歉，未找到结果");
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                // TODO 起终点或途经点地址有岐义，通过以下接口获取建议查询信息
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                WalkingRouteOverlay overlay = new WalkingRouteOverlay(mBaiduMap);
                // The route overlay becomes the map's marker click listener, replacing any earlier
                // one; each successful search adds another overlay without removing older routes.
                mBaiduMap.setOnMarkerClickListener(overlay);
                // Only the first returned route line is drawn, and zoomToSpan then fits the map to
                // it.
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }
    };

    public void routePlanSearch(LatLng toLatLng) {
        // The listener is set before every search so results arrive at the walking handler above.
        mSearch.setOnGetRoutePlanResultListener(getRoutePlanResultListener);
        // The start is the latest fix stored by the location listener, so the route begins where
        // the user was last located.
        PlanNode startNode = PlanNode.withLocation(manLocation);
        PlanNode endNode = PlanNode.withLocation(toLatLng);
        mSearch.walkingSearch((new WalkingRoutePlanOption())
                .from(startNode)
                .to(endNode));
    }

    /**
     * 经纬度返回地址
     */
    private OnOverListener<String> overListenerReverseGeoCoder = null;
    private OnGetGeoCoderResultListener getGeoCoderResultListener = new OnGetGeoCoderResultListener() {

        // Forward geocoding is never started here, so this handler takes no action.
        @Override
        public void onGetGeoCodeResult(GeoCodeResult result) {
            if (result != null && result.error != SearchResult.ERRORNO.NO_ERROR) {

            }
        }
        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
            // On failure the listener gets "地址未找到", as for a point without coordinates.
            if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
                if(overListenerReverseGeoCoder!=null){
                    overListenerReverseGeoCoder.onOver(result.getAddress());
                }
            } else {
                Log.d(LOGTAG, "没有找到检索到地址结果");
                if(overListenerReverseGeoCoder!=null){
                    overListenerReverseGeoCoder.onOver("地址未找到");
                }
            }
        }
    };

    /**
     * Reverse-geocodes a point and reports the address string to overListener, either at once for
     * a rejected point or later from the geocoder callback.
     */
    public void getReverseGeoCoder(LatLng findLatLng, OnOverListener<String> overListener) {
        try {
            // Only points with both latitude and longitude above zero are searched; a null point
            // or a zero or negative coordinate reports "地址未找到" straight away.
            if (findLatLng != null && findLatLng.longitude > 0 && findLatLng.latitude > 0) {

            } else {
                if (overListener != null)
                    overListener.onOver("地址未找到");
                return;
            }
            geoCoderSearch.setOnGetGeoCodeResultListener(getGeoCoderResultListener);
            // Stored in a shared field, so if a second call starts before the first answer
            // arrives, both answers go to the newer listener.
            overListenerReverseGeoCoder = overListener;
            geoCoderSearch.reverseGeoCode(new ReverseGeoCodeOption().location(findLatLng));
        } catch (Exception e) {
            if (overListener != null)
                overListener.onOver("地址未找到");
        }
    }
}
