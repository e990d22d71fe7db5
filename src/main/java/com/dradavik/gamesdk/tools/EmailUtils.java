/*
 * Checks an address against Android's built-in email pattern; null or empty is false without
 * matching.
 */
package com.dradavik.gamesdk.tools;

import android.text.TextUtils;
import android.util.Patterns;

public final class EmailUtils {
    private EmailUtils() {
    }

    public static boolean isValidEmail(String email) {
        return !TextUtils.isEmpty(email) && Patterns.EMAIL_ADDRESS.matcher(email).matches();
    }
}
