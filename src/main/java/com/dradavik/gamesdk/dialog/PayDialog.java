/*
 * Runs one in-app purchase in a transparent dialog by linking a presenter to the Play Billing
 * wrapper BillingManager. initData registers a purchase listener and asks the presenter to create
 * an order, and the PayView callback startPurchase launches the billing flow for the given product
 * id. A successful purchase is packed into an order request for presenter.verifyOrder, and the
 * onNotifyResult or onNotifyFailed callbacks end the flow. Billing failures are reported and end
 * it too. Each ending path calls dismiss, which unregisters the listener.
 */
package com.dradavik.gamesdk.dialog;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import androidx.annotation.NonNull;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.dradavik.gamesdk.base.GenericDialog;
import com.dradavik.gamesdk.billing.BillingManager;
import com.dradavik.gamesdk.billing.PurchaseCallbackBase;
import com.dradavik.gamesdk.core.ErrorReporter;
import com.dradavik.gamesdk.core.GameConfig;
import com.dradavik.gamesdk.mvp.presenter.PayPresenter;
import com.dradavik.gamesdk.mvp.view.PayView;
import com.dradavik.gamesdk.open.SdkPayInfo;
import com.dradavik.gamesdk.pojo.CavemanGameOrderRequestPojo;
import com.dradavik.gamesdk.tools.Logger;
import com.dradavik.gamesdk.tools.OrderIdBuilder;
import com.dradavik.gamesdk.tools.ResourceUtils;

public class PayDialog extends GenericDialog<PayPresenter> implements PayView {
    /**
     * Set only by the two-argument constructor; initData and startPurchase both read it.
     */
    private SdkPayInfo payInfo;
    private PurchaseListener purchaseListener;

    public PayDialog(@NonNull Context context) {
        super(context);
    }

    public PayDialog(@NonNull Context context, SdkPayInfo payInfo) {
        this(context);
        this.payInfo = payInfo;
        setCancelable(true);
    }

    @Override
    protected String getLayoutName() {
        return null;
    }

    @Override
    protected boolean isTransparent() {
        return true;
    }

    @Override
    protected PayPresenter createPresenter() {
        return new PayPresenter();
    }

    @Override
    protected void initData() {
        super.initData();
        purchaseListener = new PurchaseListener();
        // Registered under the key PayDialog; the removeListener call in dismiss undoes this, so
        // every exit path goes through dismiss.
        BillingManager.getInstance().addListener("PayDialog", purchaseListener);
        getPresenter().requestOrder(payInfo);

    }

    @Override
    public void dismiss() {
        BillingManager.getInstance().removeListener(purchaseListener);
        super.dismiss();
    }

    @Override
    public void startPurchase(String sku) {
        // Hides the loading state before the billing screen opens; onPurchaseSuccess shows it
        // again while the order is verified.
        hideLoading();
        BillingManager.getInstance().launchPurchase(activity, payInfo.getSkuId(), sku, GameConfig.getInstance().packageName);
    }

    @Override
    public void onNotifyResult(String purchaseToken) {
        // Consumes the purchase token through BillingManager, reports success to ErrorReporter and
        // closes the dialog.
        BillingManager.getInstance().consume(activity, purchaseToken);
        ErrorReporter.paySuccess();
        dismiss();
    }

    @Override
    public void onOrderFailed(String msg) {
        ErrorReporter.payFailed(msg);
        dismiss();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public void onNotifyFailed() {
        // The purchase went through but notifying the SDK server failed, so the failure is logged
        // and reported with a fixed message.
        Log.e("PayDialog","支付成功，但是补单失败");
        ErrorReporter.payFailed("notify sdk server failed");
        dismiss();
    }

    public class PurchaseListener extends PurchaseCallbackBase {
        @Override
        public boolean onPurchaseSuccess(@NonNull Purchase purchase, boolean verify) {
            PayDialog.this.showLoading();
            CavemanGameOrderRequestPojo cavemanGameOrderRequestPojo = new CavemanGameOrderRequestPojo();
            if ("android.test.purchased".equals(purchase.getSku())) {
                cavemanGameOrderRequestPojo.setGameOrder(OrderIdBuilder.getInstance().build("android.test.purchased", "" + System.currentTimeMillis()));
                cavemanGameOrderRequestPojo.setPackageName(GameConfig.getInstance().packageName);
                cavemanGameOrderRequestPojo.setGoogleToken(purchase.getPurchaseToken());
            } else {
                cavemanGameOrderRequestPojo.setGameOrder(purchase.getAccountIdentifiers().getObfuscatedAccountId());
                cavemanGameOrderRequestPojo.setPackageName(purchase.getAccountIdentifiers().getObfuscatedProfileId());
                cavemanGameOrderRequestPojo.setGoogleToken(purchase.getPurchaseToken());
            }
            PayDialog.this.getPresenter().verifyOrder(cavemanGameOrderRequestPojo);
            return false;
        }

        @Override
        public void onConsumeSuccess(@NonNull String purchaseToken, boolean success) {
            Logger.debug("PayDialog onConsumeSuccess---->" + purchaseToken);
        }

        @Override
        public void onAcknowledgePurchaseSuccess(boolean success) {
            Logger.debug("PayDialog onAcknowledgePurchaseSuccess");
        }

        /**
         * Maps known billing response codes to localized messages and falls back to the source tag
         * and raw code, for example "tag: <tag name>  code: 8" for an unlisted code 8. Whatever
         * the code, the message is logged, reported to ErrorReporter and to the presenter, and the
         * dialog closes.
         */
        @Override
        public void onFail(@NonNull BillingManager.PurchaseSource tag, BillingResult result, boolean verify) {
            String errorMsg;
            switch (result.getResponseCode()) {
                case BillingClient.BillingResponseCode.USER_CANCELED:
                    errorMsg = ResourceUtils.getString("caveman_pay_cancel");
                    break;
                case BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED:
                    errorMsg = ResourceUtils.getString("caveman_item_already_owned");
                    // An already-owned item also triggers a fresh purchases query through
                    // BillingManager before the dialog closes.
                    BillingManager.getInstance().queryPurchases(PayDialog.this.activity);
                    break;
                case BillingClient.BillingResponseCode.BILLING_UNAVAILABLE:
                    errorMsg = ResourceUtils.getString("caveman_billing_unavailable");
                    break;
                case BillingClient.BillingResponseCode.ITEM_UNAVAILABLE:
                    errorMsg = ResourceUtils.getString("caveman_item_unavailable");
                    break;
                case BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE:
                    errorMsg = ResourceUtils.getString("caveman_net_connect_time_out");
                    break;
                default:
                    errorMsg = "tag: " + tag.toString() + "  code: " + result.getResponseCode();
                    break;
            }
            Logger.error("PayDialog onFail--->" + errorMsg);
            ErrorReporter.payFailed(errorMsg);
            PayDialog.this.getPresenter().reportPayFailure(errorMsg);
            PayDialog.this.dismiss();
        }

        /**
         * Unlike onFail, this path reports only to ErrorReporter, not to the presenter, before
         * closing.
         */
        @Override
        public void onError(@NonNull BillingManager.PurchaseSource tag, boolean isConnected) {
            Logger.error("PayDialog onError");
            ErrorReporter.payFailed("connect google failed");
            PayDialog.this.dismiss();
        }
    }
}
