/*
 * Robolectric tests of the service screens: the driver-licence upload, fault reports, trip
 * history, sharing and static pages. Cards come from this file's newCard, whose ids are taken from
 * the phone number. takePhoto stands in for the camera: it registers LegacyMediaStore, clicks the
 * photo button, and maps the output URI's id back to the file path the screen inserted. It then
 * writes a 64×48 JPEG there and returns RESULT_OK. Tests compare the bytes the server stored with
 * that file's bytes.
 */
package com.fenrovex.rentcarall;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.Marker;

import com.fenrovex.backend.Model;
import com.fenrovex.rentcarall.activity.CarOrderActivity;
import com.fenrovex.rentcarall.activity.CustomerServiceActivity;
import com.fenrovex.rentcarall.activity.DrivereportActivity;
import com.fenrovex.rentcarall.activity.DrivereportDetailActivity;
import com.fenrovex.rentcarall.activity.FaultCarActivity;
import com.fenrovex.rentcarall.activity.FaultLockActivity;
import com.fenrovex.rentcarall.activity.FaultStopActivity;
import com.fenrovex.rentcarall.activity.MainActivity;
import com.fenrovex.rentcarall.activity.MessageViewActivity;
import com.fenrovex.rentcarall.activity.PersonalCenterActivity;
import com.fenrovex.rentcarall.activity.ShareActivity;
import com.fenrovex.rentcarall.activity.UploadDriverActivity;
import com.fenrovex.rentcarall.activity.WebMessActivity;
import com.fenrovex.view.BdmapManCarView;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Supplier;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ServiceJobsTest extends AppTest {

    @Test
    public void driverCheck() throws Exception {
        Model.Card card = newCard("13912000021", "已交押金");
        click(logIn(card.bindPhone, "123456"), R.id.btnUserCentre);
        click(next(PersonalCenterActivity.class), R.id.llItem4);
        UploadDriverActivity upload = next(UploadDriverActivity.class);
        // The checks run in order: the name is checked first, then the ID number.
        click(upload, R.id.btnNext);
        assertEquals("请录入您的真实姓名", toast());
        type(upload, R.id.cName, "王五");
        click(upload, R.id.btnNext);
        assertEquals("请录入您的身份证号码", toast());
        type(upload, R.id.identifyCardNo, "330100199505050033");
        File photo = takePhoto(upload, R.id.btnCamera);
        click(upload, R.id.btnNext);
        waitFor("the upload", upload::isFinishing);
        assertEquals("上传成功", toast());
        assertEquals("等待审核", card.cardState);
        assertEquals("王五", card.cName);
        assertEquals(photo.getName(), card.drivingPhotoName);
        // The server must hold exactly the bytes of the file the camera wrote.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), card.drivingPhoto);
    }

    @Test
    public void driverPhotoRecreated() throws Exception {
        Model.Card card = newCard("13912000027", "已交押金");
        click(logIn(card.bindPhone, "123456"), R.id.btnUserCentre);
        click(next(PersonalCenterActivity.class), R.id.llItem4);
        // The activity is built from the started intent through a controller so the test can
        // recreate it later.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        ActivityController<UploadDriverActivity> screen = Robolectric.buildActivity(UploadDriverActivity.class, started).setup();
        // the system recreates the screen while the camera app is in front
        File photo = takePhoto(screen.get(), R.id.btnCamera, () -> screen.recreate().get());
        UploadDriverActivity upload = screen.get();
        type(upload, R.id.cName, "王五");
        type(upload, R.id.identifyCardNo, "330100199505050033");
        click(upload, R.id.btnNext);
        waitFor("the upload", upload::isFinishing);
        assertEquals(photo.getName(), card.drivingPhotoName);
    }

    @Test
    public void faultReports() throws Exception {
        click(logIn("13800000001", "123456"), R.id.btnService);
        CustomerServiceActivity service = next(CustomerServiceActivity.class);
        click(service, R.id.llFault);
        FaultCarActivity car = next(FaultCarActivity.class);
        type(car, R.id.etCarNo, "浙A·D1002");
        click(car, R.id.cb2);
        click(car, R.id.cb3);
        // Ticking 2, then 3, then unticking 2 leaves only the third box's text.
        click(car, R.id.cb2);
        assertEquals("无法锁车，", text(car, R.id.etContent));
        // The count is the length of the text left, 5 characters.
        assertEquals("5", text(car, R.id.tvInputCount));
        click(car, R.id.btnSubmit);
        assertEquals("必须拍摄车况照片", toast());
        File photo = takePhoto(car, R.id.llAddPhoto);
        click(car, R.id.btnSubmit);
        waitFor("the fault report", car::isFinishing);
        Model.Fault fault = lastFault();
        assertEquals("车辆故障", fault.faultType);
        assertEquals("无法锁车，", fault.createContent);
        assertEquals(photo.getName(), fault.fileNames.get(0));
        // The photo is sent under the part name files1.
        assertArrayEquals(Files.readAllBytes(photo.toPath()), fault.files.get("files1"));

        click(service, R.id.llLock);
        FaultLockActivity lock = next(FaultLockActivity.class);
        type(lock, R.id.etCarNo, "浙A·X9999");
        click(lock, R.id.btnSubmit);
        assertEquals("请录入详细描述", toast());
        type(lock, R.id.etContent, "扫码后车门打不开");
        click(lock, R.id.btnSubmit);
        // An unknown plate is refused and the screen stays open; the known plate goes through.
        waitFor("the refusal", () -> "未找到该车辆，请核对车牌号码".equals(toast()));
        assertFalse(lock.isFinishing());
        type(lock, R.id.etCarNo, "浙A·D1001");
        click(lock, R.id.btnSubmit);
        waitFor("the unlock report", lock::isFinishing);
        assertEquals("开锁故障", lastFault().faultType);
        // The lock report sends no photo.
        assertNull(lastFault().files.get("files1"));

        click(service, R.id.llStop);
        FaultStopActivity stop = next(FaultStopActivity.class);
        type(stop, R.id.etCarNo, "浙A·D1003");
        type(stop, R.id.etContent, "车辆停在消防通道");
        photo = takePhoto(stop, R.id.llAddPhoto);
        click(stop, R.id.btnSubmit);
        waitFor("the parking report", stop::isFinishing);
        assertEquals("违章停车", lastFault().faultType);
        assertArrayEquals(Files.readAllBytes(photo.toPath()), lastFault().files.get("files1"));

        click(service, R.id.llOther);
        WebMessActivity guide = next(WebMessActivity.class);
        // The other item opens the user guide in a web view; only the loaded URL is checked.
        assertEquals("http://api1.example:8989/wgs/static/html/userGuide.html",
                shadowOf((WebView) guide.findViewById(R.id.webView)).getLastLoadedUrl());
    }

    @Test
    public void trips() throws Exception {
        Model.Card card = newCard("13912000024", "正常");
        synchronized (server) {
            // Two trips, a car trip (type 1) and an e-bike trip (type 2); the list must show only
            // one.
            server.trips.add(trip(card, 1L, "2024-04-01 10:00:00", "30.2772", "120.1630", "30.2457", "120.2112", 95L));
            server.trips.add(trip(card, 2L, "2024-04-02 10:00:00", "30.2718", "120.1619", "30.2772", "120.1630", 20L));
        }
        click(logIn(card.bindPhone, "123456"), R.id.btnUserCentre);
        click(next(PersonalCenterActivity.class), R.id.llItem2);
        DrivereportActivity list = next(DrivereportActivity.class);
        ListView rows = list.findViewById(R.id.listView);
        waitFor("the trips", () -> rows.getAdapter() != null);
        assertEquals(1, rows.getAdapter().getCount());
        assertEquals("浙A·D1001", firstRow(rows, R.id.carNo));
        shadowOf(rows).performItemClick(0);
        DrivereportDetailActivity detail = next(DrivereportDetailActivity.class);
        // 95 minutes is shown as 1 hour 35 minutes.
        assertEquals("1小时35分钟", text(detail, R.id.sumTime));
        assertEquals("32.5", text(detail, R.id.money2));
        assertEquals("2024-04-01 10:00:00", text(detail, R.id.leaseTimeS));
        assertEquals("12.00元", text(detail, R.id.timeFee));
        waitFor("the addresses", () -> !text(detail, R.id.endAddress).isEmpty());
        // The addresses are shown as coordinates with six decimals.
        assertEquals("30.277200,120.163000", text(detail, R.id.startAddress));
        assertEquals("30.245700,120.211200", text(detail, R.id.endAddress));
        BdmapManCarView map = detail.findViewById(R.id.bdmapManCarView);
        // The trip map must hold two overlays.
        assertEquals(2, map.mBaiduMap.getOverlays().size());
    }

    @Test
    public void share() throws Exception {
        Model.Card card = newCard("13912000025", "正常");
        // A second card, invited by the first, is the one row of the invite list.
        newCard("13912000026", "已绑手机").inviterCardId = card.cardId;
        click(logIn(card.bindPhone, "123456"), R.id.btnUserCentre);
        click(next(PersonalCenterActivity.class), R.id.llItem6);
        ShareActivity share = next(ShareActivity.class);
        ListView users = share.findViewById(R.id.listView);
        waitFor("the invited users", () -> users.getAdapter() != null);
        assertEquals(1, users.getAdapter().getCount());
        // The phone is masked: the first three and last four digits are kept.
        assertEquals("139****0026", firstRow(users, android.R.id.text1));
        click(share, R.id.shareItem1);
        // The first share item starts no activity here.
        assertNull(shadowOf(share).getNextStartedActivity());
        click(share, R.id.shareItem3);
        Intent chooser = shadowOf(share).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The text inside the chooser carries the sharer's phone and invite code.
        assertEquals("http://api1.example:8989/wgs/static/html/share.html?s=13912000025&code=INV" + card.cardId,
                chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent.class).getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void pages() throws Exception {
        MainActivity main = logIn("13800000001", "123456");
        BaiduMap map = ((MapView) main.findViewById(R.id.bMapView)).getMap();
        waitFor("the stations", () -> !map.getOverlays().isEmpty());
        // The first station marker is tapped, which loads its cars.
        map.performMarkerClick((Marker) map.getOverlays().get(0));
        ListView cars = main.findViewById(R.id.listViewCars);
        waitFor("the cars", () -> cars.getAdapter() != null && cars.getAdapter().getCount() > 0);
        shadowOf(cars).populateItems();
        cars.getChildAt(0).findViewById(R.id.btnOrder).performClick();
        click(next(CarOrderActivity.class), R.id.tvRentalInformation);
        MessageViewActivity licence = next(MessageViewActivity.class);
        assertEquals("用户协议", text(licence, R.id.title));
        assertTrue(text(licence, R.id.tvContent).startsWith("特别提示"));

        click(main, R.id.btnUserCentre);
        click(next(PersonalCenterActivity.class), R.id.llItem9);
        WebView web = next(WebMessActivity.class).findViewById(R.id.webView);
        String url = shadowOf(web).getLastLoadedUrl();
        assertEquals("http://api1.example:8989/wgs/static/html/serviceAgreement.html", url);
        // The page at that URL is fetched, and its body must contain the agreement's heading.
        try (InputStream page = new URL(url).openStream()) {
            assertTrue(new String(page.readAllBytes(), StandardCharsets.UTF_8).contains("<h1>客户服务协议</h1>"));
        }
    }

    private static String firstRow(ListView list, int id) {
        // populateItems lays the list out so that getChildAt(0) exists.
        shadowOf(list).populateItems();
        return ((TextView) list.getChildAt(0).findViewById(id)).getText().toString();
    }

    private static Model.Trip trip(Model.Card card, Long vehicleType, String start, String slat, String slng, String elat, String elng, long minutes) {
        Model.Trip trip = new Model.Trip();
        trip.cardId = card.cardId;
        trip.vehicleType = vehicleType;
        trip.carNo = vehicleType == 1L ? "浙A·D1001" : "浙A·E2001";
        trip.carType = 48L;
        trip.stime = start;
        // The end time replaces "10:00" with "11:35", so only starts at 10:00 get a later end.
        trip.etime = start.replace("10:00", "11:35");
        trip.slat = slat;
        trip.slng = slng;
        trip.elat = elat;
        trip.elng = elng;
        trip.sumTime = minutes;
        trip.money = 32.5;
        trip.timeFee = "12.00元";
        return trip;
    }

    /** logIn with a person's pace between the clicks. */
    /** A card of its own, with the car and e-bike deposits paid, in the given state. */
    private static Model.Card newCard(String phone, String state) {
        Model.Card card = new Model.Card();
        synchronized (server) {
            // The card id is the phone without its first digit, so 13912000021 gives 3912000021.
            card.cardId = Long.valueOf(phone.substring(1));
            card.cardNo = "C" + card.cardId;
            card.bindPhone = phone;
            card.password = "123456";
            card.cardState = state;
            // share() checks this invite code in the shared link.
            card.inviteCodeSelf = "INV" + card.cardId;
            card.allowCar = 1L;
            card.allowEbike = 1L;
            card.deposit = 199.0;
            server.cards.put(phone, card);
        }
        return card;
    }

    private static Model.Fault lastFault() {
        synchronized (server) {
            // The last fault in the list; an empty list throws.
            return server.faults.get(server.faults.size() - 1);
        }
    }

    /**
     * Taps the photo button; the camera writes a small JPEG into the file the screen registered with the
     * MediaStore and returns RESULT_OK.
     */
    private static File takePhoto(Activity screen, int button) throws Exception {
        return takePhoto(screen, button, () -> screen);
    }

    /** As above; the photo comes back to the screen that {@code after} gives once the camera is open. */
    private static File takePhoto(Activity screen, int button, Supplier<Activity> after) throws Exception {
        // External storage is mounted so the screen can create its photo file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        LegacyMediaStore media = new LegacyMediaStore();
        // The MediaStore authority now resolves to this provider, which records file paths.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, media);
        click(screen, button);
        Intent camera = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // insert returns the list size as the id, so id n maps to paths[n-1]; the first image gets
        // id 1 and path 0.
        File file = new File(media.paths.get((int) ContentUris.parseId(camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT, Uri.class)) - 1));
        // The screen only registered the path, so the folders are created here.
        file.getParentFile().mkdirs();
        ImageIO.write(new BufferedImage(64, 48, BufferedImage.TYPE_INT_RGB), "jpg", file);
        // The supplier runs after the camera intent has been started, so the result reaches the
        // screen it returns.
        shadowOf(after.get()).receiveResult(camera, Activity.RESULT_OK, null);
        return file;
    }

    /**
     * The device's MediaStore as the app's legacy external storage has it (Android 7 to 10): an image is
     * inserted with its file path (Robolectric's own refuses the path, as scoped storage does).
     */
    private static class LegacyMediaStore extends ContentProvider {
        /**
         * File paths in insertion order, read back by takePhoto through the inserted id.
         */
        final List<String> paths = new ArrayList<>();

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // The DATA column carries the file path the screen chose for the image.
            paths.add(values.getAsString(MediaStore.Images.Media.DATA));
            return ContentUris.withAppendedId(uri, paths.size());
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sortOrder) {
            return null;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
