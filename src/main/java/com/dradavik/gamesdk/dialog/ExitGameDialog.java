/*
 * Asks the player to confirm leaving the game and reports the answer through a string callback.
 * Tagged views are wired in bindClickListeners and dispatched in onViewClicked, which always
 * dismisses after reporting.
 */
package com.dradavik.gamesdk.dialog;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.BaseDialog;
import com.dradavik.gamesdk.mvp.presenter.ExitGamePresenter;
import com.dradavik.gamesdk.open.SdkCallbackListener;

public class ExitGameDialog extends BaseDialog {

    private SdkCallbackListener<String> callbackListener;

    public ExitGameDialog(@NonNull Context context, SdkCallbackListener<String> sdkCallbackListener) {
        super(context);
        this.callbackListener = sdkCallbackListener;
    }

    @Override
    protected void onViewClicked(View v) {

        // Views without a tag are ignored, so toString below never sees null.
        if (v.getTag() == null) {
            return;
        }
        switch (v.getTag().toString()) {

            // Back and cancel are treated alike: a fresh ExitGamePresenter is told cancelExit
            // before the callback receives 11 with "user cancel".
            case "img_back":
                new ExitGamePresenter().cancelExit();
                this.callbackListener.callback(11, "user cancel");
                dismiss();
                break;

            case "btn_cancel":
                new ExitGamePresenter().cancelExit();
                this.callbackListener.callback(11, "user cancel");
                dismiss();
                break;

            // Confirm skips the presenter and reports 10 with "exit game".
            case "btn_confirm":
                this.callbackListener.callback(10, "exit game");
                dismiss();
                break;
        }
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();

        bindClick(findTaggedView("img_back"));
        bindClick(findTaggedView("btn_cancel"));
        bindClick(findTaggedView("btn_confirm"));
    }

    @Override
    protected String getLayoutName() {
        return "caveman_layout_exit_game_hint";
    }
}
