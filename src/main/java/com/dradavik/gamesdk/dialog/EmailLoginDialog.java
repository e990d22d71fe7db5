package com.dradavik.gamesdk.dialog;

import android.content.Context;

import androidx.annotation.NonNull;

/**
 * The email login screen under the name RecentLoginDialog opens it by.
 */
public class EmailLoginDialog extends LimeLoginDialog {
    public EmailLoginDialog(@NonNull Context context) {
        super(context);
    }
}
