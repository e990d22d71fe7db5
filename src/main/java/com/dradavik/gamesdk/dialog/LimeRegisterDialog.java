/*
 * Account registration screen: the user enters an email, requests a four-character code, types a
 * password twice and submits. bindClickListeners caches every field and wires the code button, the
 * submit view and both visibility toggles, so it must run before any click. Clicks go through
 * onViewClicked to one of four actions. RecentLoginPresenter answers with startCountdown after a
 * code is requested and with onClose to close the dialog. dismiss cancels the countdown timer
 * before closing.
 */
package com.dradavik.gamesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.GenericDialog;
import com.dradavik.gamesdk.mvp.presenter.RecentLoginPresenter;
import com.dradavik.gamesdk.mvp.view.RecentLoginView;
import com.dradavik.gamesdk.tools.CountDownButtonTimer;
import com.dradavik.gamesdk.tools.EmailUtils;
import com.dradavik.gamesdk.tools.ResourceUtils;

public class LimeRegisterDialog extends GenericDialog<RecentLoginPresenter> implements RecentLoginView {
    private Button getCodeButton;

    private EditText emailEditText;
    private EditText captchaEditText;
    private EditText passwordEditText;
    private EditText verifyPasswordEditText;
    private ImageView passwordToggleIcon;
    private ImageView verifyPasswordToggleIcon;

    /**
     * Set by startCountdown and replaced on every call; dismiss cancels only the timer held here.
     */
    private CountDownButtonTimer countDownTimer;

    public LimeRegisterDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    /**
     * Checks run in a fixed order and stop at the first failure: email format, code length of
     * exactly 4, password length of 6 to 16 inclusive, then an exact match with the confirmation
     * field. For example, a valid email with code "1234" and passwords "abc123" and "abc124"
     * passes the first three checks and fails on the match with caveman_pwd_not_match.
     */
    private void submitRegister() {
        if (!EmailUtils.isValidEmail(emailEditText.getText().toString())) {
            showToastRes("caveman_email_invalid");
            return;
        }

        if (captchaEditText.getText().length() != 4) {
            showToastRes("caveman_captcha_invalid");
            return;
        }

        Editable passwordText = passwordEditText.getText();

        // TextUtils.isEmpty catches a zero-length password on its own, and the length bounds would
        // reject it as well.
        if (TextUtils.isEmpty(passwordText) || passwordText.length() < 6 || passwordText.length() > 16) {
            showToast(String.format(ResourceUtils.getString("caveman_pwd_invalid"), 6, 16));
            return;
        }

        if (!passwordEditText.getText().toString().equals(verifyPasswordEditText.getText().toString())) {
            showToastRes("caveman_pwd_not_match");
            return;
        }

        // The presenter receives the email, password and code in that order.
        getPresenter().register(emailEditText.getText().toString(), passwordEditText.getText().toString(), captchaEditText.getText().toString());
    }

    /**
     * Only the email is checked here; the countdown does not start here but in startCountdown.
     */
    private void requestVerifyCode() {
        if (!EmailUtils.isValidEmail(emailEditText.getText().toString())) {
            showToastRes("caveman_email_invalid");
            return;
        }

        getPresenter().sendVerifyCode(emailEditText.getText().toString());
    }

    private void togglePasswordVisibility() {
        if (passwordEditText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            passwordToggleIcon.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_hide"));
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            passwordEditText.setSelection(passwordEditText.getText().length());
        } else {
            passwordToggleIcon.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_show"));
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordEditText.setSelection(passwordEditText.getText().length());
        }
    }

    /**
     * Same logic as togglePasswordVisibility, applied to the confirmation field and its own icon,
     * so the two fields switch independently.
     */
    private void toggleVerifyPasswordVisibility() {
        if (verifyPasswordEditText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            verifyPasswordToggleIcon.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_hide"));
            verifyPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            verifyPasswordEditText.setSelection(verifyPasswordEditText.getText().length());
        } else {
            verifyPasswordToggleIcon.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_show"));
            verifyPasswordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            verifyPasswordEditText.setSelection(verifyPasswordEditText.getText().length());
        }
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);

        int action = -1;
        String tag = v.getTag().toString();
        // The submit view carries the tag "caveman_login_button", the same tag LimeLoginDialog
        // uses, and here it maps to registration.
        switch (tag) {
            case "caveman_login_button":
                action = 1;
                break;
            case "btn_get_verify_code":
                action = 0;
                break;
            case "iv_show_pwd":
                action = 2;
                break;
            case "iv_show_verify_pwd":
                action = 3;
            default:
                break;
        }

        switch (action) {
            case 0:
                requestVerifyCode();
                break;
            case 1:
                submitRegister();
                break;
            case 2:
                togglePasswordVisibility();
                break;
            case 3:
                toggleVerifyPasswordVisibility();
                break;
        }
    }

    @Override
    protected void initData() {
        super.initData();
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();

        initTitleBar(ResourceUtils.getString("caveman_sign_up"), true);
        getCodeButton = (Button) findTaggedView("btn_get_verify_code");
        bindClick(getCodeButton);
        View registerButton = findTaggedView("caveman_login_button");
        bindClick(registerButton);
        emailEditText = (EditText) findViewByName("edt_email");
        captchaEditText = (EditText) findViewByName("edt_verify_code");
        passwordEditText = (EditText) findViewByName("edt_pwd");
        passwordToggleIcon = (ImageView) findTaggedView("iv_show_pwd");
        bindClick(passwordToggleIcon);
        verifyPasswordEditText = (EditText) findViewByName("edt_verify_pwd");
        // Both toggle icons are found by tag and bound here, so the view whose image changes is
        // the one that was clicked.
        verifyPasswordToggleIcon = (ImageView) findTaggedView("iv_show_verify_pwd");
        bindClick(verifyPasswordToggleIcon);
    }

    @Override
    protected RecentLoginPresenter createPresenter() {
        return new RecentLoginPresenter();
    }

    @Override
    protected String getLayoutName() {
        return "caveman_layout_lime_register";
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
    public Activity getActivity() {
        return this.activity;
    }

    /**
     * Closes only this dialog; a LimeLoginDialog beneath it, if that dialog opened this one, stays
     * open.
     */
    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    public void startCountdown() {
        // A new timer is built on each call with getCodeButton, 60000 and 1000, and its finish
        // text is set before it starts.
        countDownTimer = new CountDownButtonTimer(getCodeButton, 60000, 1000);
        countDownTimer.setFinishText(ResourceUtils.getString("caveman_send"));
        countDownTimer.startTimer();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }

    @Override
    public void dismiss() {
        // Cancelling before super.dismiss keeps the timer from running on after the dialog is
        // gone.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.dismiss();
    }
}
