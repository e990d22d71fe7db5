/*
 * Offers sign-in as four buttons: the first is styled as the main choice for the login type used
 * last, and the other three take the remaining types. initView reads LoginTypeManager's last login
 * type and runs one of four apply methods. onViewClick sends a click to the presenter's Google,
 * Facebook or guest login, or opens a separate email login dialog. The presenter reports back
 * through the RecentLoginView callbacks, and since back presses are ignored, onLoginSuccess is the
 * only place this class dismisses itself.
 */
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

public class RecentLoginDialog extends GenericDialog<RecentLoginPresenter> implements RecentLoginView {
    /**
     * Filled in initView and restyled by whichever apply method runs; setButtonSize resizes only
     * the fourth button.
     */
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    private Button fourthButton;
    private View loginContainer;

    public RecentLoginDialog(@NonNull Context context) {
        super(context);
        // The window is stretched to full size with no padding and a transparent background, so
        // only the layout's own views show. Any failure here is only printed, and construction
        // still completes.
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
        // Each apply method assigns the buttons' backgrounds and tags, and clicks are routed by tag
        // rather than by view.
        firstButton = (Button) findView("sign_in_button_1");
        secondButton = (Button) findView("sign_in_button_2");
        thirdButton = (Button) findView("sign_in_button_3");
        fourthButton = (Button) findView("sign_in_button_4");
        loginContainer = findView("login_container");
        // An unknown type, including no previous login, falls back to the Google layout.
        int loginType = LoginTypeManager.getInstance().getLastLoginType();
        switch (loginType) {
            case LoginTypeManager.FACEBOOK:
                applyFacebookLayout();
                break;
            case LoginTypeManager.GOOGLE:
                applyGoogleLayout();
                break;
            case LoginTypeManager.GUEST:
                applyGuestLayout();
                break;
            case LoginTypeManager.EMAIL:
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
        // Null until initView has run, so the check avoids touching it earlier. Losing focus, for
        // example while another window is in front, hides the buttons, and regaining focus shows
        // them again.
        if (null != loginContainer) {
            if (hasFocus) {
                loginContainer.setVisibility(View.VISIBLE);
            } else {
                loginContainer.setVisibility(View.GONE);
            }
        }
    }


    /**
     * Converts the given dp sizes with ResourceUtils.dp2px and applies them to the fourth button
     * only; the other three keep their layout sizes.
     */
    private void setButtonSize(float mainWidthDp, float mainHeightDp) {
        int mainWidth = ResourceUtils.dp2px(mainWidthDp);
        int mainHeight = ResourceUtils.dp2px(mainHeightDp);
        ViewGroup.LayoutParams params = fourthButton.getLayoutParams();
        params.width = mainWidth;
        params.height = mainHeight;
        fourthButton.setLayoutParams(params);
    }

    /**
     * Last login was email: email is the main button, followed by Google, Facebook and guest; the
     * tag lime_login is the one onViewClick maps to the email dialog.
     */
    private void applyEmailLayout() {
        setButtonSize(46.33f, 38.67f);
        firstButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_email_main"));
        firstButton.setTag("lime_login");
        firstButton.setText(ResourceUtils.getString("caveman_email"));
        bindClick(firstButton);

        secondButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_go_sub"));
        secondButton.setTag("google_login");
        secondButton.setText(ResourceUtils.getString("caveman_google"));
        bindClick(secondButton);

        thirdButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_fb_sub"));
        thirdButton.setTag("facebook_login");
        thirdButton.setText(ResourceUtils.getString("caveman_facebook"));
        bindClick(thirdButton);

        fourthButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_guest_sub"));
        fourthButton.setTag("guest_login");
        fourthButton.setText(ResourceUtils.getString("caveman_guest"));
        bindClick(fourthButton);
    }

    /**
     * Last login was Facebook: Facebook is the main button, followed by Google, email and guest.
     */
    private void applyFacebookLayout() {
        setButtonSize(46.33f, 38.67f);
        firstButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_fb_main"));
        firstButton.setTag("facebook_login");
        firstButton.setText(ResourceUtils.getString("caveman_facebook"));
        bindClick(firstButton);

        secondButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_go_sub"));
        secondButton.setTag("google_login");
        secondButton.setText(ResourceUtils.getString("caveman_google"));
        bindClick(secondButton);

        thirdButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_email_sub"));
        thirdButton.setTag("lime_login");
        thirdButton.setText(ResourceUtils.getString("caveman_email"));
        bindClick(thirdButton);

        fourthButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_guest_sub"));
        fourthButton.setTag("guest_login");
        fourthButton.setText(ResourceUtils.getString("caveman_guest"));
        bindClick(fourthButton);
    }

    /**
     * Used for Google and for any unknown type: Google is the main button, followed by Facebook,
     * email and guest.
     */
    private void applyGoogleLayout() {
        setButtonSize(46.33f, 38.67f);
        firstButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_go_main"));
        firstButton.setTag("google_login");
        firstButton.setText(ResourceUtils.getString("caveman_google"));
        bindClick(firstButton);

        secondButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_fb_sub"));
        secondButton.setTag("facebook_login");
        secondButton.setText(ResourceUtils.getString("caveman_facebook"));
        bindClick(secondButton);

        thirdButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_email_sub"));
        thirdButton.setTag("lime_login");
        thirdButton.setText(ResourceUtils.getString("caveman_email"));
        bindClick(thirdButton);

        fourthButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_guest_sub"));
        fourthButton.setTag("guest_login");
        fourthButton.setText(ResourceUtils.getString("caveman_guest"));
        bindClick(fourthButton);
    }

    /**
     * Guest is the main button, followed by Google, Facebook and email. Only this layout widens
     * the fourth button to 61.33 dp instead of 46.33 dp; the height stays 38.67 dp.
     */
    private void applyGuestLayout() {
        setButtonSize(61.33f, 38.67f);
        firstButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_guest_main"));
        firstButton.setTag("guest_login");
        firstButton.setText(ResourceUtils.getString("caveman_guest"));
        bindClick(firstButton);

        secondButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_go_sub"));
        secondButton.setTag("google_login");
        secondButton.setText(ResourceUtils.getString("caveman_google"));
        bindClick(secondButton);

        thirdButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_fb_sub"));
        thirdButton.setTag("facebook_login");
        thirdButton.setText(ResourceUtils.getString("caveman_facebook"));
        bindClick(thirdButton);

        fourthButton.setBackgroundResource(ResourceUtils.getDrawableId("caveman_recent_email_sub"));
        fourthButton.setTag("lime_login");
        fourthButton.setText(ResourceUtils.getString("caveman_email"));
        bindClick(fourthButton);
    }

    /**
     * Left empty so the back key does nothing; in this class only onLoginSuccess dismisses the
     * dialog.
     */
    @Override
    public void onBackPressed() {

    }

    @Override
    protected void onViewClick(View v) {
        // The base handling runs first, then the tag set by the apply method picks the action; an
        // unmatched tag does nothing.
        super.onViewClick(v);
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

    /**
     * Opened on the same activity without dismissing this dialog, which stays underneath.
     */
    private void showEmailLoginDialog() {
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

    /**
     * Nothing to do when the presenter signals completion; progress is hidden separately through
     * hideProgress.
     */
    @Override
    public void onComplete() {

    }

    @Override
    public void hideProgress() {
        hideLoading();
    }

    /**
     * Uses the host activity as the toast context.
     */
    @Override
    public void showToast(String msg) {
        Toast.makeText(activity, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Closes the choice screen once the presenter reports a completed sign-in.
     */
    @Override
    public void onLoginSuccess() {
        dismiss();
    }
}
