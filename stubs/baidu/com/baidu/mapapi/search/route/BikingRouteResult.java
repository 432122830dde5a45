// Stand-in for the Baidu map SDK (not the real SDK): never produced (the app searches no such routes).
package com.baidu.mapapi.search.route;

import com.baidu.mapapi.search.core.SearchResult;

public class BikingRouteResult extends SearchResult {
    BikingRouteResult() {
    }
}
