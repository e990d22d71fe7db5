/*
 * Wraps the account screen's server calls, each reporting back to the attached view. Both switch
 * methods first have the SDK log out, then continue in the runnable passed to logout. One reopens
 * the SDK login; the other logs straight in as this device's guest and hands the new user to the
 * view. loadBindUserInfo and submitFeedback send the stored session with their request.
 */
package com.dradavik.gamesdk.mvp.presenter;

import com.dradavik.gamesdk.CavemanGameSdk;
import com.dradavik.gamesdk.core.ApiClient;
import com.dradavik.gamesdk.core.GameConfig;
import com.dradavik.gamesdk.login.LoginTypeManager;
import com.dradavik.gamesdk.mvp.view.UserView;
import com.dradavik.gamesdk.pojo.CavemanGameUserInfoPojo;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The player's account: bind flags, switching account and feedback.
 */
public class UserPresenter extends BasePresenter<UserView> {
    public void loadBindUserInfo() {
        view.showLoading();
        try {
            // The body is only the session; the answer is wrapped as user info and passed to
            // onBindSuccess.
            ApiClient.post("user_info", withSession(), new ApiClient.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    view.onBindSuccess(new CavemanGameUserInfoPojo(data));
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    view.onRequestFailed();
                }
            });
        } catch (JSONException e) {
            view.hideLoading();
            view.onRequestFailed();
        }
    }

    /** Ends the session, then opens the login screen. */
    public void switchToLogin() {
        CavemanGameSdk.getInstance().logout(new Runnable() {
            @Override
            public void run() {
                view.hideLoading();
                CavemanGameSdk.getInstance().cavemanSdkLogin(view.getActivity());
                // The view is told the user is now null, after the login screen has been asked to
                // open.
                view.onUserInfoUpdated(null);
            }
        });
    }

    /** Ends the session, then logs in as this device's guest. */
    public void switchToGuest() {
        CavemanGameSdk.getInstance().logout(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same guest request as RecentLoginPresenter.guestLogin, keyed by the device
                    // id, but answered through this view.
                    JSONObject params = new JSONObject().put("device_id", GameConfig.getInstance().deviceId);
                    ApiClient.post("guest_login", params, new ApiClient.Callback() {
                        @Override
                        public void onSuccess(JSONObject data) {
                            view.hideLoading();
                            CavemanGameUserInfoPojo user = new CavemanGameUserInfoPojo(data);
                            // The SDK is told of the guest login before the view receives the new
                            // user.
                            CavemanGameSdk.getInstance().loginSucceeded(LoginTypeManager.GUEST, user);
                            view.onUserInfoUpdated(user);
                        }

                        @Override
                        public void onFailure(String msg) {
                            view.hideLoading();
                            // A failed guest login is reported both to the SDK and to the view.
                            CavemanGameSdk.getInstance().loginFailed(msg);
                            view.onError(msg);
                        }
                    });
                } catch (JSONException e) {
                    view.onError(e.getMessage());
                }
            }
        });
    }

    public void submitFeedback(String email, String content) {
        view.showLoading();
        try {
            ApiClient.post("feedback", withSession().put("email", email).put("content", content), new ApiClient.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    view.hideLoading();
                    view.onSubmitSuccess();
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    // A failure calls both onRequestFailed and onError with the server message.
                    view.onRequestFailed();
                    view.onError(msg);
                }
            });
        } catch (JSONException e) {
            view.hideLoading();
            view.onError(e.getMessage());
        }
    }
}
