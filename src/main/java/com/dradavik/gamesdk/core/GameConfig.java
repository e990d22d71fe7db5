/*
 * Keeps one shared config object that init fills from the app's manifest meta-data, the device's
 * Android ID and a private preferences file. Session reads and writes go through that file, so
 * init must run before getUserId, getSession, saveSession or clearSession, which otherwise
 * dereference a null preferences field. The bind info lives only in memory and is dropped together
 * with the session.
 */
package com.dradavik.gamesdk.core;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.provider.Settings;

import com.dradavik.gamesdk.open.BindUserInfo;

/**
 * The SDK's settings (from the app's manifest meta-data), the device, the saved session (kept
 * across starts) and the cached bind info of the player logged in.
 */
public class GameConfig {
    private static final GameConfig INSTANCE = new GameConfig();

    public String packageName;
    public String serverUrl;
    public String facebookPage;
    public String discordPage;
    public String adAppKey;
    public String deviceId;
    private SharedPreferences preferences;
    private BindUserInfo bindUserInfo;

    public static GameConfig getInstance() {
        return INSTANCE;
    }

    public void init(Context context) throws PackageManager.NameNotFoundException {
        packageName = context.getPackageName();
        ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, PackageManager.GET_META_DATA);
        // A manifest without meta-data yields an empty bundle, so each setting below falls back to
        // an empty string rather than null.
        Bundle meta = info.metaData == null ? new Bundle() : info.metaData;
        serverUrl = meta.getString("caveman_server_url", "");
        facebookPage = meta.getString("caveman_facebook_page", "");
        discordPage = meta.getString("caveman_discord_page", "");
        adAppKey = meta.getString("caveman_ad_app_key", "");
        deviceId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        preferences = context.getSharedPreferences("caveman_session", Context.MODE_PRIVATE);
    }

    public String getUserId() {
        return preferences.getString("user_id", null);
    }

    public String getSession() {
        return preferences.getString("session", null);
    }

    public void saveSession(String userId, String session) {
        // Both keys go into one edit, applied asynchronously, so the id and the session change
        // together.
        preferences.edit().putString("user_id", userId).putString("session", session).apply();
    }

    public void clearSession() {
        // Clears every key in the session file, not just the two written by saveSession, and also
        // forgets the cached bind info.
        preferences.edit().clear().apply();
        bindUserInfo = null;
    }

    public BindUserInfo getBindUserInfo() {
        return bindUserInfo;
    }

    public void setBindUserInfo(BindUserInfo bindUserInfo) {
        this.bindUserInfo = bindUserInfo;
    }
}
