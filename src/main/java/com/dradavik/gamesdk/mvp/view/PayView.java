package com.dradavik.gamesdk.mvp.view;

import android.app.Activity;

public interface PayView {
    Activity getActivity();

    void showLoading();

    void hideLoading();

    /** The order is made: buy it in the store. */
    void startPurchase(String orderId);

    void onOrderFailed(String msg);

    /** The server took the purchase: consume it by its token. */
    void onNotifyResult(String purchaseToken);

    void onNotifyFailed();
}
