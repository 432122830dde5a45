// Stand-in for the Baidu map SDK (not the real SDK): navigation is done by the map app, so this starts the map app's
// direction intent (baidumap://map/direction, bd09ll points) or throws when no app can handle it.
package com.baidu.mapapi.navi;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.baidu.mapapi.model.LatLng;

import java.util.Locale;

public class BaiduMapNavigation {
    private BaiduMapNavigation() {
    }

    public static boolean openBaiduMapNavi(NaviParaOption para, Context context)
            throws BaiduMapAppNotSupportNaviException {
        if (para == null || para.endPoint == null) {
            throw new IllegalArgumentException("navigation end point is null");
        }
        StringBuilder uri = new StringBuilder("baidumap://map/direction?");
        if (para.startPoint != null) {
            // without an origin the map app starts from its own location
            uri.append("origin=").append(Uri.encode(point(para.startPoint, para.startName))).append('&');
        }
        uri.append("destination=").append(Uri.encode(point(para.endPoint, para.endName)))
                .append("&coord_type=bd09ll&mode=driving");
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri.toString()));
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if (intent.resolveActivity(context.getPackageManager()) == null) {
            throw new BaiduMapAppNotSupportNaviException("no map app handles " + intent.getData());
        }
        context.startActivity(intent);
        return true;
    }

    private static String point(LatLng latLng, String name) {
        String text = String.format(Locale.US, "latlng:%f,%f", latLng.latitude, latLng.longitude);
        return name == null ? text : text + "|name:" + name;
    }
}
