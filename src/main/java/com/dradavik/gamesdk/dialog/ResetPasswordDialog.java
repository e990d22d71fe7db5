/*
 * Lets a user choose a new password, using an account key and reset code given to the constructor;
 * both go to the presenter along with the new password. The confirm button checks the password's
 * length and that both fields match before calling resetPassword. Two eye icons each switch one
 * field between masked and visible text. The presenter answers through onResetSuccess, which shows
 * a hint and closes the dialog.
 */
package com.dradavik.gamesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.GenericDialog;
import com.dradavik.gamesdk.mvp.presenter.ResetPasswordPresenter;
import com.dradavik.gamesdk.mvp.view.ResetPasswordView;
import com.dradavik.gamesdk.pojo.CavemanGamePassphrasePojo;
import com.dradavik.gamesdk.tools.ResourceUtils;

public class ResetPasswordDialog extends GenericDialog<ResetPasswordPresenter> implements ResetPasswordView {
    /**
     * Both stay null if the single-argument constructor is used; they are only forwarded to the
     * presenter.
     */
    private String accountKey;
    private String resetCode;
    private EditText verifyPasswordInput;
    private EditText passwordInput;
    private ImageView showPasswordButton, showVerifyPasswordButton;

    public ResetPasswordDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected String getLayoutName() {
        return "caveman_layout_reset_pwd";
    }

    public ResetPasswordDialog(@NonNull Context context, String accountKey, String resetCode) {
        this(context);
        this.accountKey = accountKey;
        this.resetCode = resetCode;
    }

    @Override
    protected void initView() {
        super.initView();
        setTitleBar(ResourceUtils.getString("caveman_forget_password"), true);
        bindClick(findTaggedView("btn_confirm"));
        passwordInput = (EditText) findView("edt_pwd");
        showPasswordButton = (ImageView) findTaggedView("iv_show_pwd");
        bindClick(showPasswordButton);
        verifyPasswordInput = (EditText) findView("edt_verify_pwd");
        showVerifyPasswordButton = (ImageView) findTaggedView("iv_show_verify_pwd");
        bindClick(showVerifyPasswordButton);
    }

    @Override
    protected void onViewClick(View v) {
        super.onViewClick(v);
        // Tags on the bound views pick the action; an unmatched tag does nothing beyond the base
        // handling.
        switch (v.getTag().toString()) {
            case "btn_confirm":
                submitNewPassword();
                break;
            case "iv_show_pwd":
                togglePasswordVisibility();
                break;
            case "iv_show_verify_pwd":
                toggleVerifyPasswordVisibility();
                break;
            default:
                break;
        }
    }

    /**
     * Length is checked first, 6 to 16 characters inclusive. For example, 5 characters shows the
     * invalid-password toast with 6 and 16 filled into its format, while 6 to 16 characters go on
     * to the match check. Only matching fields reach the presenter, and they are compared exactly
     * as entered, without trimming.
     */
    private void submitNewPassword() {
        Editable password = passwordInput.getText();
        if (TextUtils.isEmpty(password) || password.length() < 6 || password.length() > 16) {
            showToast(String.format(ResourceUtils.getString("caveman_pwd_invalid"), 6, 16));
        } else {
            if (!passwordInput.getText().toString().equals(verifyPasswordInput.getText().toString())) {
                showToastByName("caveman_pwd_not_match");
            } else {
                getPresenter().resetPassword(accountKey, resetCode, passwordInput.getText().toString());
            }
        }
    }

    private void togglePasswordVisibility() {
        // The field counts as visible only when its input type equals the visible-password
        // variation exactly; any other type, such as the masked combination set here, is switched
        // to visible.
        if (this.passwordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            showPasswordButton.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_hide"));
            this.passwordInput.setInputType(
                    InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT
            );
            // Changing the input type can move the cursor, so it is placed back at the end of the
            // text.
            this.passwordInput.setSelection(passwordInput.getText().length());
        } else {
            showPasswordButton.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_show"));
            this.passwordInput.setInputType(
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            );
            this.passwordInput.setSelection(passwordInput.getText().length());
        }
    }

    /**
     * Same toggle as togglePasswordVisibility, applied to the confirmation field and its icon.
     */
    private void toggleVerifyPasswordVisibility() {
        if (this.verifyPasswordInput.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            showVerifyPasswordButton.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_hide"));
            this.verifyPasswordInput.setInputType(
                    InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT
            );
            this.verifyPasswordInput.setSelection(verifyPasswordInput.getText().length());
        } else {
            showVerifyPasswordButton.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_show"));
            this.verifyPasswordInput.setInputType(
                    InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD
            );
            this.verifyPasswordInput.setSelection(verifyPasswordInput.getText().length());
        }
    }

    @Override
    protected ResetPasswordPresenter createPresenter() {
        return new ResetPasswordPresenter();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    /**
     * Required by the view interface; this dialog makes no use of passphrase results.
     */
    @Override
    public void onPassphraseResult(CavemanGamePassphrasePojo pojo) {
        //Do nothing
    }

    @Override
    public void onResetSuccess() {
        showToastByName("caveman_reset_pwd_hint");
        dismiss();
    }

    @Override
    public void onComplete() {
        //Do nothing
    }
}
