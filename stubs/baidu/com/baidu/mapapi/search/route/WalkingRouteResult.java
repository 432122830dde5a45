// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

import java.util.ArrayList;
import java.util.List;

public class WalkingRouteResult extends SearchResult {
    final List<WalkingRouteLine> routeLines = new ArrayList<WalkingRouteLine>();

    WalkingRouteResult() {
    }

    /** The routes found; empty when error is not NO_ERROR. */
    public List<WalkingRouteLine> getRouteLines() {
        return routeLines;
    }
}
