/*
 * Drives a button from an Android CountDownTimer. startTimer disables the button and swaps its
 * background, each tick rewrites its text, and onFinish restores it through reset. A background id
 * of zero leaves the background unchanged.
 */
package com.dradavik.gamesdk.tools;

import android.os.CountDownTimer;
import android.widget.TextView;

/**
 * Counts down on a button: while counting it is disabled and shows the seconds left after the
 * counting text, then it is enabled again with the finish text (or the normal text).
 */
public class CountDownButtonTimer {
    private final TextView button;
    private final CountDownTimer timer;
    private int normalBackground, countingBackground;
    /**
     * countingText starts empty, not null, because onTick calls isEmpty on it.
     */
    private String normalText, countingText = "", finishText;
    /**
     * Set on the first start and never cleared, not even by the finish or by cancel.
     */
    private boolean started;

    public CountDownButtonTimer(TextView button, long millisInFuture, long countDownInterval) {
        this.button = button;
        this.timer = new CountDownTimer(millisInFuture, countDownInterval) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up to whole seconds: 4001 ms left shows "5s", 4000 ms shows "4s". With
                // countingText "Resend" the button reads "Resend 5s".
                button.setText((countingText.isEmpty() ? "" : countingText + " ") + ((millisUntilFinished + 999) / 1000) + "s");
            }

            @Override
            public void onFinish() {
                reset();
            }
        };
    }

    public void setNormalBackground(int resId) {
        normalBackground = resId;
    }

    public void setCountingBackground(int resId) {
        countingBackground = resId;
    }

    public void setCountingText(String text) {
        countingText = text;
    }

    public void setNormalText(String text) {
        normalText = text;
    }

    public void setFinishText(String text) {
        finishText = text;
    }

    public boolean isStarted() {
        return started;
    }

    public void startTimer() {
        started = true;
        button.setEnabled(false);
        if (countingBackground != 0) button.setBackgroundResource(countingBackground);
        timer.start();
    }

    public void cancel() {
        // CountDownTimer.cancel stops the ticks without calling onFinish, so reset does not run
        // and the button stays disabled with its last text.
        timer.cancel();
    }

    private void reset() {
        button.setEnabled(true);
        if (normalBackground != 0) button.setBackgroundResource(normalBackground);
        // The finish text takes priority over the normal text; with neither set, the last
        // countdown text stays.
        String text = finishText != null ? finishText : normalText;
        if (text != null) button.setText(text);
    }
}
