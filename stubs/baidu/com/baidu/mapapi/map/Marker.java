// Stand-in for the Baidu map SDK (not the real SDK): a point overlay with an icon; getPosition() is the very LatLng
// given to MarkerOptions.position().
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

public class Marker extends Overlay {
    private final LatLng position;
    private final String title;
    private BitmapDescriptor icon;

    Marker(LatLng position, BitmapDescriptor icon, String title) {
        this.position = position;
        this.icon = icon;
        this.title = title;
    }

    public LatLng getPosition() {
        return position;
    }

    public String getTitle() {
        return title;
    }

    public BitmapDescriptor getIcon() {
        return icon;
    }

    public void setIcon(BitmapDescriptor icon) {
        this.icon = icon;
    }

    /** Draws this marker above the other overlays. */
    public void setToTop() {
        if (map != null) {
            map.bringToTop(this);
        }
    }
}
