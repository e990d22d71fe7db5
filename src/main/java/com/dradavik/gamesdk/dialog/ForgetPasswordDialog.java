/*
 * First step of password recovery: the user enters an email, requests a verification code, then
 * submits the email with the code. bindClickListeners must run before any click, because it looks
 * up the button and edit texts that the handlers read. The ResetPasswordPresenter answers through
 * startCountdown, which runs a countdown on the code button, and through onPassphraseReceived,
 * which opens ResetPasswordDialog with the email and the returned passphrase and closes this
 * dialog. dismiss stops the held timer first.
 */
package com.dradavik.gamesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.GenericDialog;
import com.dradavik.gamesdk.mvp.presenter.ResetPasswordPresenter;
import com.dradavik.gamesdk.mvp.view.ResetPasswordView;
import com.dradavik.gamesdk.pojo.CavemanGamePassphrasePojo;
import com.dradavik.gamesdk.tools.CountDownButtonTimer;
import com.dradavik.gamesdk.tools.EmailUtils;
import com.dradavik.gamesdk.tools.ResourceUtils;

public class ForgetPasswordDialog extends GenericDialog<ResetPasswordPresenter> implements ResetPasswordView {

    private Button getCodeButton;

    private EditText emailEditText;
    private EditText captchaEditText;

    /**
     * Holds the timer from the latest startCountdown call; dismiss cancels it if one was created.
     */
    private CountDownButtonTimer verifyCodeTimer;

    public ForgetPasswordDialog(@NonNull Context context) {
        super(context);
    }

    private void requestVerifyCode() {
        if (!EmailUtils.isValidEmail(emailEditText.getText().toString())) {
            showToastRes("caveman_email_invalid");
            return;
        }
        getPresenter().sendVerifyCode(emailEditText.getText().toString());
    }

    /**
     * The email is validated again here because it may have changed since the code was sent. The
     * captcha must be exactly 4 characters, so "123" or "12345" is rejected before any request.
     */
    private void requestNextStep() {
        if (!EmailUtils.isValidEmail(emailEditText.getText().toString())) {
            showToastRes("caveman_email_invalid");
            return;
        }

        if (captchaEditText.getText().length() != 4) {
            showToastRes("caveman_captcha_invalid");
            return;
        }

        getPresenter().verifyCode(emailEditText.getText().toString(), captchaEditText.getText().toString());
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);

        int action = -1;

        String tag = v.getTag().toString();
        switch (tag) {
            case "btn_get_verify_code":
                action = 0;
                break;
            case "btn_next":
                action = 1;
                break;
            default:
                break;
        }

        switch (action) {
            case 0:
                requestVerifyCode();
                break;
            case 1:
                requestNextStep();
                break;
        }
    }

    @Override
    public void startCountdown() {
        // CountDownButtonTimer gets the code button with 60000 and 1000, and the finish text is
        // set before startTimer. Each call replaces the field, so dismiss cancels only the newest
        // timer.
        verifyCodeTimer = new CountDownButtonTimer(getCodeButton, 60000, 1000);
        verifyCodeTimer.setFinishText(ResourceUtils.getString("caveman_send"));
        verifyCodeTimer.startTimer();
    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void dismiss() {
        if (verifyCodeTimer != null) {
            verifyCodeTimer.cancel();
        }
        super.dismiss();
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();

        initTitleBar(ResourceUtils.getString("caveman_forget_password"), true);
        getCodeButton = (Button) findTaggedView("btn_get_verify_code");
        bindClick(getCodeButton);
        bindClick(findTaggedView("btn_next"));
        emailEditText = (EditText) findViewByName("edt_email");
        captchaEditText = (EditText) findViewByName("edt_verify_code");
    }

    @Override
    protected ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    protected String getLayoutName() {
        return "caveman_layout_forget_pwd";
    }

    @Override
    public void onPassphraseReceived(CavemanGamePassphrasePojo passphrase) {
        // The email is taken from the field and the passphrase from the response, and this dialog
        // closes only after the reset dialog is shown.
        new ResetPasswordDialog(activity, emailEditText.getText().toString(), passphrase.getPassphrase()).show();
        dismiss();
    }

    @Override
    public void onCodeSent() {

    }
}
