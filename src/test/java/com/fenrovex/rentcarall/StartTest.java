/*
 * Robolectric tests of the app's start from LoadActivity. On a first run the app must reach the
 * guide pager, and it must still reach the guide when a dictionary row names a guide image the
 * server cannot give. With a saved login it opens the main map, where each station marker is
 * clicked to collect the shown station names. The dictionary change is made and undone while
 * holding the server object's monitor.
 */
package com.fenrovex.rentcarall;

import android.support.v4.view.ViewPager;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.fenrovex.rentcarall.activity.LoadGuideActivity;
import com.fenrovex.rentcarall.activity.MainActivity;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.util.ReflectionHelpers;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import static org.junit.Assert.assertTrue;

public class StartTest extends AppTest {

    @Test
    public void newUser() {
        Robolectric.buildActivity(LoadActivity.class).setup();
        LoadGuideActivity guide = next(LoadGuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        // The guide must offer at least one page.
        assertTrue(pager.getAdapter().getCount() > 0);
    }

    @Test
    public void guideImageMissing() {
        // the dictionary lists a guide image the server cannot give
        List<JsonObject> dic = ReflectionHelpers.getField(server, "dic");
        JsonObject row = new JsonObject();
        row.addProperty("dicType", "APP引导页图片");
        row.addProperty("dicValue", "http://api1.example:8989/wgs/static/img/guide_9.jpg");
        row.addProperty("lastDate", "2024-03-01");
        // The same server monitor is held for the add here and the remove in the finally block.
        synchronized (server) {
            dic.add(row);
        }
        try {
            Robolectric.buildActivity(LoadActivity.class).setup();
            // The test has no assertion of its own; reaching LoadGuideActivity through next is the
            // whole check.
            next(LoadGuideActivity.class);
        } finally {
            // Removing the row in finally keeps the added entry out of later tests, even when
            // starting the activity fails.
            synchronized (server) {
                dic.remove(row);
            }
        }
    }

    @Test
    public void savedLogin() {
        logIn("13800000001", "123456");
        // the app starts again with the login saved
        Robolectric.buildActivity(LoadActivity.class).setup();
        MainActivity main = next(MainActivity.class);
        BaiduMap map = ((MapView) main.findViewById(R.id.bMapView)).getMap();
        // At least three markers are awaited because three station names are checked below.
        waitFor("the stations' markers", () -> markers(map) >= 3);
        Set<String> names = new HashSet<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                // Each click is followed by settle and then a read of networkName, so one name is
                // gathered per marker.
                map.performMarkerClick((Marker) overlay);
                settle();
                names.add(text(main, R.id.networkName));
            }
        }
        // The set's text is the failure message, and names from any other markers do not fail the
        // test.
        assertTrue(names.toString(), names.containsAll(java.util.Arrays.asList("西湖文化广场站", "武林广场站", "钱江新城站")));
    }

    private static int markers(BaiduMap map) {
        int n = 0;
        // Only Marker overlays count, and other overlays on the map are skipped.
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                n++;
            }
        }
        return n;
    }
}
