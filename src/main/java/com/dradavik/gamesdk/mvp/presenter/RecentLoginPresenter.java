/*
 * Sends each login kind to its own server action. On success it reports to the SDK and closes
 * every attached login screen. Each attachView adds its view to a static list shared by all
 * instances, so stacked screens all close when any one of them logs in. Failures only hide loading
 * and show the message on the requesting view.
 */
package com.dradavik.gamesdk.mvp.presenter;

import com.dradavik.gamesdk.CavemanGameSdk;
import com.dradavik.gamesdk.core.ApiClient;
import com.dradavik.gamesdk.core.GameConfig;
import com.dradavik.gamesdk.login.LoginTypeManager;
import com.dradavik.gamesdk.mvp.view.RecentLoginView;
import com.dradavik.gamesdk.pojo.CavemanGameUserInfoPojo;
import com.dradavik.gamesdk.tools.ResourceUtils;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

import social.SocialAccounts;

/**
 * Logs in by each route. A login that succeeds closes every login screen still open.
 */
public class RecentLoginPresenter extends BasePresenter<RecentLoginView> {
    /**
     * Static, so it outlives any single presenter; only a successful login empties it.
     */
    private static final List<RecentLoginView> OPEN_VIEWS = new ArrayList<>();

    @Override
    public void attachView(Object view) {
        super.attachView(view);
        OPEN_VIEWS.add(this.view);
    }

    public void googleLogin() {
        socialLogin(SocialAccounts.GOOGLE, "google_login", LoginTypeManager.GOOGLE);
    }

    public void facebookLogin() {
        socialLogin(SocialAccounts.FACEBOOK, "facebook_login", LoginTypeManager.FACEBOOK);
    }

    public void guestLogin() {
        // Guest login is keyed by the device's Android ID, which GameConfig.init reads.
        login("guest_login", param("device_id", GameConfig.getInstance().deviceId), LoginTypeManager.GUEST);
    }

    public void loginWithEmail(String email, String password) {
        JSONObject params = param("email", email);
        put(params, "password", password);
        login("email_login", params, LoginTypeManager.EMAIL);
    }

    public void register(String email, String password, String code) {
        JSONObject params = param("email", email);
        put(params, "password", password);
        put(params, "code", code);
        // Registering logs the new account straight in, passing EMAIL as the login type.
        login("register", params, LoginTypeManager.EMAIL);
    }

    public void sendVerifyCode(String email) {
        view.showLoading();
        ApiClient.post("send_code", param("email", email), new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                view.hideLoading();
                view.startCountdown();
            }

            @Override
            public void onFailure(String msg) {
                view.hideLoading();
                view.showToast(msg);
            }
        });
    }

    private void socialLogin(String accountType, String action, int loginType) {
        String accountId = SocialAccounts.signIn(view.getActivity(), accountType);
        // A null id means sign-in returned no account. The SDK gets a login failure with the
        // localized text, and no server call is made.
        if (accountId == null) {
            CavemanGameSdk.getInstance().loginFailed(ResourceUtils.getString("caveman_no_account"));
            return;
        }
        login(action, param("account_id", accountId), loginType);
    }

    private void login(String action, JSONObject params, int loginType) {
        view.showLoading();
        ApiClient.post(action, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                view.hideLoading();
                CavemanGameSdk.getInstance().loginSucceeded(loginType, new CavemanGameUserInfoPojo(data));
                // The list is copied and then cleared before the callbacks run. A callback that
                // attaches a new view therefore cannot disturb the loop, and the next login starts
                // with an empty list.
                List<RecentLoginView> open = new ArrayList<>(OPEN_VIEWS);
                OPEN_VIEWS.clear();
                // Each screen, including the one that made the request, gets onClose,
                // onLoginSuccess and onComplete in that order.
                for (RecentLoginView screen : open) {
                    screen.onClose();
                    screen.onLoginSuccess();
                    screen.onComplete();
                }
            }

            @Override
            public void onFailure(String msg) {
                view.hideLoading();
                view.showToast(msg);
            }
        });
    }

    private static JSONObject param(String key, String value) {
        return put(new JSONObject(), key, value);
    }

    private static JSONObject put(JSONObject params, String key, String value) {
        try {
            return params.put(key, value);
        } catch (JSONException e) {
            // The checked exception becomes unchecked so callers need no try block; the keys
            // passed here are all literals.
            throw new IllegalArgumentException(e);
        }
    }
}
