// Stand-in for the Baidu map SDK (not the real SDK): a walking route, drawn through its points.
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.model.LatLng;

import java.util.Collections;
import java.util.List;

public class WalkingRouteLine {
    private final List<LatLng> points;
    private final int distance;
    private final int duration;

    WalkingRouteLine(List<LatLng> points, int distance, int duration) {
        this.points = points;
        this.distance = distance;
        this.duration = duration;
    }

    public List<LatLng> getPoints() {
        return Collections.unmodifiableList(points);
    }

    /** Length in metres. */
    public int getDistance() {
        return distance;
    }

    /** Time in seconds. */
    public int getDuration() {
        return duration;
    }
}
