package com.example.androidnative;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.dradavik.gamesdk.core.ApiClient;
import com.dradavik.gamesdk.core.GameConfig;
import com.unity3d.player.UnityPlayer;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import accountserver.AccountServer;

/** Plays Unity's and the player's part around YCSdk: the server, the looper, taps and messages. */
public class Harness {
    public AccountServer server;
    public ActivityController<YCSdk> controller;
    public YCSdk sdk;

    /** Starts the account server at the app's setting, then YCSdk, and lets its start settle. */
    public YCSdk start(boolean withServer) throws Exception {
        prepare(withServer);
        return restart();
    }

    /** Clears the messages, sets the device id and, withServer, starts the account server. */
    public void prepare(boolean withServer) throws Exception {
        UnityPlayer.messages.clear();
        android.content.Context app = RuntimeEnvironment.getApplication();
        Settings.Secure.putString(app.getContentResolver(), Settings.Secure.ANDROID_ID, "5e1f0c2a9b7d4e31");
        if (withServer) {
            String url = app.getPackageManager().getApplicationInfo(app.getPackageName(),
                    android.content.pm.PackageManager.GET_META_DATA).metaData.getString("caveman_server_url");
            server = new AccountServer(url);
        }
    }

    public YCSdk restart() {
        controller = Robolectric.buildActivity(YCSdk.class).setup();
        sdk = controller.get();
        settle();
        return sdk;
    }

    public void stop() {
        if (server != null) server.stop();
    }

    /** Runs the main looper until no server answer is pending. */
    public void settle() {
        long end = System.currentTimeMillis() + 15000;
        do {
            shadowOf(Looper.getMainLooper()).idle();
            if (ApiClient.isIdle()) {
                shadowOf(Looper.getMainLooper()).idle();
                if (ApiClient.isIdle()) return;
            }
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                return;
            }
        } while (System.currentTimeMillis() < end);
        throw new AssertionError("server answer still pending");
    }

    public void call(String json) {
        sdk.GameCall(json);
        settle();
    }

    /** The dialog shown last that is still on screen, or null. */
    public Dialog top() {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing()) return shown.get(i);
        }
        return null;
    }

    public View view(String tagOrId) {
        Dialog dialog = top();
        if (dialog == null) throw new AssertionError("no dialog on screen for " + tagOrId);
        View root = dialog.getWindow().getDecorView();
        View view = root.findViewWithTag(tagOrId);
        if (view == null) {
            int id = sdk.getResources().getIdentifier(tagOrId, "id", sdk.getPackageName());
            view = id == 0 ? null : root.findViewById(id);
        }
        if (view == null) throw new AssertionError("no view " + tagOrId + " in " + dialog.getClass().getSimpleName());
        return view;
    }

    public void tap(String tagOrId) {
        view(tagOrId).performClick();
        settle();
    }

    public void type(String idName, String text) {
        ((TextView) view(idName)).setText(text);
    }

    /** The messages to Unity whose func_name is the one given, oldest first. */
    public List<JSONObject> sent(String funcName) throws Exception {
        List<JSONObject> found = new ArrayList<>();
        for (String line : new ArrayList<>(UnityPlayer.messages)) {
            String json = line.substring(line.indexOf(' ') + 1);
            if (json.startsWith("{") && funcName.equals(new JSONObject(json).optString("func_name"))) {
                found.add(new JSONObject(json));
            }
        }
        return found;
    }

    public String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** The code the server printed for this address. */
    public String code(String email) {
        return server.codes.get(email);
    }

    public void loginAsGuest() {
        call("{\"func_name\":\"GameLogin\",\"sdklogin\":\"1\"}");
        tap("guest_login");
    }

    public String session() {
        return GameConfig.getInstance().getSession();
    }

    /** An email account made on the server through the SDK's own client, as a registration would. */
    public void account(String email, String password) throws Exception {
        post("send_code", new JSONObject().put("email", email));
        post("register", new JSONObject().put("email", email).put("password", password).put("code", code(email)));
    }

    private void post(String action, JSONObject params) {
        ApiClient.post(action, params, new ApiClient.Callback() {
            @Override
            public void onSuccess(JSONObject data) {
            }

            @Override
            public void onFailure(String msg) {
                throw new AssertionError(action + ": " + msg);
            }
        });
        settle();
    }

    /** The next intent the activity started, or null. */
    public android.content.Intent started() {
        return shadowOf(sdk).getNextStartedActivity();
    }

    /** The account id of the first LoginResult sent to Unity. */
    public String userId() throws Exception {
        return sent("LoginResult").get(0).getString("account_id");
    }

    /** Adds an account of this type (com.google, com.facebook.auth.login) to the device. */
    public static void deviceAccount(String name, String type) {
        shadowOf(android.accounts.AccountManager.get(RuntimeEnvironment.getApplication()))
                .addAccount(new android.accounts.Account(name, type));
    }

    public String string(String name) {
        return sdk.getString(sdk.getResources().getIdentifier(name, "string", sdk.getPackageName()));
    }
}
