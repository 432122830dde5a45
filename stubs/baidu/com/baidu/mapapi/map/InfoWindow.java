// Stand-in for the Baidu map SDK (not the real SDK): a view shown over the map at a point (the stand-in shows it
// centred in the MapView, moved by yOffset pixels).
package com.baidu.mapapi.map;

import android.view.View;

import com.baidu.mapapi.model.LatLng;

public class InfoWindow {
    final View view;
    final LatLng position;
    final int yOffset;

    public InfoWindow(View view, LatLng position, int yOffset) {
        this.view = view;
        this.position = position;
        this.yOffset = yOffset;
    }
}
