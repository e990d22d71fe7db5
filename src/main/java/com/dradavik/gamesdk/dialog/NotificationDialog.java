/*
 * Shows a non-cancelable notice with a title, a body text and one confirm button that closes it,
 * with the back image hidden. When startCountdown gets a positive number of seconds, it builds a
 * countdown timer on the confirm button. onWindowFocusChanged starts that timer the first time the
 * window gains focus, and dismiss cancels it.
 */
package com.dradavik.gamesdk.dialog;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.dradavik.gamesdk.base.BaseDialog;
import com.dradavik.gamesdk.tools.CountDownButtonTimer;
import com.dradavik.gamesdk.tools.ResourceUtils;

public class NotificationDialog extends BaseDialog {
    /**
     * Stays null when no countdown was requested, and every use below checks for that.
     */
    private CountDownButtonTimer timer;

    public NotificationDialog(@NonNull Context context) {
        super(context);
    }

    public NotificationDialog setTitle(String content) {
        ((TextView) findView("tv_title")).setText(content);
        return this;
    }

    /**
     * Zero or a negative time skips the timer and only sets the confirm label. Otherwise time is
     * in seconds, so 5 gives a 5000 ms countdown ticking every 1000 ms, with the same confirm text
     * given for both the counting and the normal state.
     */
    public NotificationDialog startCountdown(int time) {
        TextView confirmText = (TextView) findView("btn_confirm");
        if (time <= 0) {
            confirmText.setText(ResourceUtils.getString("caveman_confirm"));
        } else {
            // The countdown itself starts once the window gains focus
            timer = new CountDownButtonTimer(confirmText, time * 1000, 1000L);
            timer.setNormalBackground(ResourceUtils.getDrawableId("caveman_svg_login_bg"));
            timer.setCountingBackground(ResourceUtils.getDrawableId("caveman_svg_login_disable_bg"));
            timer.setCountingText(ResourceUtils.getString("caveman_confirm"));
            timer.setNormalText(ResourceUtils.getString("caveman_confirm"));
        }
        return this;
    }

    public NotificationDialog setNotificationContent(String content) {
        ((TextView) findView("tv_notification_content")).setText(content);
        return this;
    }

    @Override
    protected String getLayoutName() {
        return "caveman_layout_notification";
    }

    @Override
    protected void initView() {
        super.initView();
        findView("img_back").setVisibility(View.GONE);
        bindClick(findTaggedView("btn_confirm"));
        setCancelable(false);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (null == timer) return;
        if (hasFocus) {
            // The isStarted check keeps later focus gains, such as returning from another window,
            // from restarting the countdown.
            if (!timer.isStarted()) {
                timer.startTimer();
            }
        }
    }

    @Override
    protected void onViewClick(View v) {
        if (null == v.getTag()) return;
        switch (v.getTag().toString()) {
            case "btn_confirm":
                dismiss();
                break;
        }
    }

    @Override
    public void dismiss() {
        // Cancels a running countdown before the window goes away; with no countdown requested
        // this step is skipped.
        if (null != timer) {
            timer.cancel();
        }
        super.dismiss();
    }
}
