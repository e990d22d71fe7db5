/*
 * Collects an email address and feedback text and submits them through a UserPresenter. A click on
 * the tagged submit view goes through onViewClicked to submitFeedback, which validates locally and
 * hands valid input to the presenter. The presenter answers through the UserView callbacks, and
 * only onSubmitSuccess changes the UI, by toasting and closing the dialog.
 */
package com.dradavik.gamesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.GenericDialog;
import com.dradavik.gamesdk.mvp.presenter.UserPresenter;
import com.dradavik.gamesdk.mvp.view.UserView;
import com.dradavik.gamesdk.pojo.CavemanGameUserInfoPojo;
import com.dradavik.gamesdk.tools.EmailUtils;
import com.dradavik.gamesdk.tools.ResourceUtils;

public class FeedbackDialog extends GenericDialog<UserPresenter> implements UserView{

    public FeedbackDialog(@NonNull Context context) {
        super(context);
        initDialog();
    }

    /**
     * Checks run in order, email first, then content. The first failure shows its toast and stops,
     * so the presenter is called only when the email passes EmailUtils.isValidEmail and the text
     * is non-empty.
     */
    private void submitFeedback(){
        EditText emailEdit = (EditText) findViewByName("edt_email");
        EditText contentEdit = (EditText) findViewByName("edt_feedback");
        String email = emailEdit.getText().toString();
        if (!EmailUtils.isValidEmail(email)) {
            showToastRes("caveman_email_invalid");
            return;
        }
        String content = contentEdit.getText().toString();
        if (TextUtils.isEmpty(content)){
            showToastRes("caveman_feedback_empty");
            return;
        }
        getPresenter().submitFeedback(email, content);
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();

        initTitleBar(ResourceUtils.getString("caveman_feed_back_title"), true);
        bindClick(findTaggedView("btn_submit"));
    }

    @Override
    protected void onViewClicked(View v) {
        // Untagged views return before super.onViewClicked, so the base class never handles them
        // here.
        if (v.getTag() == null){
            return;
        }
        super.onViewClicked(v);
        String tag = v.getTag().toString();
        int action = -1;
        // The tag is first mapped to an action number, with -1 meaning no action, and the second
        // switch runs it.
        switch (tag){
            case "btn_submit":
                action = 0;
                break;
        }
        switch (action){
            case 0:
                submitFeedback();
                break;
        }
    }

    @Override
    protected UserPresenter createPresenter() {
        return new UserPresenter();
    }

    @Override
    protected String getLayoutName() {
        return "caveman_layout_feedback";
    }

    /**
     * The loading and failure callbacks below are empty, so a failed submit leaves the dialog open
     * with no message.
     */
    @Override
    public void hideLoading() {

    }

    @Override
    public Activity getActivity() {
        return this.activity;
    }

    @Override
    public void onBindSuccess(CavemanGameUserInfoPojo userInfo) {

    }

    @Override
    public void onUserInfoUpdated(CavemanGameUserInfoPojo user) {

    }

    @Override
    public void onUserInfoLoaded(CavemanGameUserInfoPojo user) {

    }

    @Override
    public void onSubmitSuccess() {
        showToastRes("caveman_feedback_submit_success");
        dismiss();
    }

    @Override
    public void onRequestFailed() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void showLoading() {

    }
}
