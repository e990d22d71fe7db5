/*
 * Entry login screen offering Google, Facebook, email and guest login on a transparent full-screen
 * window. Tagged buttons are wired in bindClickListeners and dispatched in onViewClicked: three go
 * straight to RecentLoginPresenter, while the email option opens LimeLoginDialog on top. The login
 * container hides whenever this window loses focus and returns when focus comes back. The back key
 * is ignored, so the screen closes only through onClose.
 */
package com.dradavik.gamesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.GenericDialog;
import com.dradavik.gamesdk.mvp.presenter.RecentLoginPresenter;
import com.dradavik.gamesdk.mvp.view.RecentLoginView;

public class MainLoginDialog extends GenericDialog<RecentLoginPresenter> implements RecentLoginView {

    private View loginContainerView;

    public MainLoginDialog(@NonNull Context context) {
        super(context);
        // The window is made undimmed, padding-free, match-parent in both directions and
        // transparent. getWindow can return null, and any exception is printed, leaving the dialog
        // with its default window.
        try {
            Window origWindow = this.getWindow();
            origWindow.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            origWindow.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams layoutParams = origWindow.getAttributes();
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT;
            origWindow.setAttributes(layoutParams);
            origWindow.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void openLimeLogin() {
        new LimeLoginDialog(activity).show();
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);

        int action = -1;
        // Every clicked view must carry a tag, because it is read without a null check. An unknown
        // tag leaves action at -1, and nothing runs.
        String tag = v.getTag().toString();
        switch (tag) {
            case "google_sign_in_button":
                action = 0;
                break;
            case "facebook_login":
                action = 1;
                break;
            case "lime_login":
                action = 2;
                break;
            case "guest_login":
                action = 3;
                break;
            default:
                break;
        }

        switch (action) {
            case 0:
                getPresenter().googleLogin();
                break;
            case 1:
                getPresenter().facebookLogin();
                break;
            case 2:
                openLimeLogin();
                break;
            case 3:
                getPresenter().guestLogin();
                break;
        }
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();

        bindClick(findTaggedView("google_sign_in_button"));
        bindClick(findTaggedView("facebook_login"));
        bindClick(findTaggedView("lime_login"));
        bindClick(findTaggedView("guest_login"));
        loginContainerView = findViewByName("login_container");
    }

    /**
     * When another dialog such as LimeLoginDialog takes focus, the buttons behind it are hidden.
     * The null check covers focus changes that arrive before bindClickListeners has found the
     * container.
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        if (loginContainerView != null) {
            if (hasFocus) {
                loginContainerView.setVisibility(View.VISIBLE);
            } else {
                loginContainerView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    protected RecentLoginPresenter createPresenter() {
        return new RecentLoginPresenter();
    }

    @Override
    public String getLayoutName() {
        return "caveman_layout_main_login";
    }

    @Override
    public void showLoading() {
        showProgress();
    }

    @Override
    public void hideLoading() {
        hideProgress();
    }

    @Override
    public void startCountdown() {
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Left empty so the back key cannot dismiss the login screen.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    /**
     * Toasts are shown through the activity context for a short duration.
     */
    @Override
    public void showToast(String message) {
        Toast.makeText(activity, message, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onClose() {
        dismiss();
    }
}
