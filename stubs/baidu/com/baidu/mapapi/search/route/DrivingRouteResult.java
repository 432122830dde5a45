// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class DrivingRouteResult extends SearchResult {
    final List<DrivingRouteLine> routeLines = new ArrayList<DrivingRouteLine>();

    DrivingRouteResult() {
    }

    /** The routes found; empty when error is not NO_ERROR. */
    public List<DrivingRouteLine> getRouteLines() {
        return routeLines;
    }
}
