/*
 * Handles sign-in: a manual login sends the entered phone number, password and device id to the
 * server. On success it saves the session to private preferences, copies it into BaseService's
 * static fields and opens MainActivity. On start-up, autoLogin checks a saved success flag. If the
 * flag is set, it rebuilds the session from preferences, refreshes the card info from the server
 * and opens MainActivity; otherwise it opens LoadGuideActivity. The registration path writes the
 * same preference keys, so a later autoLogin treats a registered user like one who logged in.
 */
package com.fenrovex.rentcarall.service;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;

import com.fenrovex.rentcarall.activity.LoadGuideActivity;
import com.fenrovex.rentcarall.activity.MainActivity;
import com.fenrovex.rentcarall.api.InterfaceApi;
import com.fenrovex.rentcarall.api.vo.event.GcUser;
import com.fenrovex.rentcarall.api.vo.time.login.CheckLoginRequest;
import com.fenrovex.rentcarall.api.vo.time.login.CheckLoginResponse;
import com.fenrovex.rentcarall.api.vo.time.login.RegisterUserResponse;
import com.fenrovex.rentcarall.api.vo.time.mess.CardInfoItem;
import com.fenrovex.rentcarall.api.vo.time.mess.GetCardInfoRequest;
import com.fenrovex.rentcarall.api.vo.time.mess.GetCardInfoResponse;
import com.fenrovex.rentcarall.setting.Constant;
import com.fenrovex.rentcarall.util.OnOverListener;

public class LoginService extends BaseService {
    private final static String TAG = LoginService.class.getSimpleName();

    /**
     * Chooses the check type sent at login: 1 while true, 2 once a caller sets it false.
     */
    public boolean isPassword = true;//是否为密码登录
    private SharedPreferences sharedPreferences;

    public LoginService(Activity selfActivity) {
        super(selfActivity);
        // Both constructors open the same private file, so every instance reads and writes one
        // shared set of saved login values.
        sharedPreferences = selfActivity.getSharedPreferences("LOCAL_BASE_INFO", Activity.MODE_PRIVATE);
    }

    public LoginService(Activity selfActivity, boolean isClose) {
        super(selfActivity, isClose);
        sharedPreferences = selfActivity.getSharedPreferences("LOCAL_BASE_INFO", Activity.MODE_PRIVATE);
    }

    /**
     * 登录
     */
    public void checkLogin(String loginName, String password, String imei, final OnOverListener<CheckLoginResponse> listener) {
        // The credentials go into the static fields before the request, so they are set even if
        // the login fails.
        BaseService.loginName = loginName;
        BaseService.loginPass = password;
        final CheckLoginRequest request = new CheckLoginRequest();
        request.setBindPhone(loginName);
        request.setCheckLoginType(isPassword ? 1 : 2);
        request.setImei(imei);
        request.setPwd(password);
        request.setType(1);
        sendHttpMess(InterfaceApi.url_checkLogin, request, CheckLoginResponse.class, listener, true);
    }

    /**
     * 设置登录用户信息
     */
    private void setLoginUserMess(CheckLoginResponse checkLoginResponse) {
        BaseService.access_token = checkLoginResponse.getToken();
        BaseService.userId = checkLoginResponse.getCardId();
        if (checkLoginResponse.getCardInfoItem() != null)
            BaseService.loginUser = checkLoginResponse.getCardInfoItem();
        if (BaseService.loginUser == null)
            BaseService.loginUser = new CardInfoItem();
        if (BaseService.loginUser.getCardId() == null)
            BaseService.loginUser.setCardId(BaseService.userId);
        if (checkLoginResponse.getGcToken() != null)
            BaseService.gc_token = checkLoginResponse.getGcToken();
        BaseService.gcUser = checkLoginResponse.getGcUser();
        // A null or different isGroup value counts as not a group, giving the time-card user type.
        BaseService.isGroup = checkLoginResponse.getIsGroup() != null && checkLoginResponse.getIsGroup().equals(Constant.VALUE_DB_TRUE);
        if (BaseService.isGroup)
            BaseService.userType = Constant.VALUE_USER_TYPE_2_GROUP;
        else
            BaseService.userType = Constant.VALUE_USER_TYPE_1_TIME;
    }

    /**
     * 输入登录账号。开启登录
     */
    public void inputLogin(final CheckLoginRequest checkLoginRequest) {
        // A null request does nothing, and so does a null response in the callback, which leaves
        // the current screen open.
        if (checkLoginRequest != null)
            checkLogin(checkLoginRequest.getBindPhone(), checkLoginRequest.getPwd(), checkLoginRequest.getImei(), new OnOverListener<CheckLoginResponse>() {
                @Override
                public void onOver(CheckLoginResponse checkLoginResponse) {
                    if (checkLoginResponse != null) {
                        //保存登录用户状态
                        sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOGIN_FLAG", "成功").apply();
                        sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOGIN_NAME", checkLoginRequest.getBindPhone()).apply();
                        // The password is not kept on the phone; one an older install kept is cleared.
                        sharedPreferences.edit().remove("LOCAL_SAVE_NAME_LOGIN_PASS").apply();
                        sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOGIN_TOKEN", checkLoginResponse.getToken()).apply();
                        sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOGIN_GC_TOKEN", checkLoginResponse.getGcToken()).apply();
                        sharedPreferences.edit().putLong("LOCAL_SAVE_NAME_LOGIN_USER_ID", checkLoginResponse.getCardId()).apply();
                        ///设置登录用户信息
                        setLoginUserMess(checkLoginResponse);
                        Intent intent = new Intent(selfActivity, MainActivity.class);
                        selfActivity.startActivity(intent);
                        // Finishing removes the login screen from the back stack.
                        selfActivity.finish();
                    }
                }
            });
    }

    /**
     * 自动登录获取全部信息
     */
    public void autoLogin() {
        String loginFlag = sharedPreferences.getString("LOCAL_SAVE_NAME_LOGIN_FLAG", "");
        // Missing entries come back as empty strings and overwrite the inherited loginName and
        // loginPass fields.
        loginName = sharedPreferences.getString("LOCAL_SAVE_NAME_LOGIN_NAME", "");
        loginPass = sharedPreferences.getString("LOCAL_SAVE_NAME_LOGIN_PASS", "");
        //登录,以及至关重要的token等保存
        if ("成功".equals(loginFlag)) {
            CheckLoginResponse checkLoginResponse = new CheckLoginResponse();
            // A missing card id gives -1. Only the card id and the two tokens are restored here;
            // the rest of the user comes from the server below.
            checkLoginResponse.setCardId(sharedPreferences.getLong("LOCAL_SAVE_NAME_LOGIN_USER_ID", -1L));
            checkLoginResponse.setToken(sharedPreferences.getString("LOCAL_SAVE_NAME_LOGIN_TOKEN", ""));
            checkLoginResponse.setGcToken(sharedPreferences.getString("LOCAL_SAVE_NAME_LOGIN_GC_TOKEN", ""));
            // The restored session is put into the static fields before the card-info request goes
            // out. The request itself carries no fields.
            setLoginUserMess(checkLoginResponse);
            final GetCardInfoRequest request = new GetCardInfoRequest();
            sendHttpMess(InterfaceApi.url_time_getCardInfo, request, GetCardInfoResponse.class, new OnOverListener<GetCardInfoResponse>() {
                @Override
                public void onOver(GetCardInfoResponse cardInfoResponse) {
                    // If the response is null, nothing happens and the current activity stays
                    // open.
                    if (cardInfoResponse != null) {
                        // The server's card info replaces loginUser and gcUser outright. The group
                        // flag and user type are worked out again with the same rule as
                        // setLoginUserMess.
                        BaseService.loginUser = cardInfoResponse.getCardInfoItem();
                        BaseService.gcUser = cardInfoResponse.getGcUser();
                        BaseService.isGroup = cardInfoResponse.getIsGroup() != null && cardInfoResponse.getIsGroup().equals(Constant.VALUE_DB_TRUE);
                        if (BaseService.isGroup)
                            BaseService.userType = Constant.VALUE_USER_TYPE_2_GROUP;
                        else
                            BaseService.userType = Constant.VALUE_USER_TYPE_1_TIME;
                        Intent intent = new Intent(selfActivity, MainActivity.class);
                        selfActivity.startActivity(intent);
                        selfActivity.finish();
                    }
                }
            }, true);
        } else {
            loadLoginActivity();
        }
    }

    /**
     * Sends the user to the guide screen and closes the current one.
     */
    private void loadLoginActivity() {
        Intent intent = new Intent(selfActivity, LoadGuideActivity.class);
        selfActivity.startActivity(intent);

        selfActivity.finish();
    }

    /**
     * 快速注册入口的 后续保存信息
     */
    public void saveLoginDataByRegister(RegisterUserResponse registerUserResponse) {
        // Making loginUser non-null first means a response without card info still leaves a usable
        // object.
        if (BaseService.loginUser == null)
            BaseService.loginUser = new CardInfoItem();
        BaseService.access_token = registerUserResponse.getToken();
        BaseService.userId = registerUserResponse.getCardId();
        if (registerUserResponse.getCardInfoItem() != null)
            BaseService.loginUser = registerUserResponse.getCardInfoItem();
        BaseService.gcUser = new GcUser();
        BaseService.isGroup = false;
        sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOGIN_FLAG", "成功").apply();
        // Saves whatever BaseService.loginName holds at this moment, for example the name from an
        // earlier checkLogin call.
        sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOGIN_NAME", BaseService.loginName).apply();
        sharedPreferences.edit().remove("LOCAL_SAVE_NAME_LOGIN_PASS").apply();
        sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOGIN_TOKEN", BaseService.access_token).apply();
        sharedPreferences.edit().putString("LOCAL_SAVE_NAME_LOGIN_GC_TOKEN", BaseService.gc_token).apply();
        sharedPreferences.edit().putLong("LOCAL_SAVE_NAME_LOGIN_USER_ID", BaseService.userId).apply();
    }

    public String getLocalSaveLoginName() {
        // Returns the last saved login name, or an empty string if none was saved.
        return sharedPreferences.getString("LOCAL_SAVE_NAME_LOGIN_NAME", "");
    }

    public String getLocalSaveLoginPass() {
        // Returns an empty string once a login or registration in this class has removed the
        // stored entry.
        return sharedPreferences.getString("LOCAL_SAVE_NAME_LOGIN_PASS", "");
    }
}
