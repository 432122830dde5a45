// Stand-in for the Baidu map SDK (not the real SDK): an icon, from a resource id or a bitmap.
package com.baidu.mapapi.map;

import android.graphics.Bitmap;

public class BitmapDescriptor {
    private final int resourceId;
    private final Bitmap bitmap;

    BitmapDescriptor(int resourceId, Bitmap bitmap) {
        this.resourceId = resourceId;
        this.bitmap = bitmap;
    }

    /** The drawable resource id, or 0 for an icon made from a bitmap. */
    public int getResourceId() {
        return resourceId;
    }

    /** The bitmap, or null for an icon made from a resource id. */
    public Bitmap getBitmap() {
        return bitmap;
    }
}
