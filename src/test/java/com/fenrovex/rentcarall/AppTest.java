package com.fenrovex.rentcarall;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenrovex.backend.RentalServer;
import com.fenrovex.rentcarall.activity.LoadGuideActivity;
import com.fenrovex.rentcarall.activity.LoginActivity;
import com.fenrovex.rentcarall.activity.MainActivity;
import com.fenrovex.rentcarall.api.vo.event.GcUser;
import com.fenrovex.rentcarall.api.vo.time.mess.CardInfoItem;
import com.fenrovex.rentcarall.service.BaseService;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the app under Robolectric against the backend stand-in, as a user who grants the permissions.
 * Keep "TestClass_method" under 40 characters: Robolectric names its files folder after it, and with a
 * longer path xUtils' download lock names collide and the start's image downloads fail.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {

    protected static RentalServer server;

    @BeforeClass
    public static void startServer() {
        if (server == null) {
            server = RentalServer.start();
        }
        server.setAsProxy();
    }

    @Before
    public void freshProcess() {
        if (System.getProperty("log") != null) {
            ShadowLog.stream = System.out;
        }
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION,
                Manifest.permission.CAMERA, Manifest.permission.READ_PHONE_STATE, Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // the phone's own id, which log-in and binding send
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setDeviceId("860000000000001");
        // the statics of a new process
        BaseService.access_token = "";
        BaseService.gc_token = "";
        BaseService.userId = 0L;
        BaseService.userType = 3;
        BaseService.isGroup = false;
        BaseService.loginUser = new CardInfoItem();
        BaseService.gcUser = new GcUser();
        BaseService.loginName = "";
        BaseService.loginPass = "";
        BaseService.orderId = null;
    }

    /** From the start: the guide, the log-in screen, then the main screen. */
    protected static MainActivity logIn(String phone, String password) {
        Robolectric.buildActivity(LoadActivity.class).setup();
        LoadGuideActivity guide = next(LoadGuideActivity.class);
        click(guide, R.id.btnLogin);
        LoginActivity login = next(LoginActivity.class);
        type(login, R.id.loginName, phone);
        type(login, R.id.login_password, password);
        click(login, R.id.activity_login_loginBtn);
        return next(MainActivity.class);
    }

    /** Lets the main looper run until the condition holds (xUtils answers on its own threads). */
    protected static void waitFor(String what, Callable<Boolean> condition) {
        long end = System.currentTimeMillis() + 20000;
        try {
            while (System.currentTimeMillis() < end) {
                shadowOf(Looper.getMainLooper()).idle();
                if (Boolean.TRUE.equals(condition.call())) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            throw new AssertionError(what, e);
        }
        fail("timed out waiting for " + what + ", last toast: " + ShadowToast.getTextOfLatestToast());
    }

    protected static void settle() {
        for (int i = 0; i < 25; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    /** Waits for the next screen the app starts, checks its class and opens it. */
    @SuppressWarnings("unchecked")
    protected static <T extends Activity> T next(Class<T> expected) {
        final Intent[] started = new Intent[1];
        waitFor(expected.getSimpleName(), () -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null;
        });
        assertEquals(expected.getName(), started[0].getComponent().getClassName());
        return Robolectric.buildActivity(expected, started[0]).setup().get();
    }

    protected static <T extends Activity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** A tap as a person makes it: xUtils drops a click that comes within 300 ms of the one before. */
    protected static void click(Activity activity, int id) {
        try {
            Thread.sleep(350);
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    protected static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The texts a person sees on the screen. */
    protected static String screenText(Activity activity) {
        StringBuilder sb = new StringBuilder();
        collect(activity.getWindow().getDecorView(), sb);
        return sb.toString();
    }

    private static void collect(View view, StringBuilder sb) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            sb.append(((TextView) view).getText()).append(" | ");
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), sb);
            }
        }
    }
}
