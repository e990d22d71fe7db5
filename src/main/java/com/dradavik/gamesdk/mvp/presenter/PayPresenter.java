/*
 * Runs a purchase through three server calls that share the order id field. requestOrder creates
 * the order and hands its id to the view so the store purchase can start. verifyOrder sends the
 * store token and returns it to the view on success. reportPayFailure marks the stored order as
 * failed. The loading indicator shown by requestOrder stays up through the purchase until a
 * failure or the verify answer hides it.
 */
package com.dradavik.gamesdk.mvp.presenter;

import com.dradavik.gamesdk.core.ApiClient;
import com.dradavik.gamesdk.mvp.view.PayView;
import com.dradavik.gamesdk.open.SdkPayInfo;
import com.dradavik.gamesdk.pojo.CavemanGameOrderRequestPojo;
import com.dradavik.gamesdk.tools.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * An order on the server: made before the purchase, verified after it, marked failed when the
 * purchase fails.
 */
public class PayPresenter extends BasePresenter<PayView> {
    /**
     * Set by the last successful create_order and sent by reportPayFailure; until an order exists
     * it is null.
     */
    private String orderId;

    public void requestOrder(SdkPayInfo payInfo) {
        view.showLoading();
        try {
            JSONObject params = payInfo.toJson();
            // Copies only the session value from withSession into the order fields.
            params.put("session", withSession().opt("session"));
            ApiClient.post("create_order", params, new ApiClient.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    // optString gives an empty string when the answer has no order_id, and the
                    // purchase still starts with that empty id.
                    orderId = data.optString("order_id");
                    view.startPurchase(orderId);
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    view.onOrderFailed(msg);
                }
            });
        } catch (JSONException e) {
            view.hideLoading();
            view.onOrderFailed(e.getMessage());
        }
    }

    public void verifyOrder(CavemanGameOrderRequestPojo order) {
        try {
            JSONObject params = withSession().put("game_order", order.getGameOrder())
                    .put("package_name", order.getPackageName()).put("google_token", order.getGoogleToken());
            ApiClient.post("verify_order", params, new ApiClient.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                    view.hideLoading();
                    view.onNotifyResult(order.getGoogleToken());
                }

                @Override
                public void onFailure(String msg) {
                    view.hideLoading();
                    view.onNotifyFailed();
                }
            });
        } catch (JSONException e) {
            view.hideLoading();
            view.onNotifyFailed();
        }
    }

    public void reportPayFailure(String msg) {
        try {
            // A failure to record the order is only logged; the caller is never told.
            ApiClient.post("order_failed", withSession().put("game_order", orderId).put("msg", msg), new ApiClient.Callback() {
                @Override
                public void onSuccess(JSONObject data) {
                }

                @Override
                public void onFailure(String error) {
                    Logger.error("order_failed not recorded: " + error);
                }
            });
        } catch (JSONException e) {
            Logger.error(e.toString());
        }
    }
}
