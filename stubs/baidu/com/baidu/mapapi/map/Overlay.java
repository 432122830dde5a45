// Stand-in for the Baidu map SDK (not the real SDK): something drawn on a BaiduMap.
package com.baidu.mapapi.map;

public class Overlay {
    /** The map this overlay is on, or null once removed. */
    BaiduMap map;

    Overlay() {
    }

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
        }
    }
}
