/*
 * Shows a yes/no style alert whose layout is chosen by the caller and reports the user's choice
 * through a string callback. The constructor rejects a layout name that is empty or that does not
 * resolve to a layout id. bindClickListeners wires the three tagged views, and onViewClicked maps
 * their tags to a result code before dismissing.
 */
package com.dradavik.gamesdk.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.BaseDialog;
import com.dradavik.gamesdk.open.SdkCallbackListener;
import com.dradavik.gamesdk.tools.ResourceUtils;

public class CommAlertDialog extends BaseDialog {

    private SdkCallbackListener<String> callbackListener;
    private String layoutName;

    /**
     * Throws RuntimeException when layoutName is empty or ResourceUtils.getLayoutId returns 0, so
     * the dialog is never built on a layout that cannot be resolved.
     */
    public CommAlertDialog(@NonNull Context context, String layoutName, SdkCallbackListener<String> sdkCallbackListener) {
        super(context);
        this.layoutName = layoutName;
        if (TextUtils.isEmpty(this.layoutName) || ResourceUtils.getLayoutId(layoutName) == 0) {
            throw new RuntimeException("CommAlertDialog layoutName is null");
        }
        this.callbackListener = sdkCallbackListener;
    }

    @Override
    protected void onViewClicked(View v) {

        if (v.getTag() == null) {
            return;
        }
        // Back and cancel both report 20 and confirm reports 21, always with an empty string; each
        // branch dismisses after the callback has run.
        switch (v.getTag().toString()) {

            case "img_back":
                this.callbackListener.callback(20, "");
                dismiss();
                break;

            case "btn_cancel":
                this.callbackListener.callback(20, "");
                dismiss();
                break;

            case "btn_confirm":
                this.callbackListener.callback(21, "");
                dismiss();
                break;
        }
    }

    @Override
    protected String getLayoutName() {
        return this.layoutName;
    }

    @Override
    protected void bindClickListeners() {
        super.bindClickListeners();

        bindClick(findTaggedView("img_back"));
        bindClick(findTaggedView("btn_cancel"));
        bindClick(findTaggedView("btn_confirm"));
    }
}
