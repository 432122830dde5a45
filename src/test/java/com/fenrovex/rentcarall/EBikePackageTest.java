/*
 * Drives e-bike rides and car rental packages through the app against the inherited test server,
 * reading the server's car, order and card records at each step. E-bike tests reserve car 4, the
 * first station's e-bike, through pickCar and reserve, or reach bikes by scanning their plate
 * codes. Package tests set the card's allowEbike to 0, so the first row is car 1, and buy a
 * package from its order screen. Time is set or moved through the server's clock shift under its
 * lock, then the main looper is idled. order() finds the card's open order when asked instead of
 * keeping it in a field.
 */
package com.fenrovex.rentcarall;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.fenrovex.backend.Model;
import com.fenrovex.rentcarall.activity.CarOrderActivity;
import com.fenrovex.rentcarall.activity.CarOverMessActivity;
import com.fenrovex.rentcarall.activity.CarUseEndActivity;
import com.fenrovex.rentcarall.activity.EBikeOperationActivity;
import com.fenrovex.rentcarall.activity.MainActivity;
import com.fenrovex.rentcarall.activity.PackageOperationActivity;
import com.fenrovex.rentcarall.activity.PackageStartActivity;
import com.fenrovex.rentcarall.activity.ScanUseVehicleActivity;
import com.fenrovex.rentcarall.api.vo.event.FeeSettingsPackage;
import com.fenrovex.rentcarall.util.UIUtil;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Calendar;
import java.util.Date;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** E-bike rides and rental packages, from the start, over the network fallback. */
public class EBikePackageTest extends RiderTest {

    /**
     * The phone every test here logs in with, also handed to the superclass constructor.
     */
    private static final String PHONE = "13800000010";

    public EBikePackageTest() {
        super(PHONE, true);
    }

    @Test
    public void rideFromMap() {
        // With e-bikes allowed, the first station's first row is 浙A·E2001, car 4.
        EBikeOperationActivity op = reserve(logIn(PHONE, "123456"));
        Model.Car bike = server.cars.get(4L);
        // Before the ride the station is captioned as the pickup station; once riding, the caption
        // changes to rent-and-return.
        assertEquals("取车网点", text(op, R.id.tvNetworkCaption));
        // The bike's fee rule is 2.0 per 30 minutes. The over button stays disabled until the ride
        // has started.
        assertEquals("2.0", text(op, R.id.tvFeeRule));
        assertEquals("30分钟", text(op, R.id.tvFeeRuleTimeUnit));
        assertFalse(op.findViewById(R.id.btnOver).isEnabled());
        click(op, R.id.btnStart);
        // Eight seconds let the Bluetooth attempt lapse so the start goes out over the network.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        waitFor("started", () -> bike.acc == 1 && bike.state == Model.CAR_IN_USE);
        // At the start the amount is one fee unit, ￥2.0.
        waitFor("the ride figures", () -> text(op, R.id.tvAmount).equals("￥2.0"));
        assertEquals(View.VISIBLE, op.findViewById(R.id.llUseMess).getVisibility());
        synchronized (server) {
            // Fifty minutes on the server clock bring the ride to ￥3.0.
            server.clockShiftMs += 50 * 60000L;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor("the figures after 50 minutes", () -> text(op, R.id.tvRentTime).equals("50分钟") && text(op, R.id.tvAmount).equals("￥3.0"));

        assertEquals("租还网点", text(op, R.id.tvNetworkCaption));
        synchronized (server) {
            // At speed 15 a temporary stop is refused with the moving-vehicle toast; at speed 0 it
            // is accepted.
            bike.speed = 15;
        }
        click(op, R.id.btnTemp);
        waitFor("the refusal", () -> "车辆行驶中不能临时停车".equals(toast()));
        synchronized (server) {
            bike.speed = 0;
        }
        click(op, R.id.btnTemp);
        // Fetched while the order is still open, because once paid it no longer matches order()'s
        // filter.
        Model.Order order = order();
        waitFor("stopped", () -> bike.acc == 0 && order.stopSince != null);
        click(op, R.id.btnOver);
        CarOverMessActivity bill = next(CarOverMessActivity.class);
        // The bill of 3 comes off the card's 200, leaving 197.
        assertEquals("3", text(bill, R.id.money));
        click(bill, R.id.btnPay);
        next(CarUseEndActivity.class);
        assertEquals(197.0, card.money, 0.001);
        assertEquals(Model.CAR_IDLE, bike.state);
    }

    /** A ride started before the app was opened: the screen opens riding; the return is the first command. */
    @Test
    public void returnReopenedRide() {
        // Car 6 gets an in-use order put straight onto the server, so the app finds a ride already
        // running at log-in.
        Model.Car bike = server.cars.get(6L);
        Model.Order ride = new Model.Order();
        synchronized (server) {
            ride.id = 1010L;
            ride.cardId = card.cardId;
            ride.carId = bike.id;
            // Server time is the real clock plus clockShiftMs, so the ride began 40 minutes before
            // the server's now.
            ride.createDate = new Date(System.currentTimeMillis() + server.clockShiftMs - 40 * 60000L);
            ride.startTime = ride.createDate;
            ride.startMile = bike.mile;
            ride.state = Model.ORDER_IN_USE;
            bike.state = Model.CAR_IN_USE;
            server.orders.put(ride.id, ride);
        }
        logIn(PHONE, "123456");
        // Logging in with an open ride goes straight to the bike's operation screen.
        EBikeOperationActivity op = next(EBikeOperationActivity.class);
        waitFor("the ride figures", () -> text(op, R.id.tvRentTime).equals("40分钟") && text(op, R.id.tvAmount).equals("￥3.0"));
        click(op, R.id.btnOver);
        // Eight seconds of idling are needed before the bill opens, as with the start.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        CarOverMessActivity bill = next(CarOverMessActivity.class);
        assertEquals("3", text(bill, R.id.money));
    }

    @Test
    public void scanAndStart() {
        MainActivity main = logIn(PHONE, "123456");
        // Three or more overlays mean the stations have loaded, after which the scan button is
        // checked.
        waitFor("the stations", () -> ((MapView) main.findViewById(R.id.bMapView)).getMap().getOverlays().size() >= 3);
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnScan).getVisibility());
        click(main, R.id.btnScan);
        // Scanning 浙A·E2002's plate opens its order screen at 武林广场站.
        scan(main, "浙A·E2002");
        CarOrderActivity screen = next(CarOrderActivity.class);
        assertEquals("武林广场站", text(screen, R.id.aName));
        click(screen, R.id.btnOrder);
        EBikeOperationActivity op = next(EBikeOperationActivity.class);
        assertEquals("武林广场站", text(op, R.id.tvNetwork));

        // the code typed on the scanner screen is another bike's
        click(op, R.id.btnScanStart);
        Intent scanner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The scanner is built as a real activity here because the code is typed into its input
        // dialog, not delivered as a result.
        ActivityController<ScanUseVehicleActivity> scanning = Robolectric.buildActivity(ScanUseVehicleActivity.class, scanner).setup();
        ScanUseVehicleActivity typing = scanning.get();
        click(typing, R.id.llInputCode);
        android.support.v7.app.AlertDialog dialog = (android.support.v7.app.AlertDialog) ShadowDialog.getLatestDialog();
        ((EditText) ((ViewGroup) dialog.findViewById(R.id.custom)).getChildAt(0)).setText("浙A·E2001");
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        settle();
        // The scanner is closed, and its own result code and intent are handed back to the
        // operation screen.
        scanning.pause().stop().destroy();
        shadowOf(op).receiveResult(scanner, shadowOf(typing).getResultCode(), shadowOf(typing).getResultIntent());
        // The typed plate is E2001, not this screen's E2002, so the start is refused.
        assertEquals("扫描的不是当前车辆", toast());

        click(op, R.id.btnScanStart);
        scan(op, "浙A·E2002");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        // 浙A·E2002 is car 5.
        Model.Car bike = server.cars.get(5L);
        waitFor("started", () -> bike.acc == 1 && bike.state == Model.CAR_IN_USE);
        waitFor("the riding view", () -> op.findViewById(R.id.llUseMess).getVisibility() == View.VISIBLE);
    }

    @Test
    public void honkAndCancel() {
        EBikeOperationActivity op = reserve(logIn(PHONE, "123456"));
        Model.Car bike = server.cars.get(4L);
        int honks = bike.honks;
        // Each of five honks is waited out until the server counts it and the progress dialog is
        // gone, so every click starts a new request.
        for (int i = 1; i <= 5; i++) {
            int n = honks + i;
            click(op, R.id.btnHooter);
            // the app counts a honk when its answer arrives, and closes the request's dialog after it
            waitFor("honk " + i, () -> bike.honks == n && UIUtil.progressDialog == null);
        }
        // A sixth honk right after is refused with the too-frequent toast, and the server's count
        // stays at five more.
        click(op, R.id.btnHooter);
        assertEquals("鸣笛次数过于频繁，请稍后再试", toast());
        assertEquals(honks + 5, bike.honks);
        Model.Order order = order();
        click(op, R.id.btnCancelOrder);
        // Cancellation is confirmed with the dialog's positive button.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor("cancelled", op::isFinishing);
        assertEquals(Model.ORDER_CANCELLED, order.state);
        assertEquals(Model.CAR_IDLE, bike.state);
    }

    @Test
    public void nightPackage() {
        // With e-bikes not allowed for this card, the first station's first row is the car
        // 浙A·D1001, which offers packages.
        card.allowEbike = 0L;
        CarOrderActivity order = pickCar(logIn(PHONE, "123456"), "浙A·D1001");
        ListView packages = order.findViewById(R.id.lvCarPackage);
        // The car offers two packages, and row 1 is the night one.
        waitFor("the car's packages", () -> packages.getAdapter() != null && packages.getAdapter().getCount() == 2);
        View row = packages.getAdapter().getView(1, null, packages);
        assertEquals("夜间套餐", ((TextView) row.findViewById(R.id.packageName)).getText().toString());
        assertEquals("每日17:00 - 次日08:00", ((TextView) row.findViewById(R.id.orderContent)).getText().toString());
        row.findViewById(R.id.btnSubmit).performClick();
        Intent startIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PackageStartActivity start = open(PackageStartActivity.class, startIntent);
        assertEquals("39.0", text(start, R.id.packageFee));
        assertEquals("每日19:00-次日08:00", text(start, R.id.useContent));
        // Server time 17:29:30 is 1 h 30 min 30 s before the 19:00 start, which the countdown
        // shows as 1 hour 30 minutes.
        serverTime(17, 29, 30);
        click(start, R.id.btnSubmit);
        waitFor("the package bought", start::isFinishing);
        // The 39.0 fee comes off 200, leaving 161.
        assertEquals(161.0, card.money, 0.001);
        // The package screen's result code goes back to the order screen under its starting
        // intent, and the order screen then opens the package's operation screen.
        shadowOf(order).receiveResult(startIntent, shadowOf(start).getResultCode(), null);
        PackageOperationActivity op = next(PackageOperationActivity.class);
        Model.Car car = server.cars.get(1L);
        // Buying marks the car as in use straight away, even though the period starts later.
        assertEquals(Model.CAR_IN_USE, car.state);

        // The date comes from server time, since the period begins on the server's today.
        String day = new SimpleDateFormat("yyyy-MM-dd ").format(new Date(System.currentTimeMillis() + server.clockShiftMs));
        waitFor("the period", () -> text(op, R.id.beginDate).equals(day + "19:00"));
        assertTrue(text(op, R.id.endDate).endsWith(" 08:00"));
        waitFor("the countdown", () -> text(op, R.id.timerMess).equals("距离套餐生效还有1小时30分钟"));
        // Before the period starts, the Bluetooth button stays disabled.
        assertFalse(op.findViewById(R.id.btnLinkBluetooth).isEnabled());
        click(op, R.id.btnCarNavigation);
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        synchronized (server) {
            // Two hours on, the server clock reads 19:29:30, inside the period, and a minute of
            // idling lets the screen notice.
            server.clockShiftMs += 2 * 3600000L;
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor("the package in effect", () -> op.findViewById(R.id.btnLinkBluetooth).isEnabled());
        assertEquals(View.VISIBLE, op.findViewById(R.id.orderMess).getVisibility());

        click(op, R.id.btnLinkBluetooth);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, op.findViewById(R.id.btnCarOpen).getVisibility());
        click(op, R.id.btnCarOpen);
        waitFor("unlocked", () -> !car.doorLocked);
        click(op, R.id.btnCarRun);
        waitFor("started", () -> car.acc == 1);
        int honks = car.honks;
        click(op, R.id.btnCarWhistle);
        waitFor("the horn", () -> car.honks == honks + 1);
        click(op, R.id.btnCarStop);
        waitFor("stopped", () -> car.acc == 0);
        click(op, R.id.btnCarClose);
        waitFor("locked", () -> car.doorLocked);
        click(op, R.id.btnCarOver);
        CarOverMessActivity bill = next(CarOverMessActivity.class);
        // Use inside a paid package bills 0, so the balance stays at 161.
        assertEquals("0", text(bill, R.id.money));
        click(bill, R.id.btnPay);
        next(CarUseEndActivity.class);
        assertEquals(161.0, card.money, 0.001);
        assertEquals(Model.CAR_IDLE, car.state);
    }

    @Test
    public void dayPackage() {
        card.allowEbike = 0L;
        // 20.0 is less than the day package's price, so the first purchase is refused and the car
        // stays idle.
        card.money = 20.0;
        serverTime(12, 0, 0);
        CarOrderActivity order = pickCar(logIn(PHONE, "123456"), "浙A·D1001");
        ListView packages = order.findViewById(R.id.lvCarPackage);
        waitFor("the car's packages", () -> packages.getAdapter() != null && packages.getAdapter().getCount() == 2);
        packages.getAdapter().getView(0, null, packages).findViewById(R.id.btnSubmit).performClick();
        Intent startIntent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        PackageStartActivity start = open(PackageStartActivity.class, startIntent);
        assertEquals("全日套餐", text(start, R.id.packageName));
        assertEquals("每日00:00 - 23:59", text(start, R.id.orderContent));
        // The day package offers no type choice, so its group is disabled.
        assertFalse(start.findViewById(R.id.cbTypeGroup).isEnabled());
        click(start, R.id.btnSubmit);
        waitFor("the refusal", () -> "余额不足，请充值".equals(toast()));
        assertFalse(start.isFinishing());
        assertEquals(Model.CAR_IDLE, server.cars.get(1L).state);

        synchronized (server) {
            // Raised to 120, which leaves 21 after the purchase, so the package costs 120 - 21 =
            // 99.
            card.money = 120.0;
        }
        click(start, R.id.btnSubmit);
        waitFor("the package bought", start::isFinishing);
        assertEquals(21.0, card.money, 0.001);
        shadowOf(order).receiveResult(startIntent, shadowOf(start).getResultCode(), null);
        PackageOperationActivity op = next(PackageOperationActivity.class);
        // in effect from midnight: the controls are on at once, no countdown
        waitFor("the package in effect", () -> op.findViewById(R.id.btnLinkBluetooth).isEnabled());
        assertTrue(text(op, R.id.beginDate).endsWith(" 00:00"));
        assertTrue(text(op, R.id.endDate).endsWith(" 23:59"));
        assertEquals(View.GONE, op.findViewById(R.id.timerMess).getVisibility());
    }

    @Test
    public void monthAndYearPackageEnd() {
        FeeSettingsPackage month = new FeeSettingsPackage();
        // A monthly package from day 25 to day 5 ends in the following month, and its end must
        // still come after its begin.
        month.setPackageType(FeeSettingsPackage.VALUE_PACKAGE_TYPE_1_MONTH);
        month.setBeginDay(25L);
        month.setEndDay(5L);
        Date begin = FeeSettingsPackage.findPackageBeginDate(month);
        assertTrue(FeeSettingsPackage.findPackageEndDate(month, begin).after(begin));
        FeeSettingsPackage year = new FeeSettingsPackage();
        year.setPackageType(FeeSettingsPackage.VALUE_PACKAGE_TYPE_1_YEAR);
        // A yearly package from 1 November to 28 February crosses the year end in the same way.
        year.setBeginMonth(11L);
        year.setBeginDay(1L);
        year.setEndMonth(2L);
        year.setEndDay(28L);
        begin = FeeSettingsPackage.findPackageBeginDate(year);
        assertTrue(FeeSettingsPackage.findPackageEndDate(year, begin).after(begin));
    }

    @Test
    public void screenWithoutBike() {
        // Opened with no bike, the screen finishes with the parameter error toast.
        EBikeOperationActivity op = open(EBikeOperationActivity.class, new Intent());
        assertTrue(op.isFinishing());
        assertEquals("参数错误", toast());
    }

    /** Lets the server clock show today's given time. */
    private static void serverTime(int hour, int minute, int second) {
        // Today's date in the default time zone with hour, minute and second replaced; the
        // milliseconds stay those of now.
        Calendar c = Calendar.getInstance();
        c.set(Calendar.HOUR_OF_DAY, hour);
        c.set(Calendar.MINUTE, minute);
        c.set(Calendar.SECOND, second);
        synchronized (server) {
            // The shift is the difference from the real clock, so it is negative for an earlier
            // time today; later moves add to it.
            server.clockShiftMs = c.getTimeInMillis() - System.currentTimeMillis();
        }
    }

    /** Taps the first station's marker, then the order button of the car's row in the panel. */
    private static CarOrderActivity pickCar(MainActivity main, String carNo) {
        BaiduMap map = ((MapView) main.findViewById(R.id.bMapView)).getMap();
        waitFor("the stations' markers", () -> map.getOverlays().stream().filter(m -> m instanceof Marker).count() >= 3);
        for (Overlay overlay : map.getOverlays()) {
            // The panel's station name is read again before each marker, so clicking stops once
            // 西湖文化广场站 shows.
            if (overlay instanceof Marker && !"西湖文化广场站".equals(text(main, R.id.networkName))) {
                map.performMarkerClick((Marker) overlay);
                settle();
            }
        }
        ListView cars = main.findViewById(R.id.listViewCars);
        // Row 0 is always taken. The carNo check shows which vehicle that row holds under the
        // card's allowEbike setting.
        cars.getAdapter().getView(0, null, cars).findViewById(R.id.btnOrder).performClick();
        CarOrderActivity screen = next(CarOrderActivity.class);
        assertEquals(carNo, text(screen, R.id.carNo));
        return screen;
    }

    /** From the start: the first station's e-bike reserved, its screen open. */
    private EBikeOperationActivity reserve(MainActivity main) {
        // E2001 confirms that row 0 is the e-bike.
        CarOrderActivity screen = pickCar(main, "浙A·E2001");
        click(screen, R.id.btnOrder);
        return next(EBikeOperationActivity.class);
    }

    /** The scanner the screen started reads the code. */
    private static void scan(Activity screen, String code) {
        Intent scanner = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // Confirms the screen started the app's own scanner before its result is delivered.
        assertEquals(ScanUseVehicleActivity.class.getName(), scanner.getComponent().getClassName());
        shadowOf(screen).receiveResult(scanner, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    private Model.Order order() {
        // The card's first order with a state below ORDER_DONE, read under the server's lock; null
        // when none is open.
        synchronized (server) {
            return server.orders.values().stream().filter(o -> o.cardId.equals(card.cardId) && o.state < Model.ORDER_DONE)
                    .findFirst().orElse(null);
        }
    }
}
