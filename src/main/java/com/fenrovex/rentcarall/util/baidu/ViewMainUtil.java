/*
 * Shows the user's live position on a Baidu map, together with one of two things depending on the
 * mode. One is a clustered set of area or station markers in which the marker nearest the user is
 * drawn larger. The other is a single car marker plus a walking route from the user to it. iniView
 * must be called first, because it starts location updates and creates the route search that
 * loadCarInfo relies on. Each location fix is written to BaseService.manLatLng, which addMarkers
 * reads to find the nearest point and routePlanSearch uses as the route's start. The three load
 * methods each clear the map, set viewType and install their own marker click handler; clear stops
 * location updates and destroys the route search.
 */
package com.fenrovex.rentcarall.util.baidu;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.clusterutil.clustering.ClusterItem;
import com.baidu.mapapi.clusterutil.clustering.ClusterManager;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapPoi;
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
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.group.gcd.GcReturnCarVO;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAreaInfoItem;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.setting.SysConstant;
import com.fenrovex.rentcarall.util.AndroidUtils;
import com.fenrovex.rentcarall.util.OnOverListener;
import com.fenrovex.rentcarall.util.UIUtil;

import java.util.ArrayList;
import java.util.List;

/** 主界面定位，获取路径情况下点
 *
 */
public class ViewMainUtil {
    private static String TAG = ViewMainUtil.class.getSimpleName();

    /**
     * Zoom level that refreshMapZoom applies.
     */
    private static final int DEF_ZOOM_LEVEL = 16;

    private Context context;

    private BaiduMap mBaiduMap;

    /**
     * Created once by loadAreaList and reused afterwards; it holds the clustered area markers.
     */
    private ClusterManager<MarkerItem> mClusterManager;
    /**
     * The most recently installed marker handler, kept so the next load can remove it before
     * adding its own.
     */
    private BaiduMap.OnMarkerClickListener markerClickListener;

    private LocationClient mLocClient;
    private BDLocationListener manListener = new ManLocationListenner();
    /**
     * Cluster items for the current area list, rebuilt by addMarkers and searched by the area
     * click handler.
     */
    private List<MarkerItem> markerItems;

    public int viewType = 1;//1.区域列表,2.集团站点,3.单个车辆

    /**
     * Set to false after the first fix so the map centers on the user only once; nothing in this
     * class sets it back to true.
     */
    private boolean isFirstLoc = true;

    public void iniView(Context c, MapView bMapView) {
        this.context = c;

        this.mBaiduMap = bMapView.getMap();

        refreshMapZoom();

        mBaiduMap.setMyLocationEnabled(true);
        autoLocStart();

        // Created after location updates start; loadCarInfo and clear both use it, so both need
        // iniView to have run.
        routePlanSearch = RoutePlanSearch.newInstance();
    }

    /**
     * Animates to DEF_ZOOM_LEVEL whatever the current zoom is, because the value read from the map
     * is replaced.
     */
    private void refreshMapZoom() {
        if (mBaiduMap != null) {
            float zoom = mBaiduMap.getMapStatus().zoom;
            zoom = DEF_ZOOM_LEVEL;
            MapStatus mapStatus = new MapStatus.Builder()
                    .zoom(zoom)
                    .build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }
    }

    public void loadTimeAreaList(List<ListAreaInfoItem> areaList, OnOverListener<Integer> listener, OnOverListener<Integer> mapClickListener) {
        this.viewType = 1;
        // Clearing the map before the clusters are rebuilt also drops any earlier car marker and
        // route overlay.
        mBaiduMap.clear();
        loadAreaList(listener, mapClickListener);

        // Area items go in the first argument and the second is null, so addMarkers takes the area
        // branch.
        addMarkers(areaList, null);

        refreshMapZoom();
    }
    public void loadCarInfo(double carLat, double carLng, OnOverListener<Integer> listener) {
        this.viewType = 3;
        mBaiduMap.clear();
        if (mClusterManager != null) {
            // The area items are dropped too, so a re-cluster on the route's zoom draws none of them.
            mClusterManager.clearItems();
        }
        LatLng carLatLng = new LatLng(carLat, carLng);

        // The car's coordinate is converted with BaiduUtils.gpsToBdll09 before it is displayed;
        // the converted point is also the route's end.
        LatLng point = BaiduUtils.gpsToBdll09(carLatLng);
        BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.icon_gcoding);
        OverlayOptions option = new MarkerOptions()
                .position(point)
                .icon(bitmap);
        mBaiduMap.addOverlay(option);

        // Starts an asynchronous walking search from the user's last fix to the car; the route is
        // drawn when the result arrives.
        routePlanSearch(point);

        // From here on, a tap on any marker reports 1 to the listener, whichever marker was
        // tapped.
        mBaiduMap.removeMarkerClickListener(markerClickListener);
        markerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                if (listener != null) {
                    listener.onOver(1);
                }
                return true;
            }
        };
        mBaiduMap.setOnMarkerClickListener(markerClickListener);
        // Map taps report nothing in this mode.
        mBaiduMap.setOnMapClickListener(null);
    }

    public void loadGroupAreaList(List<GcReturnCarVO> data, OnOverListener<Integer> listener, OnOverListener<Integer> mapClickListener) {
        this.viewType = 2;
        mBaiduMap.clear();
        loadAreaList(listener, mapClickListener);

        // Station data goes in the second argument, so addMarkers takes the station branch.
        addMarkers(null, data);

        refreshMapZoom();
    }

    private void loadAreaList(OnOverListener<Integer> listener, OnOverListener<Integer> mapClickListener) {
        if (mClusterManager == null) {
            // Registered as the map status listener so the manager re-clusters as the user zooms
            // or pans; this happens only once, because later calls reuse the manager.
            mClusterManager = new ClusterManager<MarkerItem>(context, mBaiduMap);
            mBaiduMap.setOnMapStatusChangeListener(mClusterManager);
        }

        // The previous handler is removed before the new one is added.
        mBaiduMap.removeMarkerClickListener(markerClickListener);
        markerClickListener = new BaiduMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                // The index passed on is the item's position in the source list, which items
                // without coordinates (skipped in markerItems) do not shift.
                if (markerItems == null || listener == null) {
                    return true;
                }
                // Positions are compared exactly; the first match wins, and its sourceIndex goes
                // to the listener.
                for (int i = 0; i < markerItems.size(); i++) {
                    MarkerItem one = markerItems.get(i);
                    if (marker.getPosition().latitude == one.getPosition().latitude &&
                            marker.getPosition().longitude == one.getPosition().longitude) {
                        listener.onOver(one.sourceIndex);
                        break;
                    }
                }

                return true;
            }
        };
        mBaiduMap.setOnMarkerClickListener(markerClickListener);//覆盖外面的

        // Plain map taps and POI taps both report 1; returning false from the POI callback leaves
        // that tap unconsumed.
        mBaiduMap.setOnMapClickListener(new BaiduMap.OnMapClickListener() {
            @Override
            public void onMapClick(LatLng latLng) {
                if (mapClickListener != null) {
                    mapClickListener.onOver(1);
                }
            }

            @Override
            public boolean onMapPoiClick(MapPoi mapPoi) {
                if (mapClickListener != null) {
                    mapClickListener.onOver(1);
                }
                return false;
            }
        });
    }

    // 最近的点显示为中号图标，其余为小号
    private void addMarkers(List<ListAreaInfoItem> infoItems, List<GcReturnCarVO> returnCarVOs) {
        // Old items are removed before rebuilding, so a repeated load does not stack markers.
        mClusterManager.clearItems();
        if (markerItems == null) {
            markerItems = new ArrayList<MarkerItem>();
        } else {
            markerItems.clear();
        }


        // Example: with the user's position known and items 0 (no coordinates), 1 at distance 300
        // and 2 at distance 120, index ends as 2. markerItems then holds items for 1 and 2 with
        // sourceIndex 1 and 2, and item 2 gets size code 2. The strict less-than keeps the first
        // of equal distances. Without a fix, index stays -1 and every marker gets code 3.
        double minDistance = Double.MAX_VALUE;//定位最近的点
        int index = -1;
        if (infoItems != null) {
            if (BaseService.manLatLng != null) {
                for (int i = 0; i < infoItems.size(); i++) {//找最近一个点
                    ListAreaInfoItem one = infoItems.get(i);
                    if (one.getLat() == null || one.getLng() == null) {
                        continue;
                    }
                    // BaiduUtils.getDistance is given longitude before latitude for each point.
                    double distance = BaiduUtils.getDistance(BaseService.manLatLng.longitude, BaseService.manLatLng.latitude,
                            one.getLng(), one.getLat());
                    if (distance < minDistance) {
                        minDistance = distance;
                        index = i;
                    }
                }
            }

            for (int i = 0; i < infoItems.size(); i++) {
                ListAreaInfoItem one = infoItems.get(i);
                if (one.getLat() == null || one.getLng() == null) {
                    continue;
                }
                LatLng llA = new LatLng(one.getLat(), one.getLng());
                // Code 2 draws the icon at 107x121; code 3 scales it to 80x90 (0.75 times,
                // truncated).
                markerItems.add(new MarkerItem(llA, i == index ? 2 : 3, i));
            }
        } else if (returnCarVOs != null) {
            if (BaseService.manLatLng != null) {
                for (int i = 0; i < returnCarVOs.size(); i++) {//找最近一个点
                    GcReturnCarVO one = returnCarVOs.get(i);
                    if (one.getGcReturnCar() == null || one.getGcReturnCar().getLat1() == null ||
                            one.getGcReturnCar().getLat2() == null || one.getGcReturnCar().getLng1() == null ||
                            one.getGcReturnCar().getLng2() == null) {
                        continue;
                    }

                    // A station is placed at the midpoint of its two corner coordinates: lat1 30.0
                    // and lat2 30.2 give 30.1.
                    double lat = (one.getGcReturnCar().getLat1() + one.getGcReturnCar().getLat2()) / 2.0;
                    double lng = (one.getGcReturnCar().getLng1() + one.getGcReturnCar().getLng2()) / 2.0;
                    double distance = BaiduUtils.getDistance(BaseService.manLatLng.longitude, BaseService.manLatLng.latitude,
                            lng, lat);
                    if (distance < minDistance) {
                        minDistance = distance;
                        index = i;
                    }
                }
            }

            for (int i = 0; i < returnCarVOs.size(); i++) {
                GcReturnCarVO one = returnCarVOs.get(i);
                if (one.getGcReturnCar() == null || one.getGcReturnCar().getLat1() == null ||
                        one.getGcReturnCar().getLat2() == null || one.getGcReturnCar().getLng1() == null ||
                        one.getGcReturnCar().getLng2() == null) {
                    continue;
                }

                double lat = (one.getGcReturnCar().getLat1() + one.getGcReturnCar().getLat2()) / 2.0;
                double lng = (one.getGcReturnCar().getLng1() + one.getGcReturnCar().getLng2()) / 2.0;
                LatLng llA = new LatLng(lat, lng);
                markerItems.add(new MarkerItem(llA, i == index ? 2 : 3, i));
            }
        }

        // The markers appear only once cluster() runs.
        mClusterManager.addItems(markerItems);
        mClusterManager.cluster();
    }

    //定位人
    private void autoLocStart() {
        if (mLocClient == null) {
            mLocClient = new LocationClient(context);
        }
        // The listener is registered on every call; clear drops the client so the next start uses
        // a new one.
        mLocClient.registerLocationListener(manListener);    //注册监听函数
        LocationClientOption option = new LocationClientOption();
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);//可选，默认高精度，设置定位模式，高精度，低功耗，仅设备
        option.setOpenGps(true);
        option.setCoorType("bd09ll");//可选，默认gcj02，设置返回的定位结果坐标系
        option.setScanSpan(1000);//可选，默认0，即仅定位一次，设置发起定位请求的间隔需要大于等于1000ms才是有效的
        mLocClient.setLocOption(option);
        mLocClient.start();
    }

    private void autoLocStop() {
        if (mLocClient != null) {
            mLocClient.stop();
        }
    }

    /**
     * Pans to the last fix without changing the zoom; does nothing until the first fix has
     * arrived.
     */
    public void locationMan() {
        if (BaseService.manLatLng != null) {
            LatLng ll = new LatLng(BaseService.manLatLng.latitude, BaseService.manLatLng.longitude);
            MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);
            mBaiduMap.animateMapStatus(u);
        }
    }

    public void clear() {
        autoLocStop();
        // The stopped client is dropped with its listener, so a later iniView registers the
        // listener once, on a new client.
        mLocClient = null;

        // Removes all overlays and hides the location dot.
        if (mBaiduMap != null) {
            mBaiduMap.clear();
            mBaiduMap.setMyLocationEnabled(false);
        }

        if (routePlanSearch != null) {
            // The search is destroyed but the field keeps it; iniView assigns a new one before the
            // next use.
            routePlanSearch.destroy();
        }
    }

    /*人定位监听*/
    private class ManLocationListenner implements BDLocationListener {
        @Override
        public void onReceiveLocation(BDLocation location) {
            // A null fix is ignored.
            if (location == null || mBaiduMap == null) {
                return;
            }
            // Each fix overwrites the shared BaseService.manLatLng, which the nearest-point search
            // and route planning read.
            BaseService.manLatLng = new LatLng(location.getLatitude(), location.getLongitude());
            MyLocationData locData = new MyLocationData.Builder()
                    .accuracy(location.getRadius())
                    .direction(location.getDirection())
                    .latitude(location.getLatitude())
                    .longitude(location.getLongitude()).build();
            mBaiduMap.setMyLocationData(locData);
            if (isFirstLoc) {
                isFirstLoc = false;

                locationMan();
            }
        }

        @Override
        public void onConnectHotSpotMessage(String message, int status) {
        }
    }

    /**
     * Holds a position, a size code (1 enlarged, 2 normal, 3 reduced) and the item's index in the
     * source list; the clusterer asks it for its position and icon.
     */
    private class MarkerItem implements ClusterItem {
        private final LatLng mPosition;
        private int zoom;
        private final int sourceIndex;

        public MarkerItem(LatLng latLng, int zoom, int sourceIndex) {
            mPosition = latLng;
            this.zoom = zoom;
            this.sourceIndex = sourceIndex;
        }

        @Override
        public LatLng getPosition() {
            return mPosition;
        }

        @Override
        public BitmapDescriptor getBitmapDescriptor() {
            // The icon depends on SysConstant.APP_TYPE cast to int: 1, 2 and 5 each pick their own
            // image, and any other value falls back to the type 2 image.
            int resId = R.mipmap.main_network_map_2;
            switch ((int) SysConstant.APP_TYPE) {
                case 1:
                    resId = R.mipmap.main_network_map_1;
                    break;
                case 2:
                    resId = R.mipmap.main_network_map_2;
                    break;
                case 5:
                    resId = R.mipmap.main_network_map_5;
                    break;
                default:
                    break;
            }

            // Every call decodes and scales a new bitmap. Size code 1 would give 107 * 1.25 =
            // 133.75, truncated to 133, by 151.
            Bitmap bitmap = ((BitmapDrawable) context.getResources().getDrawable(resId)).getBitmap();
            int w = 107, h = 121;
            if (zoom == 1) {
                w = (int) (w * 1.25);
                h = (int) (h * 1.25);
            } else if (zoom == 3) {
                w = (int) (w * 0.75);
                h = (int) (h * 0.75);
            }
            bitmap = AndroidUtils.zoomBitmap(bitmap, w, h);

            return BitmapDescriptorFactory.fromBitmap(bitmap);
        }
    }




    private RoutePlanSearch routePlanSearch;
    /**
     * The route drawn by the last successful walking search; routePlanSearch removes it before
     * starting another search.
     */
    private WalkingRouteOverlay overlay = null;

    private OnGetRoutePlanResultListener getRoutePlanResultListener = new OnGetRoutePlanResultListener() {

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult result) {
            // A null result or any error code shows a toast and returns.
            if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) {
                UIUtil.showToast(context, "抱歉，未找到结果");
                return;
            }
            if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

            } else if (result.error == SearchResult.ERRORNO.NO_ERROR) {
                // Only the first route line is drawn. The overlay is also registered as a marker
                // click listener, and the map is zoomed to fit the whole route.
                overlay = new WalkingRouteOverlay(mBaiduMap);
                mBaiduMap.setOnMarkerClickListener(overlay);
                overlay.setData(result.getRouteLines().get(0));
                overlay.addToMap();
                overlay.zoomToSpan();
            }
        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult drivingRouteResult) {

        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {

        }

        @Override
        public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {

        }
    };


    public void routePlanSearch(LatLng toLatLng) {
        if (overlay != null) {
            overlay.removeFromMap();
        }
        // The listener is set again before every search; the result comes back asynchronously to
        // getRoutePlanResultListener.
        routePlanSearch.setOnGetRoutePlanResultListener(getRoutePlanResultListener);

        // The start point is the user's last fix, taken from BaseService.manLatLng.
        PlanNode startNode = PlanNode.withLocation(BaseService.manLatLng);
        PlanNode endNode = PlanNode.withLocation(toLatLng);

        routePlanSearch.walkingSearch((new WalkingRoutePlanOption())
                .from(startNode)
                .to(endNode));

        Log.w(TAG, "routePlanSearch start");
    }
}
