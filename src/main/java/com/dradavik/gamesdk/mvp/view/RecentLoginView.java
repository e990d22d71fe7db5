package com.dradavik.gamesdk.mvp.view;

import android.app.Activity;

/**
 * A login screen. When a login succeeds every open one hears onClose, onLoginSuccess and
 * onComplete; each screen implements the ones it uses.
 */
public interface RecentLoginView {
    Activity getActivity();

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    default void startCountdown() {
    }

    default void onClose() {
    }

    default void onLoginSuccess() {
    }

    default void onComplete() {
    }
}
