/*
 * Drives the app's car screens end to end against the inherited test server, checking both what
 * the screens show and the server's car, order and card records. Each test logs in with this
 * class's phone. reserve and drive build the shared path: pick the first car at a station, reserve
 * it, let the Bluetooth attempt lapse until network control appears, then unlock and start. They
 * store the reserved car and its open order in fields that later assertions read. Server fields
 * are changed under the server's lock, and time moves by adding to its clock shift and then idling
 * the main looper so the screens refresh.
 */
package com.fenrovex.rentcarall;

import android.app.Activity;
import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.model.LatLng;
import com.fenrovex.backend.Model;
import com.fenrovex.rentcarall.activity.CarOperationActivity;
import com.fenrovex.rentcarall.activity.CarOrderActivity;
import com.fenrovex.rentcarall.activity.CarOverMessActivity;
import com.fenrovex.rentcarall.activity.CarUseEndActivity;
import com.fenrovex.rentcarall.activity.CostEstimateActivity;
import com.fenrovex.rentcarall.activity.CouponListActivity;
import com.fenrovex.rentcarall.activity.MainActivity;
import com.fenrovex.rentcarall.activity.MessageViewActivity;
import com.fenrovex.rentcarall.api.vo.time.mess.ListCarInfoItem;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.view.BdmapManCarView;
import com.google.zxing.client.android.Intents;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The time rental of a car: reserve, operate over the network fallback, return, pay the bill, charge. */
public class CarRentalTest extends RiderTest {

    /**
     * The phone every logIn call here uses, also handed to the superclass constructor.
     */
    private static final String PHONE = "13800000009";
    /**
     * Set by reserve to the server's car 1, the first row at 西湖文化广场站. Tests read its lock,
     * ignition, horn and charging fields directly.
     */
    private Model.Car car;
    /**
     * Set by reserve to the card's first order whose state is below ORDER_DONE, which is the
     * reservation just made. It stays the same object once it becomes a ride, so waits can watch
     * its state and stopSince.
     */
    private Model.Order order;

    public CarRentalTest() {
        super(PHONE, false);
    }

    @Test
    public void rentAndPay() {
        // The reservation, the 8-second Bluetooth wait, the unlock and the start all happen in
        // drive before any figure is read.
        CarOperationActivity op = drive();
        // At the start the amount equals one fee unit, the 10.0 per 30 minutes shown on the order
        // screen.
        waitFor("the trip figures", () -> text(op, R.id.amount).equals("￥10.0"));
        synchronized (server) {
            // The clock moves 45 minutes and 12.4 km are added to the odometer; the app sees both
            // only on its next refresh.
            server.clockShiftMs += 45 * 60000L;
            car.mile += 12.4;
        }
        // A minute of main-looper time lets the screen's periodic refresh run against the shifted
        // clock.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(1));
        waitFor("the figures after 45 minutes", () -> text(op, R.id.rentTime).equals("45分钟") && text(op, R.id.amount).equals("￥20.2"));
        assertEquals("1.9KWH", text(op, R.id.kwh));

        // The car is stopped before the trip is ended, and the wait checks that the server
        // recorded the stop.
        click(op, R.id.btnCarStop);
        waitFor("stopped", () -> car.acc == 0 && order.stopSince != null);
        click(op, R.id.btnCarOver);
        CarOverMessActivity bill = next(CarOverMessActivity.class);
        // The server's prepared bill and the screen must agree on 20.2, as a number and as text.
        assertEquals(20.2, order.readyBill.get("money").getAsDouble(), 0.001);
        assertEquals("20.2", text(bill, R.id.money));
        // The balance shown is the card's 200 before payment; paying 20.2 leaves 200 - 20.2 =
        // 179.8, checked below.
        assertEquals("200", text(bill, R.id.balance));
        // One list row for each entry in the bill's feeContents array.
        assertEquals(order.readyBill.getAsJsonArray("feeContents").size(), ((ListView) bill.findViewById(R.id.lvFeeContent)).getAdapter().getCount());
        click(bill, R.id.btnPay);
        CarUseEndActivity end = next(CarUseEndActivity.class);
        // Paying closes the order, frees the car and locks its doors.
        assertEquals(Model.ORDER_DONE, order.state);
        assertEquals(Model.CAR_IDLE, car.state);
        assertTrue(car.doorLocked);
        assertEquals(179.8, card.money, 0.001);
        assertEquals("20.2", text(end, R.id.money));
        assertEquals("用车45分钟，行驶12.4公里", text(end, R.id.estimateContent));

        // after use: charging at a pile, started and ended by scanning its code
        click(end, R.id.btnCharging);
        // The charging button opens the scanner; scanPile feeds it pile P01 with gun 2 and presses
        // the dialog's start button.
        scanPile(end, "P01,2", "开始充电");
        waitFor("charging", () -> car.charging && "P01".equals(car.pile) && car.gun == 2L);
        // Scanning the same pile and gun again offers to end charging, after which the car has no
        // pile.
        click(end, R.id.btnCharging);
        scanPile(end, "P01,2", "结束充电");
        waitFor("charging ended", () -> !car.charging && car.pile == null);
        // a gun number that is not plain digits is refused as a bad code
        click(end, R.id.btnCharging);
        // scan is used rather than scanPile because only the refusal toast is checked, not a
        // dialog.
        scan(end, "P01,2 ");
        assertEquals("充电桩编码格式错误", toast());
    }

    @Test
    public void carOrderScreen() {
        // Row 0 at this station is car 1, whose order screen shows 10.0 per 30 minutes with a
        // 150.0 per day cap.
        CarOrderActivity screen = pickCar(logIn(PHONE, "123456"), "西湖文化广场站", 0);
        assertEquals("10.0/30分钟", text(screen, R.id.tvStartMess));
        assertEquals("150.0元/天", text(screen, R.id.tvDayMax));
        assertEquals("西湖文化广场站", text(screen, R.id.aName));
        // The rental information link opens the agreement text in a message view.
        click(screen, R.id.tvRentalInformation);
        MessageViewActivity agreement = next(MessageViewActivity.class);
        assertTrue(text(agreement, R.id.tvContent).contains("青禾出行客户服务协议"));
        // no map app on the phone: the app offers to install it
        click(screen, R.id.btnNavigation);
        assertEquals("您尚未安装百度地图app或app版本过低，点击确认安装？", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
    }

    @Test
    public void cancelAndHonk() {
        // Only reserved, not driven: the horn and cancel buttons are used straight from the
        // reservation screen.
        CarOperationActivity op = reserve(logIn(PHONE, "123456"));
        // Read before the click so the wait looks for exactly one more honk.
        int honks = car.honks;
        click(op, R.id.btnCarWhistle);
        waitFor("the horn", () -> car.honks == honks + 1);
        click(op, R.id.btnCancel);
        // Cancelling asks for confirmation, and the positive button gives it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The order and car states are read only after the screen has finished.
        waitFor("cancelled", op::isFinishing);
        assertEquals(Model.ORDER_CANCELLED, order.state);
        assertEquals(Model.CAR_IDLE, car.state);
    }

    @Test
    public void payWithCoupon() {
        // A 7.9 coupon on this card, unused and valid far ahead, so the coupon list offers it.
        Model.Coupon coupon = new Model.Coupon();
        coupon.id = 1090L;
        coupon.cardId = card.cardId;
        coupon.title = "测试用车券";
        coupon.couponMoney = 7.9;
        coupon.validityEnd = "2099-12-31";
        coupon.status = "未用";
        synchronized (server) {
            server.coupons.add(coupon);
            // With 5.0 on the card a bill of 10 cannot be paid, so the first payment must be
            // refused.
            card.money = 5.0;
        }
        CarOperationActivity op = drive();
        click(op, R.id.btnCarOver);
        CarOverMessActivity bill = next(CarOverMessActivity.class);
        // Ending right after the start bills the minimum 10, shown without a decimal part.
        assertEquals("10", text(bill, R.id.money));
        click(bill, R.id.btnPay);
        waitFor("the refusal", () -> "余额不足，请充值".equals(toast()));
        // A refused payment leaves the order in use and the balance untouched.
        assertEquals(Model.ORDER_IN_USE, order.state);
        assertEquals(5.0, card.money, 0.001);

        click(bill, R.id.btnSelectCoupon);
        // The coupon list is started for a result. The intent is kept so the list's result can be
        // delivered back to the bill under it.
        Intent pick = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        CouponListActivity coupons = open(CouponListActivity.class, pick);
        ListView list = coupons.findViewById(R.id.listView);
        waitFor("the coupons", () -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Clicking the only row sets the list's result, which the bill then receives as though the
        // list had closed.
        list.performItemClick(null, 0, 0);
        shadowOf(bill).receiveResult(pick, shadowOf(coupons).getResultCode(), shadowOf(coupons).getResultIntent());
        // shown to the cent (10 - 7.9 is 2.0999999999999996 as a double)
        assertEquals("2.1", text(bill, R.id.money));
        click(bill, R.id.btnPay);
        next(CarUseEndActivity.class);
        // The card pays 10 - 7.9 = 2.1, leaving 5.0 - 2.1 = 2.9, and the coupon is marked used.
        assertEquals(2.9, card.money, 0.001);
        assertEquals("已用", coupon.status);
        assertEquals(Model.CAR_IDLE, car.state);
    }

    @Test
    public void costEstimate() {
        logIn(PHONE, "123456");
        // Car 3's item, as the server lists it, is converted into the ListCarInfoItem the estimate
        // screen reads from its extra.
        ListCarInfoItem item = BaseService.StrToJson(server.cars.get(3L).item(null).toString(), ListCarInfoItem.class);
        CostEstimateActivity screen = open(CostEstimateActivity.class, new Intent().putExtra(CostEstimateActivity.LOAD_DATA_NAME, item));
        BdmapManCarView map = screen.findViewById(R.id.bdmapManCarView);
        // Before any location arrives, the map holds a single overlay.
        assertEquals(1, map.allOverlays.size());
        waitFor("the user's place", () -> map.manLocation != null);
        // the user moves the map to the destination
        map.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(30.2457, 120.2112)));
        waitFor("the destination", () -> text(screen, R.id.xldh_endLoc).length() > 0);
        click(screen, R.id.xldh_yugumoney);
        // The estimate comes as a dialog whose message holds the 10.0 fee.
        waitFor("the estimate", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()).contains("用车费用：10.0元"));
        assertEquals("费用预估", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle());
        click(screen, R.id.xldh_startCharging);
        // The estimate screen has its own start and end charging buttons, which go through the
        // same scanner and pile dialog.
        scanPile(screen, "P07,1", "开始充电");
        Model.Car car3 = server.cars.get(3L);
        waitFor("charging", () -> car3.charging && "P07".equals(car3.pile));
        click(screen, R.id.xldh_endCharging);
        scanPile(screen, "P07,1", "结束充电");
        waitFor("charging ended", () -> !car3.charging);
        click(screen, R.id.xldh_startCharging);
        // The gun number "A1" fails the format check the same way the trailing space did in
        // rentAndPay.
        scan(screen, "P07,A1");
        assertEquals("充电桩编码格式错误", toast());
        // a centre without positive coordinates has no address, and no later lookup replaces that
        map.mBaiduMap.setMapStatus(MapStatusUpdateFactory.newLatLng(new LatLng(-30.2457, 120.2112)));
        // settle lets the lookup started by the map move finish before the address is read.
        settle();
        assertEquals("地址未找到", text(screen, R.id.xldh_endLoc));
    }

    @Test
    public void screensWithoutCar() {
        // An intent with no extras: the screen finishes at once with the parameter error toast.
        CarOperationActivity op = open(CarOperationActivity.class, new Intent());
        assertTrue(op.isFinishing());
        assertEquals("参数错误", toast());
        // The estimate screen likewise finishes when it gets no car item.
        assertTrue(open(CostEstimateActivity.class, new Intent()).isFinishing());
    }

    @Test
    public void reservationEnds() {
        MainActivity main = logIn(PHONE, "123456");
        CarOperationActivity op = reserve(main);
        // The main screen shows its use button once it knows about the reservation.
        waitFor("the main screen's use button", () -> main.findViewById(R.id.btnUseCar).getVisibility() == View.VISIBLE);
        // Bluetooth is off: the app asks to switch it on, the user agrees
        BluetoothAdapter bluetooth = BluetoothAdapter.getDefaultAdapter();
        // Bluetooth is off before the click so the screen must ask for it, and on again before the
        // result arrives so connecting can go ahead.
        shadowOf(bluetooth).setEnabled(false);
        click(op, R.id.btnLinkBluetooth);
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, ask.getAction());
        shadowOf(bluetooth).setEnabled(true);
        // Delivering RESULT_OK for the enable request is how the user's agreement reaches the
        // screen.
        shadowOf(op).receiveResult(ask, Activity.RESULT_OK, null);
        connect(op);
        synchronized (server) {
            // One minute past the reservation's length, so the reservation has run out before the
            // door is opened.
            server.clockShiftMs += (server.reserveMinutes + 1) * 60000L;
        }
        click(op, R.id.btnCarOpen);
        waitFor("the refusal", () -> "预约已失效，请重新预约".equals(toast()));
        assertTrue(car.doorLocked);
        assertEquals(Model.ORDER_CANCELLED, order.state);
        assertEquals(Model.CAR_IDLE, car.state);
    }

    @Test
    public void leaveWhileConnecting() {
        // The order button is pressed without next here, so the started intent can be built
        // through a controller that is later destroyed.
        click(pickCar(logIn(PHONE, "123456"), "西湖文化广场站", 0), R.id.btnOrder);
        Intent[] started = new Intent[1];
        // The one-element array carries the intent out of the lambda, which cannot assign a local
        // variable.
        waitFor("the car's screen", () -> (started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        ActivityController<CarOperationActivity> op = Robolectric.buildActivity(CarOperationActivity.class, started[0]).setup();
        click(op.get(), R.id.btnLinkBluetooth);
        // Two seconds into the Bluetooth attempt, well short of the eight that connect waits.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // the user leaves while Bluetooth still connects: the closed screen does not go over to network control
        op.pause().stop().destroy();
        // The rest of the wait is idled after destroy; had the handover run, the open button would
        // show.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, op.get().findViewById(R.id.iniBluetoothLayout).getVisibility());
        assertFalse(op.get().findViewById(R.id.btnCarOpen).getVisibility() == View.VISIBLE);
    }

    /** From the start: the first station's first car reserved, its screen open. */
    private CarOperationActivity reserve(MainActivity main) {
        // Row 0 at this station is car 1; its number on the order screen confirms the right car.
        CarOrderActivity screen = pickCar(main, "西湖文化广场站", 0);
        car = server.cars.get(1L);
        assertEquals(car.carNo, text(screen, R.id.carNo));
        click(screen, R.id.btnOrder);
        CarOperationActivity op = next(CarOperationActivity.class);
        synchronized (server) {
            // The first open order, meaning any state below ORDER_DONE, read under the server's
            // lock.
            order = server.orders.values().stream().filter(o -> o.cardId.equals(card.cardId) && o.state < Model.ORDER_DONE)
                    .findFirst().orElse(null);
        }
        assertEquals(Model.CAR_RESERVED, car.state);
        // The expiry line shows the order's endTime formatted as HH:mm.
        assertEquals("预约将在" + new SimpleDateFormat("HH:mm").format(order.endTime) + "失效", text(op, R.id.orderCancelTime));
        return op;
    }

    /** Reserved, unlocked and started over the network. */
    private CarOperationActivity drive() {
        CarOperationActivity op = reserve(logIn(PHONE, "123456"));
        click(op, R.id.btnLinkBluetooth);
        connect(op);
        // The over button is disabled before the start and enabled after it.
        assertFalse(op.findViewById(R.id.btnCarOver).isEnabled());
        click(op, R.id.btnCarOpen);
        waitFor("unlocked", () -> !car.doorLocked);
        click(op, R.id.btnCarRun);
        // The start counts as done only when the ignition is on and both the order and the car are
        // in use.
        waitFor("started", () -> car.acc == 1 && order.state == Model.ORDER_IN_USE && car.state == Model.CAR_IN_USE);
        assertTrue(op.findViewById(R.id.btnCarOver).isEnabled());
        return op;
    }

    /** AppTest.logIn at a person's pace: xUtils drops the log-in click when it comes within 300 ms of the guide's. */
    /** Taps the station's marker, then the order button of the car's row in the panel. */
    private static CarOrderActivity pickCar(MainActivity main, String station, int row) {
        BaiduMap map = ((MapView) main.findViewById(R.id.bMapView)).getMap();
        // Three or more markers mean the stations have loaded.
        waitFor("the stations' markers", () -> map.getOverlays().stream().filter(m -> m instanceof Marker).count() >= 3);
        for (Overlay overlay : map.getOverlays()) {
            // The panel's station name is read again before each marker, so clicking stops once
            // the wanted station shows. If it never shows, the panel keeps the last marker
            // clicked.
            if (overlay instanceof Marker && !station.equals(text(main, R.id.networkName))) {
                map.performMarkerClick((Marker) overlay);
                // settle lets the marker click update the panel before the next name check.
                settle();
            }
        }
        ListView cars = main.findViewById(R.id.listViewCars);
        // The row view is built from the adapter, not taken from the list, so its order button can
        // be clicked even when the row is not laid out.
        cars.getAdapter().getView(row, null, cars).findViewById(R.id.btnOrder).performClick();
        return next(CarOrderActivity.class);
    }

    /** Lets the Bluetooth wait pass: with no car answering, the screen goes over to network control. */
    private static void connect(CarOperationActivity op) {
        // Eight seconds of main-looper time cover the Bluetooth attempt; the visible open button
        // shows the handover to network control.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(8));
        assertEquals(View.VISIBLE, op.findViewById(R.id.btnCarOpen).getVisibility());
    }

    /** The scanner the screen started reads the pile's code; the dialog's button is pressed. */
    private static void scanPile(Activity screen, String code, String button) {
        scan(screen, code);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The neutral button's label tells whether the dialog offers to start or to end charging,
        // so it is checked before being pressed.
        assertEquals(button, dialog.getButton(DialogInterface.BUTTON_NEUTRAL).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    }

    /** The scanner the screen started reads the code. */
    private static void scan(Activity screen, String code) {
        // The latest started activity is taken as the scanner, and its result carries the code in
        // the zxing result extra.
        Intent scan = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        shadowOf(screen).receiveResult(scan, Activity.RESULT_OK, new Intent().putExtra(Intents.Scan.RESULT, code));
    }

    /** A click as a person makes it: xUtils drops a click that comes within 300 ms of the last one. */
}
