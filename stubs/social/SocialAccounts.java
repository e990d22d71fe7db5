/*
 * Stand-in for Google and Facebook sign-in and Facebook share (sign-in services, not rebuilt
 * here). Sign-in takes the first account of the given type that the device's AccountManager holds
 * ("com.google" or "com.facebook.auth.login") and answers its name as the account id, or null
 * when the device has none, as a cancelled sign-in would. Share posts the link for the device's
 * Facebook account, through the system's share sheet, and answers false (cancelled) without one.
 */
package social;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;

public final class SocialAccounts {
    public static final String GOOGLE = "com.google";
    public static final String FACEBOOK = "com.facebook.auth.login";

    private SocialAccounts() {
    }

    public static String signIn(Context context, String accountType) {
        Account[] accounts = AccountManager.get(context).getAccountsByType(accountType);
        return accounts.length == 0 ? null : accounts[0].name;
    }

    public static boolean share(Activity activity, String link) {
        if (signIn(activity, FACEBOOK) == null) return false;
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_TEXT, link);
        activity.startActivity(Intent.createChooser(send, null));
        return true;
    }
}
