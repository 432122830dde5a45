/*
 * Drives the account screens end to end under Robolectric using the base class helpers click,
 * type, next and waitFor. Most tests start from the launch screen; a few build one screen
 * directly. The shared `server` object holds cards and SMS codes. Tests read a code from it as the
 * user would read a message. They change its data only inside synchronized blocks, because the
 * app's requests run on xUtils' own threads. Some tests seed the LOCAL_BASE_INFO preferences with
 * a saved login before starting. New phones come from a class-wide counter so that cards never
 * collide.
 */
package com.fenrovex.rentcarall;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenrovex.backend.Model;
import com.fenrovex.rentcarall.activity.BindPhoneActivity;
import com.fenrovex.rentcarall.activity.LoadGuideActivity;
import com.fenrovex.rentcarall.activity.LoginActivity;
import com.fenrovex.rentcarall.activity.MainActivity;
import com.fenrovex.rentcarall.activity.PayActivity;
import com.fenrovex.rentcarall.activity.PersonalCenterActivity;
import com.fenrovex.rentcarall.activity.RegisterActivity;
import com.fenrovex.rentcarall.activity.ResetPasswordActivity;
import com.fenrovex.rentcarall.activity.SettingsActivity;
import com.fenrovex.rentcarall.activity.WebMessActivity;
import com.fenrovex.rentcarall.api.vo.event.RechargeSettings;
import com.fenrovex.rentcarall.service.BaseService;
import com.fenrovex.rentcarall.setting.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The account jobs, each from the app's start: guide, log in, register, reset password, bind phone, personal centre, settings. */
public class AccountTest extends AppTest {

    /**
     * Counter behind newPhone and newCard's card ids. It is static and the per-test setup never
     * touches it, so it keeps counting from test to test.
     */
    private static int phones;

    /** A phone number that has no card yet. */
    private static String newPhone() {
        // Pads the counter to four digits, so the third call gives 13911110003. Past 9999 the
        // number gains a fifth digit.
        return "1391111" + String.format("%04d", ++phones);
    }

    private static LoginActivity loginScreen() {
        // Runs the launch screen through setup. next then opens the guide it starts and fails if a
        // different screen comes first.
        Robolectric.buildActivity(LoadActivity.class).setup();
        click(next(LoadGuideActivity.class), R.id.btnLogin);
        return next(LoginActivity.class);
    }

    /** A new card with password 123456; returns its phone. */
    private static String newCard() {
        String phone = newPhone();
        // The card map is reached from the threads answering the app's requests, so it is changed
        // under the server's lock, as every change in this class is.
        synchronized (server) {
            Model.Card card = new Model.Card();
            // The id follows the counter that newPhone has just bumped, so phone 13911110003 gets
            // card 9003.
            card.cardId = 9000L + phones;
            card.bindPhone = phone;
            card.password = "123456";
            card.cardState = "正常";
            server.cards.put(phone, card);
        }
        return phone;
    }

    /** Asks for the SMS code with the button and returns it as the user reads it on the phone. */
    private static String smsCode(Activity activity, int button, String phone) {
        click(activity, button);
        // The server holds the code only once the app's request arrives, so the main looper is
        // idled until it appears. A code that is never sent fails the test after 20 seconds.
        waitFor("the SMS code", () -> server.smsCode(phone) != null);
        return server.smsCode(phone);
    }

    /** The next screen or action the app starts, without opening it. */
    private static Intent started() {
        final Intent[] intent = new Intent[1];
        // The assignment inside the condition keeps the intent it finds, because
        // getNextStartedActivity removes it from Robolectric's queue; a second call would return
        // the next intent or null.
        waitFor("a started screen", () -> (intent[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return intent[0];
    }

    private static String startedName() {
        Intent intent = started();
        // An intent with no component, such as a call action, is named by its action string
        // instead of a class.
        return intent.getComponent() == null ? intent.getAction() : intent.getComponent().getClassName();
    }

    /** Whether the phone keeps a log-in password. */
    private static boolean passwordKept() {
        // Only the key's presence is checked, not its value.
        return RuntimeEnvironment.getApplication().getSharedPreferences("LOCAL_BASE_INFO", Context.MODE_PRIVATE)
                .contains("LOCAL_SAVE_NAME_LOGIN_PASS");
    }

    private static String loginRefusal(LoginActivity login, String phone, String password) {
        type(login, R.id.loginName, phone);
        type(login, R.id.login_password, password);
        // Resetting first makes the toast that is read the one this click produces, not one left
        // by an earlier attempt. The wait returns as soon as any toast shows.
        ShadowToast.reset();
        click(login, R.id.activity_login_loginBtn);
        waitFor("the refusal", () -> toast() != null);
        return toast();
    }

    @Test
    public void guideSwipeGuest() {
        Robolectric.buildActivity(LoadActivity.class).setup();
        LoadGuideActivity guide = next(LoadGuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.viewPager);
        ViewGroup dots = guide.findViewById(R.id.pointGroup);
        // the three guide images the start downloaded
        assertEquals(3, pager.getAdapter().getCount());
        // Moving to the last page makes the pager hold the pages around it. Each child it then
        // holds must carry a loaded bitmap as its background.
        pager.setCurrentItem(2);
        settle();
        for (int i = 0; i < pager.getChildCount(); i++) {
            assertNotNull(((BitmapDrawable) pager.getChildAt(i).getBackground()).getBitmap());
        }
        // The dots follow the page: the third dot shows the focused image and the first shows the
        // unfocused one.
        assertEquals(R.mipmap.viewpage_point_focused, shadowOf(dots.getChildAt(2).getBackground()).getCreatedFromResId());
        assertEquals(R.mipmap.viewpage_point_unfocused, shadowOf(dots.getChildAt(0).getBackground()).getCreatedFromResId());
        click(guide, R.id.tvSkip);
        next(MainActivity.class);
        // Skipping without logging in must leave the user type at 3, the same value freshProcess
        // sets for a new process.
        assertEquals(3, BaseService.userType);
    }

    @Test
    public void smsCodeLogin() {
        LoginActivity login = loginScreen();
        // Switches the password field to code mode; the hint check proves the switch happened
        // before anything is typed.
        click(login, R.id.loginac_mode_qiehuan);
        assertEquals("请输入验证码", ((TextView) login.findViewById(R.id.login_password)).getHint().toString());
        type(login, R.id.loginName, "13800000003");
        // smsCode taps the get-code button, so the phone must be typed before it. The code goes
        // into the same field that holds the password in the other mode.
        type(login, R.id.login_password, smsCode(login, R.id.loginac_get_yzm, "13800000003"));
        click(login, R.id.activity_login_loginBtn);
        next(MainActivity.class);
        assertEquals("13800000003", BaseService.loginUser.getBindPhone());
        // the login is saved: the next start goes straight to the main screen
        Robolectric.buildActivity(LoadActivity.class).setup();
        next(MainActivity.class);
    }

    @Test
    public void loginRefused() {
        LoginActivity login = loginScreen();
        assertEquals("请输入手机号码", loginRefusal(login, "", "123456"));
        assertEquals("请输入密码", loginRefusal(login, "13800000001", ""));
        assertEquals("手机号或密码错误", loginRefusal(login, "13800000001", "654321"));
        // Lets late callbacks run, so the two checks below would catch a screen that opened after
        // the last toast.
        settle();
        assertFalse(login.isFinishing());
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void registerNewUser() {
        String phone = newPhone();
        Robolectric.buildActivity(LoadActivity.class).setup();
        click(next(LoadGuideActivity.class), R.id.btnRegister);
        RegisterActivity register = next(RegisterActivity.class);
        // Opens the agreement in a web screen; only the address it loaded is checked, and the
        // register screen below is used again afterwards.
        click(register, R.id.ll_registguide_fuwufagreement);
        WebMessActivity agreement = next(WebMessActivity.class);
        assertEquals("http://api1.example:8989/wgs/static/html/serviceAgreement.html",
                shadowOf((WebView) agreement.findViewById(R.id.webView)).getLastLoadedUrl());
        type(register, R.id.bindPhone, phone);
        type(register, R.id.checkCode, smsCode(register, R.id.btnCheckCode, phone));
        type(register, R.id.password, "654321");
        type(register, R.id.passwordRepeat, "654321");
        // The next step is the pay screen. By the time its first-recharge text shows, the server
        // must have created the card in the bound-phone state with the chosen password.
        click(register, R.id.btnNext);
        PayActivity pay = next(PayActivity.class);
        waitFor("the first recharge offers", () -> screenText(pay).contains("注册第二步：首次充值"));
        assertEquals("已绑手机", server.cards.get(phone).cardState);
        assertEquals("654321", server.cards.get(phone).password);
        // Registration must not keep the password on the phone, yet the login itself is saved, as
        // the restart below shows.
        assertFalse(passwordKept());
        // the new login is saved
        Robolectric.buildActivity(LoadActivity.class).setup();
        next(MainActivity.class);
        assertEquals(phone, BaseService.loginUser.getBindPhone());
    }

    @Test
    public void registerRefused() {
        Robolectric.buildActivity(LoadActivity.class).setup();
        click(next(LoadGuideActivity.class), R.id.btnRegister);
        RegisterActivity register = next(RegisterActivity.class);
        // 13800000001 already has a card, so asking for its code must be refused.
        type(register, R.id.bindPhone, "13800000001");
        click(register, R.id.btnCheckCode);
        waitFor("the refusal", () -> ShadowToast.showedToast("该手机号已注册，请直接登录"));
        String phone = newPhone();
        type(register, R.id.bindPhone, phone);
        String code = smsCode(register, R.id.btnCheckCode, phone);
        type(register, R.id.checkCode, code);
        type(register, R.id.password, "654321");
        // The repeat password differs while the code is valid, so only the mismatch can cause this
        // refusal.
        type(register, R.id.passwordRepeat, "654322");
        click(register, R.id.btnNext);
        waitFor("the refusal", () -> ShadowToast.showedToast("两次输入的密码不一致"));
        // Picks a code that surely differs from the one sent: 000000, or 000001 when 000000 was
        // the real code.
        type(register, R.id.checkCode, code.equals("000000") ? "000001" : "000000");
        type(register, R.id.passwordRepeat, "654321");
        click(register, R.id.btnNext);
        waitFor("the refusal", () -> ShadowToast.showedToast("验证码错误"));
        // None of the refused attempts may have created a card for the new phone.
        assertFalse(server.cards.containsKey(phone));
    }

    @Test
    public void resetPassword() {
        // A fresh card keeps this test from changing the password of a phone that other tests log
        // in with.
        String phone = newCard();
        LoginActivity login = loginScreen();
        click(login, R.id.loginac_forget_pwd);
        ResetPasswordActivity reset = next(ResetPasswordActivity.class);
        type(reset, R.id.pwdreset_phone, phone);
        type(reset, R.id.pwdreset_yanzhengma, smsCode(reset, R.id.pwdreset_get_yzm, phone));
        type(reset, R.id.pwdreset_newpwd, "777777");
        type(reset, R.id.pwdreset_oncenewpwd, "777777");
        click(reset, R.id.pwdreset_upload);
        // The reset screen finishes itself on success, and the login screen under it is used again
        // below.
        waitFor("the new password", reset::isFinishing);
        assertTrue(ShadowToast.showedToast("密码修改成功"));
        // The old password must now fail. The phone typed by loginRefusal stays in its field, so
        // only the password is retyped.
        assertEquals("手机号或密码错误", loginRefusal(login, phone, "123456"));
        type(login, R.id.login_password, "777777");
        click(login, R.id.activity_login_loginBtn);
        next(MainActivity.class);
    }

    @Test
    public void bindPhoneRelogin() {
        // a login saved by an earlier run, whose token the stand-in no longer knows
        RuntimeEnvironment.getApplication().getSharedPreferences("LOCAL_BASE_INFO", Context.MODE_PRIVATE).edit()
                .putString("LOCAL_SAVE_NAME_LOGIN_FLAG", "成功").putString("LOCAL_SAVE_NAME_LOGIN_NAME", "13800000003")
                .putString("LOCAL_SAVE_NAME_LOGIN_PASS", "123456").putString("LOCAL_SAVE_NAME_LOGIN_TOKEN", "expired")
                .putLong("LOCAL_SAVE_NAME_LOGIN_USER_ID", 1003L).apply();
        // The start must not accept the saved login with the unknown token; it falls back to the
        // guide and the login screen.
        LoginActivity login = loginScreen();
        click(login, R.id.loginac_bind_phone);
        BindPhoneActivity bind = next(BindPhoneActivity.class);
        type(bind, R.id.bindPhone_phone, "13800000003");
        type(bind, R.id.bindPhone_yanzhengma, smsCode(bind, R.id.btnCheckCode, "13800000003"));
        click(bind, R.id.btnBindPhone);
        next(MainActivity.class);
        // The bound user must carry id 1003, the id seeded with the saved login.
        assertEquals(1003L, (long) BaseService.userId);
        // the password the earlier run kept is gone
        assertFalse(passwordKept());
        // Binding uses up the code, so the server no longer holds one for this phone.
        assertNull(server.smsCode("13800000003"));
    }

    @Test
    public void loginKeepsTyping() {
        String phone = newCard();
        // the name of an earlier log-in, which the screen offers
        RuntimeEnvironment.getApplication().getSharedPreferences("LOCAL_BASE_INFO", Context.MODE_PRIVATE).edit()
                .putString("LOCAL_SAVE_NAME_LOGIN_NAME", "13800000001").apply();
        // Built directly rather than through the start, so the screen reads the seeded name when
        // it is created.
        ActivityController<LoginActivity> screen = Robolectric.buildActivity(LoginActivity.class).setup();
        LoginActivity login = screen.get();
        assertEquals("13800000001", text(login, R.id.loginName));
        click(login, R.id.loginac_mode_qiehuan);
        type(login, R.id.loginName, phone);
        String code = smsCode(login, R.id.loginac_get_yzm, phone);
        // off to the messages app for the code, and back
        screen.pause().stop().restart().resume();
        assertEquals(phone, text(login, R.id.loginName));
        type(login, R.id.login_password, code);
        click(login, R.id.activity_login_loginBtn);
        next(MainActivity.class);
        assertEquals(phone, BaseService.loginUser.getBindPhone());
    }

    @Test
    @SuppressWarnings("unchecked")
    public void countdownEndsWithScreen() {
        String phone = newCard();
        // screen, phone field, code button, countdown label, phone
        Object[][] screens = {
                {LoginActivity.class, R.id.loginName, R.id.loginac_get_yzm, R.id.loginac_get_yzm, phone},
                {BindPhoneActivity.class, R.id.bindPhone_phone, R.id.btnCheckCode, R.id.bindPhone_get_yzm, phone},
                {RegisterActivity.class, R.id.bindPhone, R.id.btnCheckCode, R.id.btnCheckCode, newPhone()},
                {ResetPasswordActivity.class, R.id.pwdreset_phone, R.id.pwdreset_get_yzm, R.id.pwdreset_get_yzm, phone}};
        // Register gets a new phone because a phone with a card is refused there. On the bind
        // screen the countdown shows on a label that is separate from its button.
        for (Object[] s : screens) {
            ActivityController<? extends Activity> screen = Robolectric.buildActivity((Class<? extends Activity>) s[0]).setup();
            Activity activity = screen.get();
            // As in smsCodeLogin, the login screen must be in code mode before its code button is
            // used.
            if (activity instanceof LoginActivity) {
                click(activity, R.id.loginac_mode_qiehuan);
            }
            type(activity, (int) s[1], (String) s[4]);
            click(activity, (int) s[2]);
            TextView label = activity.findViewById((int) s[3]);
            // A disabled label marks the countdown as running.
            waitFor("the countdown", () -> !label.isEnabled());
            // Three seconds in, the label shows some remaining time, which is kept as `left`.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            String left = text(activity, (int) s[3]);
            // the user leaves while it counts down: nothing of the closed screen runs on
            screen.pause().stop().destroy();
            // Runs the looper 61 seconds on, well past where a running countdown would have
            // changed the label again. The label must still read `left`, so no tick reached the
            // destroyed screen.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
            assertEquals(s[0] + " after its end", left, text(activity, (int) s[3]));
        }
    }

    @Test
    public void personalCentreMenu() {
        click(logIn("13800000001", "123456"), R.id.btnUserCentre);
        PersonalCenterActivity centre = next(PersonalCenterActivity.class);
        // The summary loads after the screen opens, so the phone number showing is the sign that
        // it is filled.
        waitFor("the account summary", () -> text(centre, R.id.mobileNo).equals("13800000001"));
        assertEquals("200.0", text(centre, R.id.balance));
        assertEquals("199.0", text(centre, R.id.deposit));
        assertEquals(View.VISIBLE, centre.findViewById(R.id.llStatusUse).getVisibility());
        List<String> opened = new ArrayList<>();
        // Each item is tapped in turn and the screen it starts is recorded without opening it, so
        // the personal centre stays on top for the next tap.
        for (int id : new int[] {R.id.llItem1, R.id.llItem2, R.id.llItem3, R.id.llItem4, R.id.llItem5, R.id.llItem6,
                R.id.llItem7, R.id.llItem8, R.id.llItem9}) {
            click(centre, id);
            // The pattern drops everything up to the last dot, so a class name keeps only its
            // simple name and android.intent.action.CALL becomes CALL.
            opened.add(startedName().replaceFirst(".*\\.", ""));
        }
        assertEquals(Arrays.asList("MyAccountActivity", "DrivereportActivity", "CALL", "UploadDriverActivity",
                "CouponListActivity", "ShareActivity", "WebMessActivity", "SettingsActivity", "WebMessActivity"), opened);
    }

    @Test
    public void personalCentreNextStep() {
        click(logIn("13800000003", "123456"), R.id.btnUserCentre);
        PersonalCenterActivity centre = next(PersonalCenterActivity.class);
        // 13800000003 has not finished registering, so the screen shows the new-user panel, at
        // step two.
        waitFor("the registration step", () -> centre.findViewById(R.id.llStatusNew).getVisibility() == View.VISIBLE);
        assertEquals(R.mipmap.personal_center_step_2, shadowOf(((ImageView) centre.findViewById(R.id.ivStep)).getDrawable()).getCreatedFromResId());
        // the wallet waits for the first recharge
        click(centre, R.id.llItem1);
        Intent pay = started();
        assertEquals(PayActivity.class.getName(), pay.getComponent().getClassName());
        // The pay screen gets the first-recharge type as a long extra; 0 is returned only if the
        // extra is missing.
        assertEquals((long) RechargeSettings.VALUE_SET_TYPE_FIRST, pay.getLongExtra(Constant.LOAD_PARA_NAME, 0));
        assertEquals("请先进行“首充”", toast());
    }

    @Test
    public void settingsUpdate() {
        click(logIn("13800000001", "123456"), R.id.btnUserCentre);
        click(next(PersonalCenterActivity.class), R.id.llItem8);
        SettingsActivity settings = next(SettingsActivity.class);
        click(settings, R.id.aboutUs);
        // With the server's latest version unchanged, the about item must report the app as
        // current.
        waitFor("the answer", () -> ShadowToast.showedToast("已是最新版本"));
        // Robolectric gives each test its own storage: keep the one the app's paths were made with
        ShadowEnvironment.setExternalStorageDirectory(Paths.get(Constant.SD_CARD_ROOT));
        synchronized (server) {
            // Raising the latest version under key 2 makes an update available. The finally block
            // sets it back to 32 even when an assertion fails, so later tests again see no update.
            server.latestVersion.put(2L, 99L);
        }
        try {
            click(settings, R.id.aboutUs);
            // the request's progress dialog shows first
            waitFor("the update offer", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "发现新版本，立刻更新吗?".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage()));
            // Accepting the offer must end in a view intent with the APK package type, which is
            // the install step.
            ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            Intent install = started();
            assertEquals(Intent.ACTION_VIEW, install.getAction());
            assertEquals("application/vnd.android.package-archive", install.getType());
        } finally {
            synchronized (server) {
                server.latestVersion.put(2L, 32L);
            }
        }
    }

    @Test
    public void settingsSwitchUser() {
        MainActivity main = logIn("13800000001", "123456");
        click(main, R.id.btnUserCentre);
        PersonalCenterActivity centre = next(PersonalCenterActivity.class);
        click(centre, R.id.llItem8);
        SettingsActivity settings = next(SettingsActivity.class);
        // Change phone must start the reset-password screen; only the intent is checked and the
        // screen is not opened.
        click(settings, R.id.changePhone);
        assertEquals(ResetPasswordActivity.class.getName(), startedName());
        click(settings, R.id.exitUser);
        // Logging out asks for confirmation, and the positive button confirms it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        settle();
        assertEquals(LoadGuideActivity.class.getName(), startedName());
        // After logging out, every screen opened on the way must be finishing and the logged-in
        // user must be cleared.
        assertTrue(settings.isFinishing() && centre.isFinishing() && main.isFinishing());
        assertNull(BaseService.loginUser);
    }

    @Test
    public void sessionExpiry() {
        MainActivity main = logIn("13800000001", "123456");
        // the stand-in no longer knows the token (e.g. it has restarted)
        BaseService.access_token = "expired";
        click(main, R.id.btnUserCentre);
        PersonalCenterActivity centre = next(PersonalCenterActivity.class);
        // The first request with the unknown token brings the timeout toast. The app then returns
        // to the guide and finishes the screens that are open.
        waitFor("the expiry", () -> ShadowToast.showedToast("登录信息超时，请重新登录"));
        assertEquals(LoadGuideActivity.class.getName(), startedName());
        assertTrue(centre.isFinishing() && main.isFinishing());
    }
}
