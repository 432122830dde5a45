/*
 * Robolectric tests that drive the group-car flow against the shared server from AppTest: the
 * group user picks a car from a map marker, fills the application screen, saves it, and follows
 * the operation screen through waiting, refusal, rejection, cancelling, approval, car control and
 * return. The helpers chain together: apply opens the application screen for a row, pick answers
 * its date dialogs, save confirms and returns the operation screen, and waiting finds the stored
 * application on the server. The app's requests are answered on other threads, so every change to
 * server lists or fields is made inside synchronized(server). @Before resets the group user's
 * waiting applications, open arrangements and group cars so each test starts alike, and holds
 * approval back until a test lowers askPollsBeforeApproval to 0.
 */
package com.fenrovex.rentcarall;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.DatePicker;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TimePicker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.fenrovex.backend.Model;
import com.fenrovex.rentcarall.activity.GroupAskActivity;
import com.fenrovex.rentcarall.activity.GroupOperationActivity;
import com.fenrovex.rentcarall.activity.MainActivity;
import com.fenrovex.rentcarall.api.vo.event.GcUseAsk;
import com.fenrovex.rentcarall.dialog.DialogDateTime;
import com.fenrovex.rentcarall.util.UIUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPackageManager;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The group user 13800000002 (card 1002, group 51) and the group cars G0011–G0013. */
public class GroupTest extends AppTest {

    /**
     * Card id carried by the group user's applications and arrangements on the server; the filters
     * in waiting and the final checks use it to pick this user's records out of the shared lists.
     */
    private static final Long CARD = 1002L;

    /** No application or arrangement left from another test; the administrator waits for a sign. */
    @Before
    public void noGroupUse() {
        // Locked because server threads may be reading these lists while answering a request from
        // an earlier test.
        synchronized (server) {
            for (Model.UseAsk a : server.useAsks) {
                // Only waiting applications become cancelled; other states are kept, so waiting()
                // afterwards can only find the application this test saves.
                a.state = Model.ASK_WAITING.equals(a.state) ? Model.ASK_CANCELLED : a.state;
            }
            for (Model.Arrangement a : server.arrangements) {
                // An arrangement with no return date is still open; closing it with the current
                // time frees the car for this test.
                a.returnDate = a.returnDate == null ? new Date() : a.returnDate;
            }
            for (Model.Car c : server.cars.values()) {
                // Only cars with a gcId are reset to idle; all other cars keep their state.
                c.state = c.gcId != null ? Model.CAR_IDLE : c.state;
            }
            // A high count keeps every new application waiting for the length of a test unless the
            // test sets it to 0.
            server.askPollsBeforeApproval = 100;
        }
    }

    @After
    public void adminAsSeeded() {
        synchronized (server) {
            // Puts back the count the seeded server uses, which resumeGroupCar in the other test
            // class depends on for approval at the next poll.
            server.askPollsBeforeApproval = 1;
        }
    }

    @Test
    public void returnPoints() {
        MainActivity main = groupUser();
        List<Marker> markers = markers(main);
        // The markers helper sorts by latitude, so index 0 is the southern point, 30.2806, and
        // index 1 the northern one.
        assertEquals(2, markers.size());
        // each at the centre of its rectangle
        assertEquals(30.2806, markers.get(0).getPosition().latitude, 1e-9);
        assertEquals(120.1508, markers.get(0).getPosition().longitude, 1e-9);
        BaiduMap map = ((MapView) main.findViewById(R.id.bMapView)).getMap();
        // The northern marker fills the panel with the branch station and its single car.
        map.performMarkerClick(markers.get(1));
        settle();
        assertEquals("城东分部停车场", text(main, R.id.networkName));
        assertEquals("1", text(main, R.id.networkCarCount));
        map.performMarkerClick(markers.get(0));
        settle();
        assertEquals("公司总部停车场", text(main, R.id.networkName));
        assertTrue(screenText(main), screenText(main).contains("浙A·G3011 | 公务纯电动轿车"));
        // apply taps marker 0 again and presses the order button on row 1, so the second car,
        // G3012, opens.
        GroupAskActivity ask = apply(main, 1);
        assertEquals("浙A·G3012", text(ask, R.id.carNo));
    }

    @Test
    public void applyAndWait() {
        GroupAskActivity ask = apply(groupUser(), 0);
        Calendar end = tomorrow(18);
        // Only the end is picked; the begin time keeps whatever default the application screen
        // sets.
        pick(ask, R.id.btnSelEndDate, end);
        type(ask, R.id.askContent, "去客户公司开会");
        ((Switch) ask.findViewById(R.id.askType)).setChecked(false);
        GroupOperationActivity op = save(ask);
        Model.UseAsk saved = waiting();
        // Row 0 at the head office is car 11, the G3011 plate checked on the operation screen.
        assertEquals(Long.valueOf(11), saved.carId);
        // Equality holds because tomorrow zeroes minutes, seconds and milliseconds, so only the
        // picked hour differs from midnight.
        assertEquals(end.getTime(), saved.endDate);
        assertEquals("去客户公司开会", saved.askContent);
        assertEquals(Long.valueOf(2), saved.askType);
        // While the application waits, the order title shows and the run button stays disabled.
        assertEquals(View.VISIBLE, op.findViewById(R.id.tvOrderTitle).getVisibility());
        assertFalse(op.findViewById(R.id.btnCarRun).isEnabled());
        assertEquals("浙A·G3011", text(op, R.id.carNo));
    }

    @Test
    public void applyRefused() {
        GroupAskActivity ask = apply(groupUser(), 0);
        // tomorrow(12) minus two days is yesterday at noon: with today the 5th it goes from the
        // 6th at 12:00 to the 4th at 12:00, which is already past.
        Calendar yesterday = tomorrow(12);
        yesterday.add(Calendar.DAY_OF_MONTH, -2);
        pick(ask, R.id.btnSelEndDate, yesterday);
        press(ask, R.id.btnConfirm);
        assertEquals("结束时间要大于当前时间", toast());
        pick(ask, R.id.btnSelBeginDate, tomorrow(10));
        // Begin 10:00 and end 9:00 on the same day makes the end earlier than the begin.
        pick(ask, R.id.btnSelEndDate, tomorrow(9));
        press(ask, R.id.btnConfirm);
        assertEquals("结束时间要大于开始时间", toast());
        // meanwhile a colleague has been given the car
        pick(ask, R.id.btnSelEndDate, tomorrow(18));
        synchronized (server) {
            // Only the server sees the car as in use, so the screen's own checks pass and the
            // refusal must come from the server's answer.
            server.cars.get(11L).state = Model.CAR_IN_USE;
        }
        press(ask, R.id.btnConfirm);
        // The refusal arrives asynchronously, so the toast is polled rather than read once.
        waitFor("the refusal", () -> "该车辆已被申请，请选择其他车辆".equals(toast()));
        // After a refusal the application screen stays open so another car can be chosen.
        assertFalse(ask.isFinishing());
        synchronized (server) {
            // The refused request must not have left a waiting application behind.
            assertTrue(server.useAsks.stream().noneMatch(a -> CARD.equals(a.cardId) && Model.ASK_WAITING.equals(a.state)));
        }
    }

    @Test
    public void cancelAfterRestart() {
        GroupAskActivity ask = apply(groupUser(), 0);
        pick(ask, R.id.btnSelEndDate, tomorrow(18));
        save(ask);
        Model.UseAsk saved = waiting();
        // the app starts again: the pending application opens by itself
        freshProcess();
        // Clears activities queued earlier so next() only sees those LoadActivity and its
        // successors start.
        shadowOf(RuntimeEnvironment.getApplication()).clearNextStartedActivities();
        Robolectric.buildActivity(LoadActivity.class).setup();
        next(MainActivity.class);
        // The pending application's screen is expected to follow MainActivity without any tap.
        GroupOperationActivity op = next(GroupOperationActivity.class);
        press(op, R.id.btnCancel);
        // The cancel button asks for confirmation; pressing the positive button sends the cancel.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("the screen to close", op::isFinishing);
        // saved is the server's own object, so the cancel shows up in its state without another
        // lookup.
        assertEquals(Model.ASK_CANCELLED, saved.state);
    }

    @Test
    public void rejected() {
        GroupAskActivity ask = apply(groupUser(), 0);
        pick(ask, R.id.btnSelEndDate, tomorrow(18));
        GroupOperationActivity op = save(ask);
        synchronized (server) {
            // waiting() takes the same lock again, which is allowed because Java monitors are
            // reentrant.
            waiting().state = Model.ASK_REJECTED;
        }
        // the screen asks again a minute later
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        waitFor("the screen to close", op::isFinishing);
        assertEquals("用车申请被驳回", toast());
    }

    @Test
    public void approvedUseAndReturn() {
        Application app = RuntimeEnvironment.getApplication();
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.28);
        here.setLongitude(120.15);
        here.setTime(System.currentTimeMillis());
        // A GPS fix near the head office gives the screen a device position for navigation.
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).simulateLocation(here);
        // a phone with BLE and the Baidu Map app; the car is out of Bluetooth range
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(true);
        // Registers an activity that answers VIEW intents with the baidumap scheme, so the
        // navigation button finds an installed map app.
        ComponentName maps = new ComponentName("com.baidu.BaiduMap", "com.baidu.BaiduMap.Navi");
        pm.addActivityIfNotPresent(maps);
        IntentFilter filter = new IntentFilter(Intent.ACTION_VIEW);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme("baidumap");
        pm.addIntentFilterForActivity(maps, filter);

        GroupAskActivity ask = apply(groupUser(), 0);
        pick(ask, R.id.btnSelEndDate, tomorrow(18));
        GroupOperationActivity op = save(ask);
        // Car 11 is the row-0 car; its honk count is taken first because earlier tests may already
        // have raised it.
        Model.Car car = server.cars.get(11L);
        int honks = car.honks;
        synchronized (server) {
            // With 0 polls left the server approves the application at its next poll, which the
            // refresh button triggers.
            server.askPollsBeforeApproval = 0;
        }
        press(op, R.id.btnRefresh);
        waitFor("the approval", () -> op.findViewById(R.id.btnCarRun).isEnabled());
        assertEquals(View.VISIBLE, op.findViewById(R.id.orderMess).getVisibility());
        // The rent time ends with the end chosen above, for example " - 2024-05-06 18:00" when
        // tomorrow is that date.
        assertTrue(text(op, R.id.rentTime).endsWith(" - " + new SimpleDateFormat("yyyy-MM-dd").format(tomorrow(18).getTime()) + " 18:00"));

        press(op, R.id.btnCarNavigation);
        Intent navi = shadowOf(app).getNextStartedActivity();
        // The destination is the car's position formatted with six decimals, which the route
        // intent carries to the map app.
        assertTrue(navi.getData().getQueryParameter("destination").startsWith("latlng:30.280500,120.150700"));

        // no Bluetooth answer within its wait: network control
        press(op, R.id.btnLinkBluetooth);
        // Seven seconds outlasts the screen's Bluetooth wait, after which the network control
        // buttons are shown instead.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(7));
        assertEquals(View.VISIBLE, op.findViewById(R.id.btnCarOpen).getVisibility());
        press(op, R.id.btnCarOpen);
        waitFor("the doors to open", () -> !car.doorLocked);
        press(op, R.id.btnCarRun);
        waitFor("the engine to start", () -> car.acc == 1);
        press(op, R.id.btnCarStop);
        waitFor("the engine to stop", () -> car.acc == 0);
        press(op, R.id.btnCarClose);
        waitFor("the doors to lock", () -> car.doorLocked);
        // Six honks are pressed; only five reach the car and the sixth is refused with the
        // too-frequent toast checked below.
        for (int i = 0; i < 6; i++) {
            press(op, R.id.btnCarWhistle);
            // the app counts a honk when its answer arrives, and closes the request's dialog after it
            waitFor("the answer", () -> UIUtil.progressDialog == null);
        }
        assertEquals(honks + 5, car.honks);
        assertEquals("鸣笛次数过于频繁，请稍后再试", toast());

        press(op, R.id.btnCarOver);
        // Returning the car needs confirmation in the dialog that the over button opens.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor("the return", op::isFinishing);
        // After the return the car is idle again and the user has no open arrangement left.
        assertEquals(Model.CAR_IDLE, car.state);
        synchronized (server) {
            assertTrue(server.arrangements.stream().noneMatch(a -> CARD.equals(a.cardId) && a.returnDate == null));
        }
    }

    /** A waiting application opened before the server names its car: linking waits for the car. */
    @Test
    public void linkBeforeCar() {
        // An empty GcUseAsk with load type 1 opens the waiting screen with no car named by the
        // server.
        GroupOperationActivity op = open(GroupOperationActivity.class, new Intent()
                .putExtra("LOAD_GC_USEASK_PARA_NAME", new GcUseAsk()).putExtra("LOAD_TYPE_PARA_NAME", 1L));
        press(op, R.id.btnLinkBluetooth);
        // The link button staying visible shows that pressing it started no link while no car is
        // known.
        assertEquals(View.VISIBLE, op.findViewById(R.id.btnLinkBluetooth).getVisibility());
    }

    // ---- helpers ----

    private static MainActivity groupUser() {
        // The group user's login, which AppTest's logIn performs and returns the main screen for.
        return logIn("13800000002", "123456");
    }

    /** xUtils drops a click that follows another within 300 ms, as a double tap. */
    private static void press(Activity activity, int id) {
        // Settling first lets the earlier click's 300 ms window run out; settling after lets the
        // click's own work finish before the caller reads the screen.
        settle();
        click(activity, id);
        settle();
    }

    /**
     * Markers arrive after the stations load, so the overlays are scanned again on each poll until
     * at least two are found.
     */
    private static List<Marker> markers(MainActivity main) {
        BaiduMap map = ((MapView) main.findViewById(R.id.bMapView)).getMap();
        List<Marker> markers = new ArrayList<>();
        waitFor("the return points", () -> {
            // Each poll starts from an empty list so markers found on an earlier pass are not
            // counted twice.
            markers.clear();
            for (Overlay o : map.getOverlays()) {
                if (o instanceof Marker) {
                    markers.add((Marker) o);
                }
            }
            return markers.size() >= 2;
        });
        // Sorting by latitude gives a fixed order independent of the order the map added them in.
        markers.sort((a, b) -> Double.compare(a.getPosition().latitude, b.getPosition().latitude));
        return markers;
    }

    /** Taps the head office's point, then "申请" on the row of the car. */
    private static GroupAskActivity apply(MainActivity main, int row) {
        ((MapView) main.findViewById(R.id.bMapView)).getMap().performMarkerClick(markers(main).get(0));
        settle();
        ListView cars = main.findViewById(R.id.listViewCars);
        // The row is built from the adapter rather than taken from the list's children, so it
        // exists even if the list has not been laid out.
        cars.getAdapter().getView(row, null, cars).findViewById(R.id.btnOrder).performClick();
        return next(GroupAskActivity.class);
    }

    private static GroupOperationActivity save(GroupAskActivity ask) {
        press(ask, R.id.btnConfirm);
        GroupOperationActivity op = next(GroupOperationActivity.class);
        // Settling lets the operation screen's first load finish before the test reads it.
        settle();
        return op;
    }

    /**
     * Returns tomorrow at the given hour, exactly: tomorrow(18) is the next day at 18:00:00.000.
     */
    private static Calendar tomorrow(int hour) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, 1);
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        c.set(Calendar.MILLISECOND, 0);
        return c;
    }

    /** Picks a date and time in DialogDateTime and hands its answer back. */
    private static void pick(GroupAskActivity ask, int button, Calendar when) {
        // Pressing the date button starts DialogDateTime for a result; the test then builds that
        // dialog itself from the captured intent.
        press(ask, button);
        Intent intent = shadowOf(ask).getNextStartedActivityForResult().intent;
        DialogDateTime dialog = open(DialogDateTime.class, intent);
        ((DatePicker) dialog.findViewById(R.id.datePicker)).updateDate(when.get(Calendar.YEAR), when.get(Calendar.MONTH), when.get(Calendar.DAY_OF_MONTH));
        TimePicker time = dialog.findViewById(R.id.timePicker);
        time.setHour(when.get(Calendar.HOUR_OF_DAY));
        time.setMinute(when.get(Calendar.MINUTE));
        press(dialog, R.id.btnConfirm);
        // Hands the dialog's result code and intent back to the application screen, as the system
        // would when the dialog closes.
        shadowOf(ask).receiveResult(intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
    }

    private static Model.UseAsk waiting() {
        synchronized (server) {
            // Takes the first waiting application of this card; after the @Before reset this is
            // the one saved by the current test.
            Model.UseAsk ask = server.useAsks.stream().filter(a -> CARD.equals(a.cardId) && Model.ASK_WAITING.equals(a.state))
                    .findFirst().orElse(null);
            // A missing application fails the test here rather than as a null later.
            assertNotNull("a waiting application", ask);
            return ask;
        }
    }
}
