/*
 * Gives the game one entry object, got through getInstance, whose calls either open an SDK dialog
 * or post to the account server through ApiClient and answer a listener with an int code, usually
 * 0 for success and 1 for failure. cavemanSdkInit must run first, since it loads GameConfig and
 * the resource and login-type helpers that later calls read. Silent login ends in loginSucceeded,
 * which, like loginFailed, is public: together they store the session in GameConfig and tell the
 * listener set by cavemanSetSdkLoginListener. Most later server calls send that stored session
 * back through withSession. The listeners and currentZoneKey live on the single instance and are
 * shared by every caller.
 */
package com.dradavik.gamesdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.Toast;

import com.dradavik.gamesdk.adapter.AbsRewardedVideoListener;
import com.dradavik.gamesdk.billing.BillingManager;
import com.dradavik.gamesdk.config.GameConfig;
import com.dradavik.gamesdk.core.ApiClient;
import com.dradavik.gamesdk.core.ErrorReporter;
import com.dradavik.gamesdk.dialog.CommAlertDialog;
import com.dradavik.gamesdk.dialog.ExitGameDialog;
import com.dradavik.gamesdk.dialog.FeedbackDialog;
import com.dradavik.gamesdk.dialog.GameAccountDialog;
import com.dradavik.gamesdk.dialog.MainLoginDialog;
import com.dradavik.gamesdk.dialog.NotificationDialog;
import com.dradavik.gamesdk.dialog.PayDialog;
import com.dradavik.gamesdk.dialog.RecentLoginDialog;
import com.dradavik.gamesdk.login.LoginTypeManager;
import com.dradavik.gamesdk.open.BindUserInfo;
import com.dradavik.gamesdk.open.LoginUserInfo;
import com.dradavik.gamesdk.open.ProductDetails;
import com.dradavik.gamesdk.open.RoleInfo;
import com.dradavik.gamesdk.open.SDKPayListener;
import com.dradavik.gamesdk.open.SdkCallbackListener;
import com.dradavik.gamesdk.open.SdkLoginListener;
import com.dradavik.gamesdk.open.SdkPayInfo;
import com.dradavik.gamesdk.open.TimeZoneItem;
import com.dradavik.gamesdk.open.TimeZoneList;
import com.dradavik.gamesdk.pojo.CavemanGameUserInfoPojo;
import com.dradavik.gamesdk.tools.Logger;
import com.dradavik.gamesdk.tools.ResourceUtils;
import com.ironsource.mediationsdk.IronSource;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import social.SocialAccounts;

/**
 * The game SDK: login, account, pay, zones, reports, ads and share, each opening its dialog or
 * asking the account server.
 */
public class CavemanGameSdk {
    /**
     * Created when the class loads; every getInstance call returns this same object, so the
     * listener fields and currentZoneKey below are shared across the app.
     */
    private static final CavemanGameSdk INSTANCE = new CavemanGameSdk();

    /**
     * Told of login results by loginSucceeded and loginFailed and of logout by logout; it stays
     * null until the game sets it, and every use checks for null.
     */
    private SdkLoginListener loginListener;
    /**
     * Receives code 30 with the question URL after a login whose user has one.
     */
    private SdkCallbackListener<String> questionListener;
    /**
     * Receives bind code 41 for Google or 42 for Facebook, with the server's answer, after a
     * successful bind.
     */
    private SdkCallbackListener<String> accountBindListener;
    /**
     * Empty until a zone list answer or a successful switch sets it, so cavemanGetCurrentZoneKey
     * returns "" before either has happened.
     */
    private String currentZoneKey = "";

    public static CavemanGameSdk getInstance() {
        return INSTANCE;
    }

    /**
     * Callback for fire-and-forget requests such as events and role reports: success and failure
     * are only logged with the action name, and the game is never told.
     */
    private static ApiClient.Callback logOnly(String action) {
        return new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                Logger.debug(action + " done");
            }

            @Override
            public void onFailure(String msg) {
                Logger.error(action + " failed: " + msg);
            }
        };
    }

    /**
     * Starts each session-bearing request body with the session GameConfig holds at the moment of
     * the call.
     */
    private static JSONObject withSession() throws JSONException {
        return new JSONObject().put("session", GameConfig.getInstance().getSession());
    }

    /**
     * Sets the static Logger.enabled flag, so it switches logging for every SDK class at once.
     */
    public void cavemanOpenLog(boolean open) {
        Logger.enabled = open;
    }

    public void cavemanSetSdkLoginListener(SdkLoginListener listener) {
        loginListener = listener;
    }

    public void cavemanSetQuestionListener(SdkCallbackListener<String> listener) {
        questionListener = listener;
    }

    public void cavemanSetAccountBindListener(SdkCallbackListener<String> listener) {
        accountBindListener = listener;
    }

    /** Reads the settings, then shows the server's init notice when it has one. */
    public void cavemanSdkInit(Activity activity, SdkCallbackListener<String> callback) {
        // A failure while loading settings ends init with code 1 and the exception text;
        // ResourceUtils, LoginTypeManager and the init request are then skipped.
        try {
            // Uses core.GameConfig by its full name; config.GameConfig.getInstance, used
            // everywhere else here, returns this same instance.
            com.dradavik.gamesdk.core.GameConfig.getInstance().init(activity);
        } catch (Exception e) {
            callback.callback(1, e.toString());
            return;
        }
        ResourceUtils.init(activity);
        // cavemanSdkLogin reads the saved login type from LoginTypeManager, so it depends on this
        // setup.
        LoginTypeManager.getInstance().init(activity);
        // Posts an empty body; the answer is handled on the main thread, where the notice dialog
        // can be built.
        ApiClient.post("init", new JSONObject(), new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                String content = data.optString("notice_content");
                // The notice shows only when notice_content is non-empty; a missing notice_seconds
                // falls back to 0 through optInt.
                if (!TextUtils.isEmpty(content)) {
                    new NotificationDialog(activity).setTitle(data.optString("notice_title"))
                            .setNotificationContent(content).startCountdown(data.optInt("notice_seconds")).show();
                }
                // The game gets code 0 with the whole data object whether or not a notice was
                // shown; the callback does not wait for the notice to close.
                callback.callback(0, data.toString());
            }

            @Override
            public void onFailure(String msg) {
                callback.callback(1, msg);
            }
        });
    }

    /** RecentLoginDialog when a login type was saved before, else MainLoginDialog. */
    public void cavemanSdkLogin(Activity activity) {
        if (LoginTypeManager.getInstance().getLastLoginType() != 0) {
            new RecentLoginDialog(activity).show();
        } else {
            new MainLoginDialog(activity).show();
        }
    }

    /** Logs in with the saved session; with none, or one the server refuses, opens the login screen. */
    public void cavemanSdkSilentLogin(Activity activity) {
        // Both the user id and the session must be saved; if either is missing the player goes
        // straight to the interactive login.
        String userId = GameConfig.getInstance().getUserId();
        String session = GameConfig.getInstance().getSession();
        if (userId == null || session == null) {
            cavemanSdkLogin(activity);
            return;
        }
        try {
            ApiClient.post("session_login", new JSONObject().put("user_id", userId).put("session", session), new ApiClient.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // The login type recorded at the last login is passed again, so loginSucceeded
                    // leaves the saved type as it was.
                    loginSucceeded(LoginTypeManager.getInstance().getLastLoginType(), new CavemanGameUserInfoPojo(data));
                }

                @Override
                public void onFailure(String msg) {
                    // Any failure, a network error as well as a refusal, clears the stored session
                    // first, so the next silent login does not try it again.
                    GameConfig.getInstance().clearSession();
                    cavemanSdkLogin(activity);
                }
            });
        } catch (JSONException e) {
            // Reached only when the request body cannot be built; the player then logs in by hand.
            cavemanSdkLogin(activity);
        }
    }

    public void cavemanSdkSwitchLogin(Activity activity) {
        new GameAccountDialog(activity).switchToLogin();
    }

    /**
     * Replaces the stored session with the user's new one, remembers a non-zero login type, tells
     * the login listener with code 0, and only then passes any question URL on with code 30.
     */
    public void loginSucceeded(int loginType, CavemanGameUserInfoPojo user) {
        GameConfig.getInstance().clearSession();
        GameConfig.getInstance().saveSession(user.getUser_id(), user.getSession());
        // A login type of 0 leaves the saved type untouched, so cavemanSdkLogin still picks the
        // same dialog next time.
        if (loginType != 0) {
            LoginTypeManager.getInstance().setLastLoginType(loginType);
        }
        if (loginListener != null) {
            // The third LoginUserInfo argument carries the error message: empty here on success,
            // the failure text in loginFailed.
            loginListener.onLogin(0, new LoginUserInfo(user.getUser_id(), user.getSession(), ""));
        }
        if (questionListener != null && !TextUtils.isEmpty(user.getQuestion_url())) {
            questionListener.callback(30, user.getQuestion_url());
        }
    }

    /**
     * Reports code 1 and the message with null user id and session; the stored session is left as
     * it was.
     */
    public void loginFailed(String msg) {
        if (loginListener != null) {
            loginListener.onLogin(1, new LoginUserInfo(null, null, msg));
        }
    }

    /** Ends the session on the server and here, tells the game, then runs next. */
    public void logout(Runnable next) {
        // Both outcomes share one path: onSuccess forwards to onFailure, so the local session is
        // cleared, the listener gets onLogout(0, "") and next runs even when the server request
        // fails.
        ApiClient.Callback done = new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
                onFailure("");
            }

            @Override
            public void onFailure(String msg) {
                GameConfig.getInstance().clearSession();
                if (loginListener != null) {
                    loginListener.onLogout(0, "");
                }
                next.run();
            }
        };
        try {
            ApiClient.post("logout", withSession(), done);
        } catch (JSONException e) {
            // A body that cannot be built still logs out locally through the same callback.
            done.onFailure(e.getMessage());
        }
    }

    public void cavemanOnNewPlayer() {
        sendEvent("new_player");
    }

    /**
     * Sends the event named level_10; onLevel2 and onLevel3 send level_20 and level_30 the same
     * way.
     */
    public void onLevel1() {
        sendEvent("level_10");
    }

    public void onLevel2() {
        sendEvent("level_20");
    }

    public void onLevel3() {
        sendEvent("level_30");
    }

    /**
     * Every event body is the session plus the name; results reach only the log through logOnly.
     */
    private void sendEvent(String name) {
        try {
            ApiClient.post("event", withSession().put("name", name), logOnly(name));
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
    }

    public void cavemanReportRoleData(Activity activity, RoleInfo roleInfo) {
        try {
            // The role JSON is parsed into a new object before the session is added, so the put
            // goes into that copy and not into the object toJson returned.
            JSONObject params = new JSONObject(roleInfo.toJson().toString()).put("session", GameConfig.getInstance().getSession());
            ApiClient.post("role_report", params, logOnly("role_report"));
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
    }

    public void cavemanSwitchLanguage(Locale locale) {
        Locale.setDefault(locale);
        // UnityPlayer.currentActivity can be null; then only the default locale changes and the
        // resource update is skipped.
        Activity activity = com.unity3d.player.UnityPlayer.currentActivity;
        if (activity != null) {
            Resources resources = activity.getResources();
            Configuration configuration = resources.getConfiguration();
            configuration.setLocale(locale);
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
    }

    public void cavemanOpenUserCenter(Activity activity) {
        // Shows the account dialog first, then asks it for bind info; the callback here only logs
        // the result code.
        GameAccountDialog dialog = new GameAccountDialog(activity);
        dialog.show();
        dialog.fetchBindUserInfo(new SdkCallbackListener<BindUserInfo>() {
            @Override
            public void callback(int code, BindUserInfo info) {
                Logger.debug("user center bind info: " + code);
            }
        });
    }

    public void cavemanGetBindUserInfo(Activity activity, SdkCallbackListener<BindUserInfo> listener) {
        // The dialog is never shown here; it is made only for its fetchBindUserInfo request, and
        // the listener is handed straight through.
        new GameAccountDialog(activity).fetchBindUserInfo(listener);
    }

    public void cavemanBindGoogle(Activity activity) {
        // Each bind passes the SocialAccounts account type, the type name sent to the server, and
        // the code later reported to accountBindListener.
        bind(activity, SocialAccounts.GOOGLE, "google", 41);
    }

    public void cavemanBindFacebook(Activity activity) {
        bind(activity, SocialAccounts.FACEBOOK, "facebook", 42);
    }

    /** Binds the signed-in social account to the player; success reports bindCode to the game. */
    private void bind(Activity activity, String accountType, String type, int bindCode) {
        // signIn returns the account id directly; null ends the bind with a toast and no listener
        // call.
        String accountId = SocialAccounts.signIn(activity, accountType);
        if (accountId == null) {
            Toast.makeText(activity, ResourceUtils.getString("caveman_no_account"), Toast.LENGTH_SHORT).show();
            return;
        }
        try {
            ApiClient.post("bind", withSession().put("type", type).put("account_id", accountId), new ApiClient.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // When a cached BindUserInfo exists, its Google and Facebook flags are set
                    // from the answer, where 1 means bound; with no cache only the listener is
                    // told.
                    BindUserInfo cached = GameConfig.getInstance().getBindUserInfo();
                    if (cached != null) {
                        cached.setGoogleBind(data.optInt("is_bind_google") == 1);
                        cached.setFacebookBind(data.optInt("is_bind_facebook") == 1);
                    }
                    if (accountBindListener != null) {
                        accountBindListener.callback(bindCode, data.toString());
                    }
                }

                @Override
                public void onFailure(String msg) {
                    // Failures are shown to the player as a toast and never reach
                    // accountBindListener.
                    Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
                }
            });
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
    }

    /** Code 0 with the store's details of the products found, 1 when none is found. */
    public void cavemanQueryProduct(Activity activity, ArrayList<String> productIds, SdkCallbackListener<List<ProductDetails>> listener) {
        // BillingManager answers directly on the caller's thread; each returned JSON object is
        // wrapped in ProductDetails, and an empty result gives code 1 with the empty list, not
        // null.
        List<ProductDetails> found = new ArrayList<>();
        for (JSONObject details : BillingManager.getInstance().queryProductDetails(activity, productIds)) {
            found.add(new ProductDetails(details));
        }
        listener.callback(found.isEmpty() ? 1 : 0, found);
    }

    public void cavemanSdkPay(Activity activity, SdkPayInfo payInfo, SDKPayListener listener) {
        // The pay listener is handed to ErrorReporter, not kept on this object, before the pay
        // dialog opens.
        ErrorReporter.setPayListener(listener);
        new PayDialog(activity, payInfo).show();
    }

    public String cavemanGetCurrentZoneKey() {
        return currentZoneKey;
    }

    public void cavemanGetZoneList(Activity activity, boolean refresh, SdkCallbackListener<TimeZoneList> listener) {
        try {
            ApiClient.post("zone_list", withSession(), new ApiClient.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    List<TimeZoneItem> items = new ArrayList<>();
                    JSONArray zones = data.optJSONArray("zone_list");
                    // A missing zone_list array yields an empty item list; each entry is read with
                    // optString, so a non-string entry becomes its string form.
                    for (int i = 0; zones != null && i < zones.length(); i++) {
                        items.add(new TimeZoneItem(zones.optString(i)));
                    }
                    // Overwritten on every successful answer, with "" when current_zone is
                    // missing.
                    currentZoneKey = data.optString("current_zone");
                    listener.callback(0, new TimeZoneList(data.optString("default_zone"), items));
                }

                @Override
                public void onFailure(String msg) {
                    // Code 1 with a null list is given both on a server failure and when the body
                    // cannot be built.
                    listener.callback(1, null);
                }
            });
        } catch (JSONException e) {
            listener.callback(1, null);
        }
    }

    /** With ask, the player confirms first (21) or cancels (20, handed on as the code). */
    public void cavemanSwitchZone(Activity activity, String zone, boolean ask, SdkCallbackListener<String> listener) {
        // Without ask the switch is posted at once and no dialog appears.
        if (!ask) {
            switchZone(zone, listener);
            return;
        }
        new CommAlertDialog(activity, "caveman_layout_switch_zone_hint", new SdkCallbackListener<String>() {
            @Override
            public void callback(int code, String data) {
                if (code == 21) {
                    switchZone(zone, listener);
                } else {
                    listener.callback(code, data);
                }
            }
        }).show();
    }

    /**
     * currentZoneKey changes only after the server accepts the switch; on failure the previous
     * zone stays and the listener gets code 1 with the message.
     */
    private void switchZone(String zone, SdkCallbackListener<String> listener) {
        try {
            ApiClient.post("switch_zone", withSession().put("zone", zone), new ApiClient.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    currentZoneKey = zone;
                    listener.callback(0, zone);
                }

                @Override
                public void onFailure(String msg) {
                    listener.callback(1, msg);
                }
            });
        } catch (JSONException e) {
            listener.callback(1, e.getMessage());
        }
    }

    public void cavemanOpenFeedBack(Activity activity) {
        new FeedbackDialog(activity).show();
    }

    public void cavemanExitGame(Activity activity, SdkCallbackListener<String> listener) {
        new ExitGameDialog(activity, listener).show();
    }

    private static void openUrl(Activity activity, String url) {
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
    }

    public void cavemanFacebookOpenPage(Activity activity) {
        // The page addresses come straight from GameConfig fields.
        openUrl(activity, GameConfig.getInstance().facebookPage);
    }

    public void cavemanDiscordOpenPage(Activity activity) {
        openUrl(activity, GameConfig.getInstance().discordPage);
    }

    public void gotoGooglePlay(Activity activity) {
        // Builds the Play Store details page for GameConfig's packageName.
        openUrl(activity, "https://play.google.com/store/apps/details?id=" + GameConfig.getInstance().packageName);
    }

    public void cavemanFacebookShareGame(Activity activity, SdkCallbackListener<String> listener) {
        // Shares that same Play Store page; the listener gets 0 when SocialAccounts.share returns
        // true, else 1, with the link either way.
        String link = "https://play.google.com/store/apps/details?id=" + GameConfig.getInstance().packageName;
        listener.callback(SocialAccounts.share(activity, link) ? 0 : 1, link);
    }

    public void cavemanAdSetRewardedVideoListener(AbsRewardedVideoListener listener) {
        // The listener goes straight to IronSource; nothing is kept on this object.
        IronSource.setRewardedVideoListener(listener);
    }

    public void cavemanAdEnable(Activity activity) {
        // Starts IronSource with the adAppKey from GameConfig; showing a rewarded video relies on
        // this having run.
        IronSource.init(activity, GameConfig.getInstance().adAppKey);
    }

    public void cavemanAdValidateIntegration(Activity activity) {
        IronSource.validateIntegration(activity);
    }

    /**
     * The placement name is passed on unchanged; results reach the listener set by
     * cavemanAdSetRewardedVideoListener.
     */
    public void cavemanAdShowRewardedVideo(String placementName) {
        IronSource.showRewardedVideo(placementName);
    }

    /**
     * These lifecycle hooks only write a debug log line; nothing is forwarded to billing, ads or
     * login.
     */
    public void onResume(Activity activity) {
        Logger.debug("onResume");
    }

    public void onPause(Activity activity) {
        Logger.debug("onPause");
    }

    public void onStop(Activity activity) {
        Logger.debug("onStop");
    }

    /**
     * Only the request and result codes are logged; the Intent is not passed on.
     */
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        Logger.debug("onActivityResult " + requestCode + " " + resultCode);
    }
}
