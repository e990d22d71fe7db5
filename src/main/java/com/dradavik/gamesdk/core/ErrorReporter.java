/*
 * Logs the end of a payment, then passes it to the single pay listener kept in a static field.
 * With no listener set, only the log line is written.
 */
package com.dradavik.gamesdk.core;

import com.dradavik.gamesdk.open.SDKPayListener;
import com.dradavik.gamesdk.tools.Logger;

/**
 * Reports the end of a payment to the game's pay listener.
 */
public final class ErrorReporter {
    private static SDKPayListener payListener;

    private ErrorReporter() {
    }

    public static void setPayListener(SDKPayListener listener) {
        // Replaces any earlier listener; passing null stops notifications.
        payListener = listener;
    }

    public static void paySuccess() {
        Logger.debug("pay success");
        if (payListener != null) payListener.onPayFinish();
    }

    public static void payFailed(String msg) {
        Logger.error("pay failed: " + msg);
        if (payListener != null) payListener.onPayFailed(msg);
    }
}
