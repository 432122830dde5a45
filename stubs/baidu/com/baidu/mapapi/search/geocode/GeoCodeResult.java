// Stand-in for the Baidu map SDK (not the real SDK).
package com.baidu.mapapi.search.geocode;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;

public class GeoCodeResult extends SearchResult {
    LatLng location;

    GeoCodeResult() {
    }

    public LatLng getLocation() {
        return location;
    }
}
