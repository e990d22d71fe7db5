/*
 * Email and password login screen, opened from MainLoginDialog, that also links to password
 * recovery and registration. bindClickListeners wires the tagged views and caches the edit texts
 * and the toggle icon, so it must run before any click handler. onViewClicked maps each tag to an
 * action. Valid credentials go to RecentLoginPresenter.loginWithEmail, which reports back through
 * showLoading, hideLoading and onClose; onClose closes this dialog.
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
import com.dradavik.gamesdk.mvp.presenter.RecentLoginPresenter;
import com.dradavik.gamesdk.mvp.view.RecentLoginView;
import com.dradavik.gamesdk.tools.EmailUtils;
import com.dradavik.gamesdk.tools.ResourceUtils;

public class LimeLoginDialog extends GenericDialog<RecentLoginPresenter> implements RecentLoginView {

    private EditText emailEditText;
    private EditText passwordEditText;
    private ImageView passwordToggleIcon;

    public LimeLoginDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    /**
     * The recovery and register dialogs open on top of this one, which stays open beneath them.
     */
    private void openForgetPassword() {
        new ForgetPasswordDialog(activity).show();
    }

    /**
     * The email must pass EmailUtils.isValidEmail, then the password must be 6 to 16 characters
     * inclusive: 5 characters fail, 6 and 16 pass, and 17 fails. The error text is formatted with
     * those two bounds.
     */
    private void loginWithEmail() {
        if (!EmailUtils.isValidEmail(emailEditText.getText().toString())) {
            showToastRes("caveman_email_invalid");
            return;
        }

        Editable passwordText = passwordEditText.getText();

        if (TextUtils.isEmpty(passwordText) || passwordText.length() < 6 || passwordText.length() > 16) {
            showToast(String.format(ResourceUtils.getString("caveman_pwd_invalid"), 6, 16));
            return;
        }

        getPresenter().loginWithEmail(emailEditText.getText().toString(), passwordEditText.getText().toString());
    }

    private void openRegister() {
        new LimeRegisterDialog(activity).show();
    }

    /**
     * The visible state is recognised only when the input type equals
     * TYPE_TEXT_VARIATION_VISIBLE_PASSWORD exactly. Hiding sets TYPE_TEXT_VARIATION_PASSWORD
     * combined with TYPE_CLASS_TEXT, which never matches, so the next click shows the text again.
     * Any other starting type from the layout is treated as hidden, so the first click reveals the
     * text.
     */
    private void togglePasswordVisibility() {
        if (passwordEditText.getInputType() == InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD) {
            passwordToggleIcon.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_hide"));
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
            // Placing the cursor at the end after the input type change keeps further typing
            // appended to the text.
            passwordEditText.setSelection(passwordEditText.getText().length());
        } else {
            passwordToggleIcon.setImageResource(ResourceUtils.getDrawableId("caveman_svg_password_show"));
            passwordEditText.setInputType(InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
            passwordEditText.setSelection(passwordEditText.getText().length());
        }
    }

    @Override
    protected void onViewClicked(View v) {
        super.onViewClicked(v);

        int action = -1;
        // Tags are read without a null check, so every clicked view must carry a tag.
        String tag = v.getTag().toString();
        switch (tag) {
            case "tv_forget_pwd":
                action = 0;
                break;
            case "iv_show_pwd":
                action = 1;
                break;
            case "tv_register":
                action = 2;
                break;
            case "caveman_login_button":
                action = 3;
            default:
                break;
        }

        switch (action) {
            case 0:
                openForgetPassword();
                break;
            case 1:
                togglePasswordVisibility();
                break;
            case 2:
                openRegister();
                break;
            case 3:
                loginWithEmail();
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

        initTitleBar(ResourceUtils.getString("caveman_login"), true);
        bindClick(findTaggedView("tv_forget_pwd"));
        bindClick(findTaggedView("iv_show_pwd"));
        bindClick(findTaggedView("tv_register"));
        View loginButton = findTaggedView("caveman_login_button");
        bindClick(loginButton);
        emailEditText = (EditText) findViewByName("edt_email");
        passwordEditText = (EditText) findViewByName("edt_pwd");
        passwordToggleIcon = (ImageView) findViewByName("iv_show_pwd");
    }

    @Override
    protected RecentLoginPresenter createPresenter() {
        return new RecentLoginPresenter();
    }

    @Override
    protected String getLayoutName() {
        return "caveman_layout_lime_login";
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
     * Called through RecentLoginView; it only dismisses this dialog and leaves the dialogs beneath
     * it untouched.
     */
    @Override
    public void onClose() {
        dismiss();
    }

    @Override
    protected boolean isFullScreen() {
        return true;
    }
}
