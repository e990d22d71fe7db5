/*
 * Game callbacks for the end of a payment; ErrorReporter calls them.
 */
package com.dradavik.gamesdk.open;

public interface SDKPayListener {
    void onPayFinish();

    void onPayFailed(String msg);
}
