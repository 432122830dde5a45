// Stand-in for the Baidu map SDK (not the real SDK)'s overlay util: draws a walking route as one polyline on the
// map. It draws no markers of its own, so it leaves every marker tap to the other listeners.
package com.baidu.mapapi.overlayutil;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.PolylineOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.WalkingRouteLine;

import java.util.List;

public class WalkingRouteOverlay implements BaiduMap.OnMarkerClickListener {
    private final BaiduMap map;
    private WalkingRouteLine line;
    private Overlay polyline;

    public WalkingRouteOverlay(BaiduMap map) {
        this.map = map;
    }

    public void setData(WalkingRouteLine line) {
        this.line = line;
    }

    public void addToMap() {
        removeFromMap();
        if (map == null || line == null) {
            return;
        }
        polyline = map.addOverlay(new PolylineOptions().points(line.getPoints()));
    }

    public void removeFromMap() {
        if (polyline != null) {
            polyline.remove();
            polyline = null;
        }
    }

    /** Centres the map on the route and picks the zoom level whose width in degrees covers it. */
    public void zoomToSpan() {
        if (map == null || line == null || line.getPoints().isEmpty()) {
            return;
        }
        List<LatLng> points = line.getPoints();
        double minLat = Double.MAX_VALUE, maxLat = -Double.MAX_VALUE;
        double minLng = Double.MAX_VALUE, maxLng = -Double.MAX_VALUE;
        for (LatLng p : points) {
            minLat = Math.min(minLat, p.latitude);
            maxLat = Math.max(maxLat, p.latitude);
            minLng = Math.min(minLng, p.longitude);
            maxLng = Math.max(maxLng, p.longitude);
        }
        MapStatus.Builder builder = new MapStatus.Builder()
                .target(new LatLng((minLat + maxLat) / 2, (minLng + maxLng) / 2));
        double span = Math.max(maxLat - minLat, maxLng - minLng);
        if (span > 0) {
            // at zoom level z the map is 360 / 2^z degrees wide
            builder.zoom((float) Math.floor(Math.log(360.0 / span) / Math.log(2)));
        }
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(builder.build()));
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        return false;
    }
}
