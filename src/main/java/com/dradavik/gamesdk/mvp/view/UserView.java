/*
 * Callbacks of the account screen that UserPresenter drives.
 */
package com.dradavik.gamesdk.mvp.view;

import android.app.Activity;

import com.dradavik.gamesdk.pojo.CavemanGameUserInfoPojo;

public interface UserView {
    Activity getActivity();

    void showLoading();

    void hideLoading();

    void onBindSuccess(CavemanGameUserInfoPojo userInfo);

    /**
     * Receives null after a switch to the login screen, or the new user after a switch to guest.
     */
    void onUserInfoUpdated(CavemanGameUserInfoPojo user);

    void onUserInfoLoaded(CavemanGameUserInfoPojo user);

    void onSubmitSuccess();

    void onRequestFailed();

    void onError(String msg);
}
