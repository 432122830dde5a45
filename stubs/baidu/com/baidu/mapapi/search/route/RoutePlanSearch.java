// Stand-in for the Baidu map SDK (not the real SDK): with no road data, a route is the straight line from start to
// end; its distance is the haversine distance and its duration that distance at a fixed speed of the
// mode (walking 4 km/h, driving 30 km/h). A missing start or end gives RESULT_NOT_FOUND. Answers come
// asynchronously on the main looper to the listener set at that time.
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class RoutePlanSearch {
    private static final double WALKING_SPEED = 4.0 / 3.6; // m/s
    private static final double DRIVING_SPEED = 30.0 / 3.6; // m/s
    private static final double EARTH_RADIUS = 6378137.0; // m

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;
    private boolean destroyed;

    private RoutePlanSearch() {
    }

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean walkingSearch(WalkingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final WalkingRouteResult result = new WalkingRouteResult();
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        if (from != null && to != null) {
            int distance = distance(from, to);
            List<LatLng> points = new ArrayList<LatLng>();
            points.add(from);
            points.add(to);
            result.routeLines.add(new WalkingRouteLine(points, distance, duration(distance, WALKING_SPEED)));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetWalkingRouteResult(result);
                }
            }
        });
        return true;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        if (destroyed || option == null) {
            return false;
        }
        final DrivingRouteResult result = new DrivingRouteResult();
        LatLng from = location(option.from);
        LatLng to = location(option.to);
        if (from != null && to != null) {
            int distance = distance(from, to);
            result.routeLines.add(new DrivingRouteLine(distance, duration(distance, DRIVING_SPEED)));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!destroyed && listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        destroyed = true;
        listener = null;
        handler.removeCallbacksAndMessages(null);
    }

    private static LatLng location(PlanNode node) {
        return node == null ? null : node.location;
    }

    private static int duration(int distance, double speed) {
        return (int) Math.round(distance / speed);
    }

    /** Great-circle distance in whole metres. */
    private static int distance(LatLng a, LatLng b) {
        double lat1 = Math.toRadians(a.latitude);
        double lat2 = Math.toRadians(b.latitude);
        double dLat = lat2 - lat1;
        double dLng = Math.toRadians(b.longitude - a.longitude);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(lat1) * Math.cos(lat2) * Math.pow(Math.sin(dLng / 2), 2);
        return (int) Math.round(2 * EARTH_RADIUS * Math.asin(Math.sqrt(Math.min(1.0, h))));
    }
}
