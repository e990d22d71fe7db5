/*
 * Stand-in for Google Play Billing's client (a billing service, not rebuilt here). Product details
 * come from the app's assets/billing_catalog.json, the store's product list. No store is on this
 * machine, so every purchase flow ends unpaid: the listener hears USER_CANCELED and nothing is
 * ever owned.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

public class BillingClient {
    public interface BillingResponseCode {
        int OK = 0;
        int USER_CANCELED = 1;
        int SERVICE_UNAVAILABLE = 2;
        int BILLING_UNAVAILABLE = 3;
        int ITEM_UNAVAILABLE = 4;
        int ITEM_ALREADY_OWNED = 7;
        int ITEM_NOT_OWNED = 8;
    }

    public interface PurchasesUpdatedListener {
        void onPurchasesUpdated(BillingResult result, List<Purchase> purchases);
    }

    private final Context context;
    private final PurchasesUpdatedListener listener;

    public BillingClient(Context context, PurchasesUpdatedListener listener) {
        this.context = context.getApplicationContext();
        this.listener = listener;
    }

    /** The catalog entries whose productId is asked for, in catalog order. */
    public List<JSONObject> queryProductDetails(List<String> productIds) {
        List<JSONObject> found = new ArrayList<>();
        try (InputStream in = context.getAssets().open("billing_catalog.json")) {
            JSONArray catalog = new JSONArray(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            for (int i = 0; i < catalog.length(); i++) {
                JSONObject product = catalog.getJSONObject(i);
                if (productIds.contains(product.getString("productId"))) {
                    found.add(product);
                }
            }
        } catch (Exception e) {
            return found;
        }
        return found;
    }

    /** The flow starts, and its end reaches the listener: never paid. */
    public BillingResult launchBillingFlow(Activity activity, String productId, String obfuscatedAccountId, String obfuscatedProfileId) {
        listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        return new BillingResult(BillingResponseCode.OK);
    }

    public BillingResult consume(String purchaseToken) {
        return new BillingResult(BillingResponseCode.ITEM_NOT_OWNED);
    }

    public List<Purchase> queryPurchases() {
        return new ArrayList<>();
    }
}
