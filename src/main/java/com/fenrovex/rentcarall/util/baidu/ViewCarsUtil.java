/*
 * Draws one marker per car on a Baidu map from a list of cached vehicles and keeps one of them
 * highlighted with its own icon. addCARMarkers fills itemCars in step with carVOs and then calls
 * selectCar. selectCar swaps the icons and recenters the map; marker taps, findByPrev and
 * findByNext all go through it, and it reports the chosen index to the listener. iniView (run by
 * the constructor) must come before any other call, and addCARMarkers must run before a marker is
 * tapped, because the tap handler walks carVOs.
 */
package com.fenrovex.rentcarall.util.baidu;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLng;
import com.fenrovex.rentcarall.R;
import com.fenrovex.rentcarall.api.vo.event.PositionYMD;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.util.OnOverListener;

import java.util.ArrayList;
import java.util.List;

/** 车辆Marker显示
 * Draws one marker per car on a Baidu map and keeps a single selected car highlighted with its
 * own icon.
 */

public class ViewCarsUtil {
    private Context context;
    private BaiduMap mBaiduMap;
    private MapStatus mapStatus;

    /**
     * Runs in step with carVOs: entry i is car i's marker, or null when that car has no
     * coordinates, so one index serves both lists.
     */
    private List<Marker> itemCars = new ArrayList<>();//显示小车
    private List<VehicleCacheVO> carVOs;

    /**
     * selectIndex is the car now highlighted; lastIndex is the one whose icon selectCar resets on
     * its next call.
     */
    public int selectIndex = 0;
    public int lastIndex = 0;

    private OnOverListener<Integer> selectCarListener;//单个车点击回调

    public ViewCarsUtil(Context c, MapView bMapView) {
        iniView(c, bMapView);
    }


    public void setSelectCarListener(OnOverListener<Integer> selectCarListener) {
        this.selectCarListener = selectCarListener;
    }

    public void iniView(Context c, MapView bMapView) {
        this.context = c;
        this.mBaiduMap = bMapView.getMap();

        // Once the map has loaded, zoom in to at least level 13: a zoom of 11 becomes 13, while 16
        // stays 16.
        mBaiduMap.setOnMapLoadedCallback(new BaiduMap.OnMapLoadedCallback() {
            @Override
            public void onMapLoaded() {
                float zoom = mBaiduMap.getMapStatus().zoom;
                zoom = zoom < 13 ? 13 : zoom;
                mapStatus = new MapStatus.Builder()
                        .zoom(zoom)
                        .build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            }
        });

        mBaiduMap.setOnMarkerClickListener(new BaiduMap.OnMarkerClickListener() {
            @SuppressLint("ResourceAsColor")
            @Override
            public boolean onMarkerClick(Marker marker) {
                // A marker is matched to its car by parsing the car's coordinates as floats, the
                // same way they were parsed when the marker was placed, and comparing them
                // exactly. There is no break, so cars sharing a position are each selected in turn
                // and the last of them stays highlighted.
                for (int i = 0; i < carVOs.size(); i++) {
                    VehicleCacheVO car = carVOs.get(i);
                    PositionYMD positionYMD = car.getPosition();
                    if (positionYMD != null && !TextUtils.isEmpty(positionYMD.getLat()) && !TextUtils.isEmpty(positionYMD.getLng())) {
                        LatLng ll = new LatLng(Float.parseFloat(positionYMD.getLat()), Float.parseFloat(positionYMD.getLng()));
                        if (marker.getPosition().latitude == ll.latitude &&
                                marker.getPosition().longitude == ll.longitude) {
                            selectCar(i);
                        }
                    }
                }
                // Returning true marks the tap as handled.
                return true;
            }
        });
    }

    public void addCARMarkers(List<VehicleCacheVO> listCar) {
        // A null or empty list leaves the current markers and selection as they are.
        if (listCar == null || listCar.size() < 1) {
            return;
        }
        mBaiduMap.clear();

        carVOs = listCar;

        float zoom = mBaiduMap.getMapStatus().zoom;
        // When centering on the first car, zoom to at least level 15.
        zoom = zoom < 15 ? 15 : zoom;
        // 第一辆车没有坐标时不移动地图
        if (listCar.get(0).getPosition() != null &&
                !TextUtils.isEmpty(listCar.get(0).getPosition().getLat()) &&
                !TextUtils.isEmpty(listCar.get(0).getPosition().getLng())) {
            mapStatus = new MapStatus.Builder()//定义Maker坐标点
                    .target(new LatLng(Float.parseFloat(listCar.get(0).getPosition().getLat()),
                            Float.parseFloat(listCar.get(0).getPosition().getLng())))
                    .zoom(zoom)
                    .build();
            mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
        }

        // itemCars gets exactly one entry per car, null for cars without coordinates, so its
        // indices stay aligned with carVOs.
        mBaiduMap.clear();
        itemCars.clear();
        for (int i = 0; i < listCar.size(); i++) {
            if (listCar.get(i).getPosition() == null ||
                    TextUtils.isEmpty(listCar.get(i).getPosition().getLat()) ||
                    TextUtils.isEmpty(listCar.get(i).getPosition().getLng())) {
                itemCars.add(null);
            } else {
                LatLng point = new LatLng(Float.parseFloat(listCar.get(i).getPosition().getLat()),
                        Float.parseFloat(listCar.get(i).getPosition().getLng()));
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_point);
                OverlayOptions option = new MarkerOptions()
                        .position(point)
                        .icon(bitmap);
                Marker marker = (Marker) mBaiduMap.addOverlay(option);
                itemCars.add(marker);
            }
        }

        if (listCar.size() > 0) {
            // The first car is selected after every load, even if it has no marker; in that case
            // only the listener hears of it.
            selectCar(0);
        }
    }

    /**
     * Example: with lastIndex 2, selectCar(4) sets marker 2 back to map_point, gives marker 4
     * map_point_select, centers the map on it and sets lastIndex to 4. An index that is out of
     * range or points at a null slot skips the icon work, but the listener is still called with
     * it.
     */
    public void selectCar(int index) {
        selectIndex = index;
        if (lastIndex >= 0 && lastIndex < itemCars.size()) {
            if (itemCars.get(lastIndex) != null) {
                Marker carItem = itemCars.get(lastIndex);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_point);
                carItem.setIcon(bitmap);
            }
        }
        lastIndex = selectIndex;
        if (index >= 0 && index < itemCars.size()) {
            if (itemCars.get(index) != null) {
                Marker carItem = itemCars.get(index);
                BitmapDescriptor bitmap = BitmapDescriptorFactory.fromResource(R.mipmap.map_point_select);
                carItem.setIcon(bitmap);

                mapStatus = new MapStatus.Builder()//定义Maker坐标点
                        .target(carItem.getPosition())
                        .build();
                mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newMapStatus(mapStatus));
            }
        }

        if (selectCarListener != null) {
            selectCarListener.onOver(index);
        }
    }

    public void findByPrev() {
        // Stops at the first car.
        if (selectIndex < 1) {
            return;
        }
        selectIndex = selectIndex - 1;
        selectCar(selectIndex);
    }

    public void findByNext() {
        // Stops at the last slot; with no markers, size() - 1 is -1, so nothing happens. A step
        // can land on a null slot, and then selectCar only notifies the listener.
        if (selectIndex >= itemCars.size() - 1) {
            return;
        }
        selectIndex = selectIndex + 1;
        selectCar(selectIndex);
    }


    public void clear() {
        // Only removes the overlays from the map; itemCars, carVOs and both indices keep their
        // values.
        mBaiduMap.clear();
    }

}
