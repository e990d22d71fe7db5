package com.dradavik.gamesdk.billing;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

/**
 * Billing events for one listener of BillingManager; each does nothing unless overridden.
 */
public abstract class PurchaseCallbackBase {
    /** Returns true when the listener has taken care of the purchase. */
    public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean verify) {
        return false;
    }

    public void onConsumeSuccess(@NonNull String purchaseToken, boolean success) {
    }

    public void onAcknowledgePurchaseSuccess(boolean success) {
    }

    public void onFail(@NonNull BillingManager.PurchaseSource tag, BillingResult result, boolean verify) {
    }

    public void onError(@NonNull BillingManager.PurchaseSource tag, boolean isConnected) {
    }
}
