// Stand-in for the Baidu map SDK (not the real SDK)'s cluster util: holds items and, on cluster(), puts one marker
// per item on the map (at the item's own LatLng, with its icon). With a marker per item the groups do
// not depend on the zoom, so map status changes need no re-clustering.
package com.baidu.mapapi.clusterutil.clustering;

import android.content.Context;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

public class ClusterManager<T extends ClusterItem> implements BaiduMap.OnMapStatusChangeListener {
    private final BaiduMap map;
    private final List<T> items = new ArrayList<T>();
    private final List<Marker> markers = new ArrayList<Marker>();

    public ClusterManager(Context context, BaiduMap map) {
        this.map = map;
    }

    public void clearItems() {
        items.clear();
    }

    public void addItems(Collection<T> newItems) {
        items.addAll(newItems);
    }

    /** Replaces this manager's markers on the map with one marker per item. */
    public void cluster() {
        for (Marker marker : markers) {
            marker.remove();
        }
        markers.clear();
        for (T item : items) {
            markers.add((Marker) map.addOverlay(new MarkerOptions()
                    .position(item.getPosition())
                    .icon(item.getBitmapDescriptor())));
        }
    }

    @Override
    public void onMapStatusChangeStart(MapStatus status) {
    }

    @Override
    public void onMapStatusChange(MapStatus status) {
    }

    @Override
    public void onMapStatusChangeFinish(MapStatus status) {
    }
}
