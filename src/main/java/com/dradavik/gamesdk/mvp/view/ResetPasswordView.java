package com.dradavik.gamesdk.mvp.view;

import android.app.Activity;

import com.dradavik.gamesdk.pojo.CavemanGamePassphrasePojo;

/**
 * The password recovery screens: a code sent (startCountdown and onCodeSent), a code verified
 * (onPassphraseReceived and onPassphraseResult), a reset done (onResetSuccess and onComplete).
 */
public interface ResetPasswordView {
    Activity getActivity();

    void showLoading();

    void hideLoading();

    void showToast(String msg);

    default void startCountdown() {
    }

    default void onCodeSent() {
    }

    default void onPassphraseReceived(CavemanGamePassphrasePojo passphrase) {
    }

    default void onPassphraseResult(CavemanGamePassphrasePojo passphrase) {
    }

    default void onResetSuccess() {
    }

    default void onComplete() {
    }
}
