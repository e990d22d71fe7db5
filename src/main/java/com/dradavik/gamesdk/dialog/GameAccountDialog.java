/*
 * Obtains the player's account-binding state and handles account switching, sharing a cached
 * BindUserInfo held by GameConfig. fetchBindUserInfo answers from the cache when it can; otherwise
 * it keeps the listener and asks the UserPresenter to load. onBindSuccess fills, caches and
 * reports the result, while onRequestFailed reports failure. Every terminal presenter callback
 * dismisses the dialog.
 */
package com.dradavik.gamesdk.dialog;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.GenericDialog;
import com.dradavik.gamesdk.config.GameConfig;
import com.dradavik.gamesdk.mvp.presenter.UserPresenter;
import com.dradavik.gamesdk.mvp.view.UserView;
import com.dradavik.gamesdk.open.BindUserInfo;
import com.dradavik.gamesdk.open.SdkCallbackListener;
import com.dradavik.gamesdk.pojo.CavemanGameUserInfoPojo;
import com.dradavik.gamesdk.tools.ResourceUtils;

public class GameAccountDialog extends GenericDialog<UserPresenter> implements UserView {

    private SdkCallbackListener<BindUserInfo> bindCallback;

    public GameAccountDialog(@NonNull Context context) {
        // Built with the "caveman_progrss_dialog" style and shown full screen.
        super(context, ResourceUtils.getStyleId("caveman_progrss_dialog"));
    }

    /**
     * With a cached value the listener gets code 0 at once and no request is made. Otherwise the
     * listener is kept in bindCallback for onBindSuccess or onRequestFailed.
     */
    public void fetchBindUserInfo(SdkCallbackListener<BindUserInfo> listener) {
        BindUserInfo bindUserInfo = GameConfig.getInstance().getBindUserInfo();
        if (bindUserInfo == null) {
            bindCallback = listener;
            getPresenter().loadBindUserInfo();
        } else {
            listener.callback(0, bindUserInfo);
            dismiss();
        }
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void onBindSuccess(CavemanGameUserInfoPojo userInfo) {
        hideLoading();
        BindUserInfo bindUserInfo = new BindUserInfo();
        bindUserInfo.setUserID(userInfo.getUser_id());
        // The server flags become true only when they equal 1, so 0 or any other value counts as
        // not bound.
        bindUserInfo.setGoogleBind(userInfo.getIs_bind_google() == 1);
        bindUserInfo.setFacebookBind(userInfo.getIs_bind_facebook() == 1);
        // Caching before the callback means later fetchBindUserInfo calls skip the request.
        GameConfig.getInstance().setBindUserInfo(bindUserInfo);
        // send callback to game
        if (bindCallback!=null){
            bindCallback.callback(0, bindUserInfo);
        }
        dismiss();
    }

    @Override
    public void onSubmitSuccess() {

    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    protected String getLayoutName() {
        return "caveman_layout_game_account";
    }

    public void switchToLogin() {
        showProgress();
        getPresenter().switchToLogin();
    }

    public void switchToGuest() {
        showProgress();
        getPresenter().switchToGuest();
    }

    @Override
    public void onUserInfoLoaded(CavemanGameUserInfoPojo user) {
        dismiss();
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void onRequestFailed() {
        if (bindCallback != null){
            // Failure is reported as code 1 with null data.
            bindCallback.callback(1, null);
        }
        dismiss();
    }

    @Override
    public void onError(String msg) {
        dismiss();
    }

    @Override
    public void onUserInfoUpdated(CavemanGameUserInfoPojo user) {
        dismiss();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
