// Stand-in for the Baidu map SDK (not the real SDK): a point of interest of the base map. The stand-in draws no base
// map, so it never reports one.
package com.baidu.mapapi.map;

public class MapPoi {
    MapPoi() {
    }
}
