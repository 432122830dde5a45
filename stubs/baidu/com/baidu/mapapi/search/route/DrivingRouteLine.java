// Stand-in for the Baidu map SDK (not the real SDK): a driving route.
package com.baidu.mapapi.search.route;

public class DrivingRouteLine {
    private final int distance;
    private final int duration;

    DrivingRouteLine(int distance, int duration) {
        this.distance = distance;
        this.duration = duration;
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
