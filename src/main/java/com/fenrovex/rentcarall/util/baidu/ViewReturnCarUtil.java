/*
 * Shows return-car points on a Baidu map, tracks which one is selected, follows the user's
 * position and plans walking routes to a point. The constructor runs iniView, which sets the map
 * listeners, starts location updates once per second and creates the route search. addCARMarkers
 * then puts one marker per point at the midpoint of its two corner coordinates and selects the
 * first. selectItem, findByPrev and findByNext share selectIndex and lastIndex to swap marker
 * icons, pan the camera and report the index to selectCarListener. routePlanSearch starts from the
 * user's latest fix, so it needs a location callback to have arrived first, and clear releases the
 * location client, the map overlays and the search.
 */
package com.fenrovex.rentcarall.util.baidu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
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
import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.group.gcd.GcReturnCarVO;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * Desc ：百度查询器还车帮助类
 *
 */
public class ViewReturnCarUtil {

    private static String TAG = ViewReturnCarUtil.class.getSimpleName();
    /**
     * Holds the list last passed to addCARMarkers; items is aligned with it by index.
     */
    private List<GcReturnCarVO> gcReturnCarVOs;
    /**
     * Aligned by index with gcReturnCarVOs; an entry is null where that point lacks a corner
     * coordinate, so every read checks for null.
     */
    private List<Marker> items = new ArrayList<>();
    /**
     * selectIndex is the highlighted point; lastIndex is the marker that selectItem resets to the
     * plain icon on the next selection.
     */
    public int selectIndex = 0, lastIndex = 0;

    private OnOverListener<Integer> selectCarListener;
    private MapStatus mapStatus;
    private BaiduMap mBaiduMap;
    private Context context;

    // 是否首次定位
    private boolean isFirstLoc = true;
    private LocationClient mLocClient;
    /**
     * Latest user position from the location listener; it stays null until the first fix, and
     * routePlanSearch uses it as the start of the walk.
     */
    private LatLng manLocation;
    private BDLocationListener manListener = new ManLocationListenner();

    private RoutePlanSearch routePlanSearch;
    /**
     * Route drawn by the last successful walking search; routePlanSearch removes it before a new
     * search, so one route shows at a time.
     */
    private WalkingRouteOverlay overlay = null;
    /**
     * Only walking results are drawn; driving results are only logged, and the other modes are
     * ignored.
     */
    private OnGetRoutePlanResultListener getRoutePlanResultListener = new OnGetRoutePlanResultListener() {
        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // A null result or any error shows a toast and stops. On success only the first route
            // line is drawn, and the camera zooms to fit it.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                UIUtil.showToast(context, "抱歉，未找到结果");
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                return;
            }
            if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                overlay = new WalkingRouteOverlay(mBaiduMap);
                // From here on, marker clicks go to the route overlay instead of the return-point
                // listener set in iniView.
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult result) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // Logs the error code and the first route's distance and duration; nothing is drawn.
            Log.e(TAG, "onGetDrivingRouteResult result.error=" + result.error);
            Log.e(TAG, "getDistance()=" + result.getRouteLines().get(0).getDistance());
            Log.e(TAG, "getDuration()=" + result.getRouteLines().get(0).getDuration());
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };

    /**
     * 初始化方法
     */
    public ViewReturnCarUtil(Context context, MapView bMapView) {
        // All setup happens in iniView, which also starts location updates.
        iniView(context, bMapView);
    }

    /**
     * 选中还车点监听
     */
    public void setSelectCarListener(OnOverListener<Integer> selectCarListener) {
        this.selectCarListener = selectCarListener;
    }

    /**
     * 初始化界面数据
     */
    public void iniView(Context context, MapView bMapView) {
        this.context = context;
        mBaiduMap = bMapView.getMap();
        // Once the map has loaded, the zoom is raised to at least 13; for example, a zoom of 10
        // becomes 13, while 16 stays 16.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                float mapLevel = mBaiduMap.getMapStatus().zoom;
                if (mapLevel < 13) {
                    mapLevel = 13;
                }
                mapStatus = new MapStatus.Builder().zoom(mapLevel).build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            }
        });
        //定点事件监听
        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public boolean onMarkerClick(Marker marker) {
                // Finds the point whose midpoint equals the clicked marker's position. The
                // midpoint is recomputed with the same arithmetic as in addCARMarkers, so the
                // exact double comparison matches. Returning true consumes the click.
                for (int i = 0; i < gcReturnCarVOs.size(); i++) {
                    if (gcReturnCarVOs.get(i).getGcReturnCar() != null
                            && gcReturnCarVOs.get(i).getGcReturnCar().getLat1() != null && gcReturnCarVOs.get(i).getGcReturnCar().getLat2() != null
                            && gcReturnCarVOs.get(i).getGcReturnCar().getLng1() != null && gcReturnCarVOs.get(i).getGcReturnCar().getLng2() != null) {
                        double lat = 0, lng = 0;
                        lat = (gcReturnCarVOs.get(i).getGcReturnCar().getLat1() + gcReturnCarVOs.get(i).getGcReturnCar().getLat2()) / 2;
                        lng = (gcReturnCarVOs.get(i).getGcReturnCar().getLng1() + gcReturnCarVOs.get(i).getGcReturnCar().getLng2()) / 2;
                        LatLng ll = new LatLng(lat, lng);
                        if (marker.getPosition().latitude == ll.latitude && marker.getPosition().longitude == ll.longitude) {
                            selectItem(i);
                        }
                    }
                }
                return true;
            }
        });
        // Turns on the map's user-position layer, which ManLocationListenner feeds.
        mBaiduMap.setMyLocationEnabled(true);
        autoLocStart();
        // One search object serves every route request and is released in clear.
        routePlanSearch = RoutePlanSearch.newInstance();
    }

    /**
     * 地图上添加Marker点
     */
    public void addCARMarkers(List<GcReturnCarVO> returnCarVOs) {
        // A null or empty list leaves the map and the previous markers as they are.
        if (returnCarVOs == null || returnCarVOs.size() < 1) {
            return;
        }
        // Clears every overlay on the map, including any drawn route and the old markers.
        mBaiduMap.clear();
        gcReturnCarVOs = returnCarVOs;
        // The zoom is at least 15; for example, 12 becomes 15.
        float mapLevel = mBaiduMap.getMapStatus().zoom;
        if (mapLevel < 15) {
            mapLevel = 15;
        }
        double lat = 0, lng = 0;
        // The camera centres on the midpoint of the first entry's two corner coordinates. For
        // example, lng1 120.0 and lng2 120.4 give 120.2.
        // A first entry without its corner coordinates leaves the camera where it is.
        if (gcReturnCarVOs.get(0).getGcReturnCar() != null
                && gcReturnCarVOs.get(0).getGcReturnCar().getLat1() != null && gcReturnCarVOs.get(0).getGcReturnCar().getLat2() != null
                && gcReturnCarVOs.get(0).getGcReturnCar().getLng1() != null && gcReturnCarVOs.get(0).getGcReturnCar().getLng2() != null) {
            lat = (gcReturnCarVOs.get(0).getGcReturnCar().getLat1() + gcReturnCarVOs.get(0).getGcReturnCar().getLat2()) / 2;
            lng = (gcReturnCarVOs.get(0).getGcReturnCar().getLng1() + gcReturnCarVOs.get(0).getGcReturnCar().getLng2()) / 2;
            LatLng latLng = new LatLng(lat, lng);
            mapStatus = new MapStatus.Builder().target(latLng).zoom(mapLevel).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
        //定义Maker坐标点
        mBaiduMap.clear();
        items.clear();
        // Adds one entry per point, with null as a placeholder, so marker indexes match
        // gcReturnCarVOs indexes.
        for (int i = 0; i < gcReturnCarVOs.size(); i++) {
            if (gcReturnCarVOs.get(i).getGcReturnCar() != null
                    && gcReturnCarVOs.get(i).getGcReturnCar().getLat1() != null && gcReturnCarVOs.get(i).getGcReturnCar().getLat2() != null
                    && gcReturnCarVOs.get(i).getGcReturnCar().getLng1() != null && gcReturnCarVOs.get(i).getGcReturnCar().getLng2() != null) {
                lat = (gcReturnCarVOs.get(i).getGcReturnCar().getLat1() + gcReturnCarVOs.get(i).getGcReturnCar().getLat2()) / 2;
                lng = (gcReturnCarVOs.get(i).getGcReturnCar().getLng1() + gcReturnCarVOs.get(i).getGcReturnCar().getLng2()) / 2;
                LatLng ll = new LatLng(lat, lng);
                BitmapDescriptor mark = BitmapDescriptorFactory.fromResource(R.mipmap.map_point);
                OverlayOptions options = new MarkerOptions().position(ll).icon(mark);
                items.add((Marker) (mBaiduMap.addOverlay(options)));
            } else {
                items.add(null);
            }
        }
        if (gcReturnCarVOs.size() > 0) {
            // The first point is selected, which also reports index 0 to selectCarListener.
            selectItem(0);
        }
    }

    /**
     * 选中还车点
     */
    public void selectItem(int selected) {
        // Resets the previous marker's icon, highlights the new one and pans to it. An index that
        // is out of range or points to a null marker skips the icon and camera steps, but the
        // listener is still told that index.
        selectIndex = selected;
        if (lastIndex >= 0 && lastIndex < items.size() && items.get(lastIndex) != null) {
            items.get(lastIndex).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_point));
        }
        lastIndex = selectIndex;
        // For example, selecting 2 after 0 gives marker 0 map_point and marker 2 map_point_select,
        // and lastIndex becomes 2.
        if (selected >= 0 && selected < items.size() && items.get(selected) != null) {
            items.get(selected).setIcon(BitmapDescriptorFactory.fromResource(R.mipmap.map_point_select));
            mapStatus = new MapStatus.Builder().target(items.get(selected).getPosition()).build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
        if (selectCarListener != null) {
            selectCarListener.onOver(selected);
        }
    }

    /**
     * 上个点的信息
     */
    public void findByPrev() {
        // Stops at index 0; selectItem gets the index after it has been decremented.
        if (selectIndex >= 1) {
            selectIndex--;
            selectItem(selectIndex);
        }
    }

    /**
     * 下个点的信息
     */
    public void findByNext() {
        // Stops at the last marker index. A null marker can still be stepped onto; the listener is
        // notified but the camera does not move.
        if (selectIndex < items.size() - 1) {
            selectIndex++;
            selectItem(selectIndex);
        }
    }

    /**
     * Starts an asynchronous walking search from the user's last fix; the result arrives in
     * getRoutePlanResultListener. A null destination falls back to the selected marker's position.
     */
    public void routePlanSearch(LatLng destination) {
        if (overlay != null) {
            overlay.removeFromMap();
        }
        // 未指定终点时使用当前选中的还车点
        if (destination == null && selectIndex >= 0 && selectIndex < items.size() && items.get(selectIndex) != null) {
            destination = items.get(selectIndex).getPosition();
        }
        // The result listener is set on each call, before the search starts.
        routePlanSearch.setOnGetRoutePlanResultListener(getRoutePlanResultListener);
        PlanNode startNode = PlanNode.withLocation(manLocation);
        PlanNode endNode = PlanNode.withLocation(destination);
        routePlanSearch.walkingSearch(new WalkingRoutePlanOption().from(startNode).to(endNode));
    }

    /**
     * 自动定位
     */
    private void autoLocStart() {
        // An existing client is reused, but the listener is registered again on each call.
        if (mLocClient == null) {
            mLocClient = new LocationClient(context);
        }
        //设置定位的相关配置
        mLocClient.registerLocationListener(manListener);
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//设置定位模式
        option.setOpenGps(true);//打开gps
        option.setCoorType("bd09ll");//设置坐标类型
        // Requests a fix every 1000 ms; each fix goes to manListener.
        option.setScanSpan(1000);//设置手机定位频率，1s/次
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    /**
     * 关闭自动定位
     */
    private void autoLocStop() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * 相关销毁释放信息
     */
    public void clear() {
        // Stops location updates before the map is cleared, so the listener receives no new fixes.
        autoLocStop();
        // The stopped client is dropped with its listener, so a later iniView registers the
        // listener once, on a new client.
        mLocClient = null;
        // Removes all markers and routes and hides the user-position layer.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            mBaiduMap.setMyLocationEnabled(false);
        }
        if (routePlanSearch != null) {
            // Releases the search object; routePlanSearch must not be called after this.
            routePlanSearch.destroy();
        }
    }

    /**
     * 定位监听
     */
    private class ManLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            //mapView销毁后不在处理新接收的位置
            if (location == null || mBaiduMap == null) {
                return;
            }
            //构造定位数据
            manLocation = new LatLng(location.getLatitude(), location.getLongitude());
            // The accuracy radius and heading from the fix are passed to the map's position layer
            // together with the coordinates.
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            //设置定位数据
            mBaiduMap.setMyLocationData(locData);
            //判断是否为第一次定位，是的话需要定位到用户当前位置
            if (isFirstLoc) {
                // Only the first fix recentres the camera; later fixes just move the position
                // marker, so a user who has panned away is not pulled back.
                isFirstLoc = false;
                LatLng ll = new LatLng(location.getLatitude(), location.getLongitude());
                MapStatusUpdate update = MapStatusUpdateFactory.newLatLng(ll);
                mBaiduMap.animateMapStatus(update);
            }
        }

        /**
         * Empty handler, so hotspot messages are ignored.
         */
        public void onConnectHotSpotMessage(String message, int status) {
        }
    }

}
