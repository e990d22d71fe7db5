/*
 * Stores the last login type in its own preferences file. init must run before any get or set, and
 * when nothing is stored getLastLoginType returns 0.
 */
package com.dradavik.gamesdk.login;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The last login type, kept across starts: 1 email, 2 guest, 3 Google, 4 Facebook, 0 none.
 */
public class LoginTypeManager {
    public static final int EMAIL = 1, GUEST = 2, GOOGLE = 3, FACEBOOK = 4;
    private static final LoginTypeManager INSTANCE = new LoginTypeManager();
    private SharedPreferences preferences;

    public static LoginTypeManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences("caveman_login", Context.MODE_PRIVATE);
    }

    public int getLastLoginType() {
        return preferences.getInt("last_login_type", 0);
    }

    public void setLastLoginType(int type) {
        // Stores any int as given; nothing checks it against the four constants.
        preferences.edit().putInt("last_login_type", type).apply();
    }
}
