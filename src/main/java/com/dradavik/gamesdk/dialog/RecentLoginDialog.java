package com.dradavik.gamesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.GenericDialog;
import com.dradavik.gamesdk.login.LoginTypeManager;
import com.dradavik.gamesdk.mvp.presenter.RecentLoginPresenter;
import com.dradavik.gamesdk.mvp.view.RecentLoginView;
import com.dradavik.gamesdk.tools.ResourceUtils;

/**
 * Shows the last used login method on the first button as the main choice and the other methods on
 * the three smaller buttons.
 */
public class RecentLoginDialog extends GenericDialog<RecentLoginPresenter> implements RecentLoginView {
    private Button emailButton;
    private Button googleButton;
    private Button facebookButton;
    private Button guestButton;
    private View loginContainer;

    public RecentLoginDialog(@NonNull Context context) {
        super(context);
        // Any failure while restyling the window only leaves the default dialog look instead of
        // aborting construction.
        try {
            Window window = getWindow();
            // 清除遮罩层
            window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            window.getDecorView().setPadding(0, 0, 0, 0);
            WindowManager.LayoutParams lp = window.getAttributes();
            lp.width = WindowManager.LayoutParams.MATCH_PARENT;
            lp.height = WindowManager.LayoutParams.MATCH_PARENT;
            window.setAttributes(lp);
            window.getDecorView().setBackgroundColor(Color.TRANSPARENT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public String getLayoutName() {
        return "caveman_layout_recent_login";
    }

    @Override
    protected void initView() {
        super.initView();
        // The view names do not match their roles. Each apply method reassigns backgrounds and
        // tags, and clicks are routed by tag rather than by view.
        emailButton = (Button) findView("sign_in_button_1");
        googleButton = (Button) findView("sign_in_button_2");
        facebookButton = (Button) findView("sign_in_button_3");
        guestButton = (Button) findView("sign_in_button_4");
        loginContainer = findView("login_container");
        // 1 is email, 2 is guest, 3 is Google and 4 is Facebook. Any other value, including no
        // previous login, falls back to the Google layout.
        int loginType = LoginTypeManager.getInstance().getLastLoginType();
        switch (loginType) {
            case 4:
                applyFacebookLayout();
                break;
            case 3:
                applyGoogleLayout();
                break;
            case 2:
                applyGuestLayout();
                break;
            case 1:
                applyEmailLayout();
                break;
            default:
                applyGoogleLayout();
                break;
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (null != loginContainer) {
            // The buttons are hidden while another window holds focus, such as the email dialog
            // opened from here, and shown again when focus returns.
            if (hasFocus) {
                loginContainer.setVisibility(View.VISIBLE);
            } else {
                loginContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Only the fourth button is resized. The guest layout widens it to 61.33 dp versus 46.33 dp
     * elsewhere. At density 3, 46.33 dp is about 139 px.
     */
    private void setButtonSize(float mainWidthDp, float mainHeightDp) {
        int mainWidth = ResourceUtils.dp2px(mainWidthDp);
        int mainHeight = ResourceUtils.dp2px(mainHeightDp);
        ViewGroup.LayoutParams params = guestButton.getLayoutParams();
        params.width = mainWidth;
        params.height = mainHeight;
        guestButton.setLayoutParams(params);
    }

    private void applyEmailLayout() {
        setButtonSize(46.33f, 38.67f);
        emailButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_email_main"));
        emailButton.setTag("lime_login");
        emailButton.setText(ResourceUtils.getString("caveman_email"));
        bindClick(emailButton);

        googleButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_go_sub"));
        googleButton.setTag("google_login");
        googleButton.setText(ResourceUtils.getString("caveman_google"));
        bindClick(googleButton);

        facebookButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_fb_sub"));
        facebookButton.setTag("facebook_login");
        facebookButton.setText(ResourceUtils.getString("caveman_facebook"));
        bindClick(facebookButton);

        guestButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_guest_sub"));
        guestButton.setTag("guest_login");
        guestButton.setText(ResourceUtils.getString("caveman_guest"));
        bindClick(guestButton);
    }

    private void applyFacebookLayout() {
        setButtonSize(46.33f, 38.67f);
        emailButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_fb_main"));
        emailButton.setTag("facebook_login");
        emailButton.setText(ResourceUtils.getString("caveman_facebook"));
        bindClick(emailButton);

        googleButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_go_sub"));
        googleButton.setTag("google_login");
        googleButton.setText(ResourceUtils.getString("caveman_google"));
        bindClick(googleButton);

        facebookButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_email_sub"));
        facebookButton.setTag("lime_login");
        facebookButton.setText(ResourceUtils.getString("caveman_email"));
        bindClick(facebookButton);

        guestButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_guest_sub"));
        guestButton.setTag("guest_login");
        guestButton.setText(ResourceUtils.getString("caveman_guest"));
        bindClick(guestButton);
    }

    private void applyGoogleLayout() {
        setButtonSize(46.33f, 38.67f);
        emailButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_go_main"));
        emailButton.setTag("google_login");
        emailButton.setText(ResourceUtils.getString("caveman_google"));
        bindClick(emailButton);

        googleButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_fb_sub"));
        googleButton.setTag("facebook_login");
        googleButton.setText(ResourceUtils.getString("caveman_facebook"));
        bindClick(googleButton);

        facebookButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_email_sub"));
        facebookButton.setTag("lime_login");
        facebookButton.setText(ResourceUtils.getString("caveman_email"));
        bindClick(facebookButton);

        guestButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_guest_sub"));
        guestButton.setTag("guest_login");
        guestButton.setText(ResourceUtils.getString("caveman_guest"));
        bindClick(guestButton);
    }

    private void applyGuestLayout() {
        setButtonSize(61.33f, 38.67f);
        emailButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_guest_main"));
        emailButton.setTag("guest_login");
        emailButton.setText(ResourceUtils.getString("caveman_guest"));
        bindClick(emailButton);

        googleButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_go_sub"));
        googleButton.setTag("google_login");
        googleButton.setText(ResourceUtils.getString("caveman_google"));
        bindClick(googleButton);

        facebookButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_fb_sub"));
        facebookButton.setTag("facebook_login");
        facebookButton.setText(ResourceUtils.getString("caveman_facebook"));
        bindClick(facebookButton);

        guestButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_email_sub"));
        guestButton.setTag("lime_login");
        guestButton.setText(ResourceUtils.getString("caveman_email"));
        bindClick(guestButton);
    }

    /**
     * Back is ignored so the player has to choose a login method.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Every bound button gets a tag in the apply methods. "lime_login" is the email route.
        switch (v.getTag().toString()) {
            case "google_login":
                getPresenter().googleLogin();
                break;
            case "guest_login":
                getPresenter().guestLogin();
                break;
            case "lime_login":
                showEmailLoginDialog();
                break;
            case "facebook_login":
                getPresenter().facebookLogin();
                break;
            default:
                break;
        }
    }

    private void showEmailLoginDialog() {
        // This dialog stays open underneath the email dialog.
        new EmailLoginDialog(activity).show();
    }

    @Override
    protected RecentLoginPresenter createPresenter() {
        return new RecentLoginPresenter();
    }

    @Override
    protected boolean isTransparent() {
        return true;
    }

    @Override
    public void showProgress() {
        showLoading();
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onLoginSuccess() {
        // This is the only place the dialog closes itself.
        dismiss();
    }
}
