/*
 * Robolectric tests of the main map screen against the shared server: stations shown as markers by
 * vehicle type, order screens opened from a row, a scan or a typed number, reservations and group
 * applications reopened at login, the top buttons, the back key, and refreshes that fail or get an
 * unexpected answer. Tests that change shared server data put it back in a finally block so later
 * tests see the seeded state. The helpers read the map through its overlays: markers and route
 * pick Marker and Polyline objects, and carsAt clicks markers until the panel shows the wanted
 * station. Every waitFor exists because the screen loads its data asynchronously.
 */
package com.fenrovex.rentcarall;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioButton;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.fenrovex.backend.Model;
import com.fenrovex.rentcarall.activity.CarOperationActivity;
import com.fenrovex.rentcarall.activity.CarOrderActivity;
import com.fenrovex.rentcarall.activity.CustomerServiceActivity;
import com.fenrovex.rentcarall.activity.GroupOperationActivity;
import com.fenrovex.rentcarall.activity.MainActivity;
import com.fenrovex.rentcarall.activity.PackageOperationActivity;
import com.fenrovex.rentcarall.activity.PersonalCenterActivity;
import com.fenrovex.rentcarall.activity.ScanUseVehicleActivity;
import com.fenrovex.rentcarall.api.vo.event.FeeSettingsPackage;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;
import com.fenrovex.rentcarall.api.vo.group.cache.VehicleCacheVO;
import com.fenrovex.rentcarall.api.vo.time.mess.ListAreaInfoItem;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.service.MainService;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.UIUtil;
import com.google.zxing.client.android.Intents;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.util.ReflectionHelpers;

import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicInteger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The main screen: stations and cars on the map, scan or type a car number, resume, top buttons. */
public class MainScreenTest extends AppTest {

    @Test
    public void stationsByType() {
        // deviceAt returns the fix converted to the map's coordinate system, which is what the map
        // centre and route origin are compared with.
        LatLng me = deviceAt(30.2740, 120.1600);
        MainActivity main = logIn("13800000001", "123456");
        BaiduMap map = map(main);
        // Three station markers mark the end of the first load for this user.
        waitFor("the stations", () -> markers(map).size() == 3);
        // the location fix centres the map; both types allowed: the selector shows, e-bikes first
        assertEquals(me.latitude, map.getMapStatus().target.latitude, 1e-9);
        assertEquals(me.longitude, map.getMapStatus().target.longitude, 1e-9);
        // With both vehicle types allowed the e-bike option starts checked.
        assertTrue(((RadioButton) main.findViewById(R.id.rbEBake)).isChecked());
        assertEquals(View.VISIBLE, main.findViewById(R.id.llVehicleSelect).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnScan).getVisibility());

        // Clicks markers until the panel names this station and asserts the panel is open.
        tapStation(main, "武林广场站");
        assertEquals("杭州市下城区武林广场东侧停车场", text(main, R.id.networkContent));
        assertEquals("1", text(main, R.id.networkCarCount));
        ListView cars = main.findViewById(R.id.listViewCars);
        // The first row is built from the adapter for the car this station lists.
        View row = cars.getAdapter().getView(0, null, cars);
        assertEquals("浙A·E2002", text(row, R.id.carNo));
        row.findViewById(R.id.btnOrder).performClick();
        Intent order = started(CarOrderActivity.class);
        // The order screen receives the chosen car and its station as serializable extras.
        assertEquals("E0002", ((ListCarInfoItem) order.getSerializableExtra(Constant.LOAD_PARA_NAME)).getTerminal());
        assertEquals("武林广场站", ((ListAreaInfoItem) order.getSerializableExtra("LOAD_PARA_NAME_AREA")).getaName());
        // navigation: without a map app the app's own dialog offers one, with one its route intent starts
        main.findViewById(R.id.llNavigation).performClick();
        // No map app is registered yet, so the app's own install dialog appears.
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        ComponentName maps = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Navi");
        ShadowPackageManager pm = shadowOf(main.getPackageManager());
        pm.addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        // Registers an activity for baidumap VIEW intents so the second click finds a map app.
        pm.addIntentFilterForActivity(maps, filter);
        main.findViewById(R.id.llNavigation).performClick();
        Uri navi = shadowOf(main).getNextStartedActivity().getData();
        // %f with Locale.US gives six decimals and a dot as separator, for example 30.2718 becomes
        // "30.271800", matching the destination below.
        assertEquals(String.format(Locale.US, "latlng:%f,%f|name:您的位置", me.latitude, me.longitude), navi.getQueryParameter("origin"));
        assertEquals("latlng:30.271800,120.161900|name:网点", navi.getQueryParameter("destination"));
        // the opening notice closes once the map app has the route
        assertNull(UIUtil.progressDialog);

        // the car type: its stations and cars, no scan button
        ((RadioButton) main.findViewById(R.id.rbCar)).setChecked(true);
        // The wait ends once the station shows two cars of the car type.
        waitFor("the car stations", () -> "2".equals(carsAt(main, "西湖文化广场站")));
        assertEquals(View.GONE, main.findViewById(R.id.btnScan).getVisibility());
        assertEquals("浙A·D1001", text(cars.getAdapter().getView(0, null, cars), R.id.carNo));
        // A tap away from any marker hides the station panel.
        map.performMapClick(new LatLng(30.0, 120.0));
        assertEquals(View.GONE, main.findViewById(R.id.llNetworkPanel).getVisibility());
    }

    @Test
    public void stationWithoutPlace() {
        // Station 1 loses its latitude so the screen must skip it when placing markers.
        Model.Station first = server.stations.get(1L);
        Double lat = first.lat;
        synchronized (server) {
            first.lat = null;
        }
        try {
            MainActivity main = logIn("13800000001", "123456");
            // With one station unplaced only two markers appear.
            waitFor("the placed stations", () -> markers(map(main)).size() == 2);
            // each marker opens its own station, not the one before it in the list
            assertEquals("1", carsAt(main, "钱江新城站"));
        } finally {
            synchronized (server) {
                // Restored in finally so later tests see all three stations even if an assertion
                // fails.
                first.lat = lat;
            }
        }
    }

    @Test
    public void scanOrTypeNumber() {
        MainActivity main = logIn("13800000001", "123456");
        waitFor("the stations", () -> markers(map(main)).size() == 3);
        // The scan button starts the scanner screen; its intent is reused below to open it and to
        // hand its result back.
        click(main, R.id.btnScan);
        Intent scan = shadowOf(main).getNextStartedActivity();
        assertEquals(ScanUseVehicleActivity.class.getName(), scan.getComponent().getClassName());

        // typed on the scanner screen: an empty number is refused there, a car's number opens its order screen
        ScanUseVehicleActivity scanner = open(ScanUseVehicleActivity.class, scan);
        typeCode(scanner, "");
        assertEquals("您必须输入号码", toast());
        typeCode(scanner, "浙A·E2003");
        assertTrue(scanner.isFinishing());
        // The scanner's result is delivered to the main screen as the system would on return.
        shadowOf(main).receiveResult(scan, shadowOf(scanner).getResultCode(), shadowOf(scanner).getResultIntent());
        assertEquals("E0003", ((ListCarInfoItem) started(CarOrderActivity.class).getSerializableExtra(Constant.LOAD_PARA_NAME)).getTerminal());

        // a scanned code: an unknown one opens nothing, a car's opens its order screen
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "浙A·X9999"));
        settle();
        assertNull(shadowOf(main).getNextStartedActivity());
        shadowOf(main).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, "浙A·E2001"));
        assertEquals("E0001", ((ListCarInfoItem) started(CarOrderActivity.class).getSerializableExtra(Constant.LOAD_PARA_NAME)).getTerminal());
    }

    @Test
    public void resumeRentedCar() {
        LatLng me = deviceAt(30.2740, 120.1600);
        // reserved on another device of the same user
        Model.Order o = new Model.Order();
        synchronized (server) {
            o.id = 880001L;
            o.cardId = 1001L;
            o.carId = 1L;
            o.createDate = new Date();
            o.endTime = new Date(System.currentTimeMillis() + 600000L);
            server.orders.put(o.id, o);
            server.cars.get(1L).state = Model.CAR_RESERVED;
        }
        try {
            MainActivity main = logIn("13800000001", "123456");
            Intent op = started(CarOperationActivity.class);
            // Load type 1 opens the operation screen for a reserved, not yet started, order.
            assertEquals(1L, op.getLongExtra("LOAD_TYPE_PARA_NAME", 0));
            assertEquals("T0001", ((ListCarInfoItem) op.getSerializableExtra(Constant.LOAD_PARA_NAME)).getTerminal());
            BaiduMap map = map(main);
            // A walking route is drawn as a polyline from the device to the car's station.
            waitFor("the walking route", () -> route(map) != null);
            assertEquals(View.VISIBLE, main.findViewById(R.id.btnUseCar).getVisibility());
            assertEquals(View.GONE, main.findViewById(R.id.llVehicleSelect).getVisibility());
            List<LatLng> line = route(map).getPoints();
            assertEquals(me.latitude, line.get(0).latitude, 1e-9);
            // The route ends at the first marker, the station of the reserved car.
            assertEquals(markers(map).get(0).getPosition().latitude, line.get(line.size() - 1).latitude, 1e-9);

            // started meanwhile: a refresh shows it in use, opened from the button
            synchronized (server) {
                // The order is started on the server only, so the next refresh must discover it.
                o.state = Model.ORDER_IN_USE;
                o.startTime = new Date();
                server.cars.get(1L).state = Model.CAR_IN_USE;
            }
            refresh(main);
            // A refresh shows the order in use but opens no screen by itself.
            assertNull(shadowOf(main).getNextStartedActivity());
            main.findViewById(R.id.btnUseCar).performClick();
            // From the use button, load type 2 opens the screen of a car in use.
            assertEquals(2L, started(CarOperationActivity.class).getLongExtra("LOAD_TYPE_PARA_NAME", 0));

            // a package order opens the package's screen
            synchronized (server) {
                // Giving the order a package makes the use button open the package screen instead.
                o.packageId = 1L;
            }
            refresh(main);
            main.findViewById(R.id.btnUseCar).performClick();
            Intent pack = started(PackageOperationActivity.class);
            assertEquals("全日套餐", ((FeeSettingsPackage) pack.getSerializableExtra("LOAD_PARA_NAME_PACKAGE")).getPackageName());
            assertEquals("T0001", ((ListCarInfoItem) pack.getSerializableExtra("LOAD_PARA_NAME_CAR")).getTerminal());
        } finally {
            synchronized (server) {
                // Cleanup cancels the order and frees car 1 for other tests.
                o.state = Model.ORDER_CANCELLED;
                server.cars.get(1L).state = Model.CAR_IDLE;
            }
        }
    }

    @Test
    public void resumeGroupCar() {
        // An application of the group user for car 12, valid for an hour (3600000 ms).
        Model.UseAsk ask = new Model.UseAsk();
        synchronized (server) {
            ask.id = 880002L;
            ask.cardId = 1002L;
            ask.gcId = 51L;
            ask.carId = 12L;
            ask.beginDate = new Date();
            ask.endDate = new Date(System.currentTimeMillis() + 3600000L);
            server.useAsks.add(ask);
        }
        try {
            // the application waits for approval: its screen opens with it
            MainActivity main = logIn("13800000002", "123456");
            Intent waiting = started(GroupOperationActivity.class);
            assertEquals(1L, waiting.getLongExtra("LOAD_TYPE_PARA_NAME", 0));
            // The waiting screen carries the application itself as an extra.
            assertEquals(Long.valueOf(880002L), ((GcUseAsk) waiting.getSerializableExtra("LOAD_GC_USEASK_PARA_NAME")).getId());
            // approved at the next poll: the car is in use
            refresh(main);
            main.findViewById(R.id.btnUseCar).performClick();
            Intent inUse = started(GroupOperationActivity.class);
            assertEquals(2L, inUse.getLongExtra("LOAD_TYPE_PARA_NAME", 0));
            // The in-use screen carries the vehicle, car 12 with terminal G0012.
            assertEquals("G0012", ((VehicleCacheVO) inUse.getSerializableExtra("LOAD_GC_VEHICLE_PARA_NAME")).getCar().getTerminal());
        } finally {
            synchronized (server) {
                ask.state = Model.ASK_CANCELLED;
                // Any arrangement left open for this card is closed, so other tests can apply for
                // group cars again.
                for (Model.Arrangement a : server.arrangements) {
                    if (a.returnDate == null && a.cardId.equals(1002L)) {
                        a.returnDate = new Date();
                    }
                }
                server.cars.get(12L).state = Model.CAR_IDLE;
            }
        }
    }

    @Test
    public void topButtonsAndExit() {
        LatLng me = deviceAt(30.2740, 120.1600);
        MainActivity main = logIn("13800000001", "123456");
        BaiduMap map = map(main);
        waitFor("the stations", () -> markers(map).size() == 3);
        // the promotion picture of the dictionary over the map
        assertEquals(View.VISIBLE, main.findViewById(R.id.rlProp).getVisibility());
        ViewPager pager = main.findViewById(R.id.vpProp);
        PagerAdapter pages = pager.getAdapter();
        assertEquals(1, pages.getCount());
        // Building page 0 through the adapter gives a view whose background must be a loaded
        // bitmap.
        assertNotNull(((BitmapDrawable) ((View) pages.instantiateItem(pager, 0)).getBackground()).getBitmap());
        click(main, R.id.btnPropClose);
        assertEquals(View.GONE, main.findViewById(R.id.rlProp).getVisibility());

        click(main, R.id.btnUserCentre);
        started(PersonalCenterActivity.class);
        click(main, R.id.btnService);
        started(CustomerServiceActivity.class);
        click(main, R.id.btnHelp);
        Intent call = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        // The help button places a call to the service number straight away.
        assertEquals("tel:0571-88880000", call.getDataString());
        // Moving the map away first shows that the button really recentres it on the device.
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(31.0, 121.0)));
        click(main, R.id.btnMan);
        assertEquals(me.latitude, map.getMapStatus().target.latitude, 1e-9);

        // back closes the station panel first, then asks before leaving
        tapStation(main, "西湖文化广场站");
        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only hides the open station panel.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        assertEquals(View.GONE, main.findViewById(R.id.llNetworkPanel).getVisibility());
        // The second back press opens the exit dialog.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, back);
        // other keys, such as volume, go on to the system
        assertFalse(main.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_UP)));
        android.app.AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("确定要退出吗?", shadowOf(exit).getMessage());
        // Confirming the exit dialog finishes the main screen.
        exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        assertTrue(main.isFinishing());
    }

    @Test
    public void retryAfterNetworkError() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        BaiduMap map = map(main);
        waitFor("the stations", () -> markers(map).size() == 3);
        int closed;
        // Port 0 asks for a free port; closing the socket at once leaves that port with no
        // listener.
        try (ServerSocket socket = new ServerSocket(0)) {
            closed = socket.getLocalPort();
        }
        // Pointing the HTTP proxy at the closed port makes every app request fail with a
        // connection error.
        System.setProperty("http.proxyPort", String.valueOf(closed));
        android.app.AlertDialog retry;
        try {
            click(main, R.id.btnRefresh);
            waitFor("the retry dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "网络连接错误，请重试".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            retry = ShadowAlertDialog.getLatestAlertDialog();
        } finally {
            // Restored in finally so the retry, and later tests, reach the test server even if the
            // wait fails.
            server.setAsProxy();
        }
        synchronized (server) {
            // Reserving car 6 before the retry changes the station's count to 0, which proves the
            // retry fetched fresh data.
            server.cars.get(6L).state = Model.CAR_RESERVED;
        }
        try {
            retry.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
            waitFor("the stations again", () -> "0".equals(carsAt(main, "钱江新城站")));
        } finally {
            synchronized (server) {
                server.cars.get(6L).state = Model.CAR_IDLE;
            }
        }
    }

    @Test
    public void unknownStateRefresh() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        BaiduMap map = map(main);
        // The screen's service is a private field; its isRefreshing flag shows when a refresh has
        // ended.
        MainService service = ReflectionHelpers.getField(main, "service");
        // Waiting for the first refresh to end makes sure the click below starts a new one.
        waitFor("the stations", () -> markers(map).size() == 3 && !service.isRefreshing);
        // a server that answers a load state the screen has no view for
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        AtomicInteger answered = new AtomicInteger();
        other.createContext("/", ex -> {
            answered.incrementAndGet();
            byte[] body = "{\"status\":0,\"loadState\":31}".getBytes(StandardCharsets.UTF_8);
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        other.start();
        System.setProperty("http.proxyPort", String.valueOf(other.getAddress().getPort()));
        try {
            click(main, R.id.btnRefresh);
            // The refresh must end, not hang, after an answer whose load state the screen does not
            // handle.
            waitFor("the refresh's end", () -> answered.get() > 0 && !service.isRefreshing);
        } finally {
            server.setAsProxy();
            // Stopped with no delay once the proxy points back to the test server.
            other.stop(0);
        }
        // the next refresh still runs
        synchronized (server) {
            server.cars.get(6L).state = Model.CAR_RESERVED;
        }
        try {
            click(main, R.id.btnRefresh);
            // Car 6 reserved again: the count changing to 0 shows the refresh after the odd answer
            // still works.
            waitFor("the stations again", () -> "0".equals(carsAt(main, "钱江新城站")));
        } finally {
            synchronized (server) {
                server.cars.get(6L).state = Model.CAR_IDLE;
            }
        }
    }

    /** The device's GPS fix; returns it as the map shows it (bd09ll). */
    private static LatLng deviceAt(double lat, double lng) {
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setTime(System.currentTimeMillis());
        // The shadow location manager delivers the fix to any listener the screen has registered.
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        // The map shows bd09ll coordinates, so the GPS fix is converted before tests compare it
        // with map positions.
        return com.fenrovex.rentcarall.util.baidu.BaiduUtils.gpsToBdll09(new LatLng(lat, lng));
    }

    private static void refresh(MainActivity main) {
        click(main, R.id.btnRefresh);
        // The refresh shows a progress dialog; its removal marks the answer as handled.
        waitFor("the refresh", () -> UIUtil.progressDialog == null);
    }

    private static void typeCode(ScanUseVehicleActivity scanner, String code) {
        // The input row opens an AlertDialog whose text field is found by searching its window's
        // view tree.
        scanner.findViewById(R.id.llInputCode).performClick();
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        editText(dialog.getWindow().getDecorView()).setText(code);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
    }

    private static EditText editText(View view) {
        if (view instanceof EditText) {
            return (EditText) view;
        }
        // Depth-first: each child subtree is searched in order and the first EditText found is
        // returned; views that are not groups end the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            EditText found = editText(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static Intent started(Class<? extends Activity> screen) {
        Intent[] next = new Intent[1];
        // The one-element array lets the lambda keep the intent it took; each poll removes one
        // queued intent, and the first one found must be the expected screen.
        waitFor(screen.getSimpleName(), () -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        assertEquals(screen.getName(), next[0].getComponent().getClassName());
        return next[0];
    }

    private static BaiduMap map(MainActivity main) {
        return ((MapView) main.findViewById(R.id.bMapView)).getMap();
    }

    private static void tapStation(MainActivity main, String name) {
        // Null from carsAt means no marker opened a station of this name.
        assertNotNull("no station " + name, carsAt(main, name));
        assertEquals(View.VISIBLE, main.findViewById(R.id.llNetworkPanel).getVisibility());
    }

    /** Taps the station's marker; the panel's car count, or null without such a marker. */
    private static String carsAt(MainActivity main, String name) {
        // Markers are clicked in overlay order and the search stops at the first match, leaving
        // that station's panel open; with no match the panel shows the last marker clicked.
        for (Marker marker : markers(map(main))) {
            map(main).performMarkerClick(marker);
            if (name.equals(text(main, R.id.networkName))) {
                return text(main, R.id.networkCarCount);
            }
        }
        return null;
    }

    private static String text(View row, int id) {
        return ((android.widget.TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * Returns markers in overlay order, unsorted, and an empty list before any station loads.
     */
    private static List<Marker> markers(BaiduMap map) {
        List<Marker> list = new ArrayList<>();
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Marker) {
                list.add((Marker) overlay);
            }
        }
        return list;
    }

    /**
     * Returns the first polyline, the walking route, or null while none is drawn.
     */
    private static Polyline route(BaiduMap map) {
        for (Overlay overlay : map.getOverlays()) {
            if (overlay instanceof Polyline) {
                return (Polyline) overlay;
            }
        }
        return null;
    }
}
