// Stand-in for the Baidu map SDK (not the real SDK): a line overlay through its points (drawn by the route overlay).
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class Polyline extends Overlay {
    private final List<LatLng> points;

    Polyline(List<LatLng> points) {
        this.points = points;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }
}
