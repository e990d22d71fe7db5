/*
 * Wraps one BillingClient, made from the first context passed to any call, and fans every billing
 * result out to the named PurchaseCallbackBase listeners. launchPurchase starts a purchase, but
 * its outcome arrives later through onPurchasesUpdated; only a refused launch is reported straight
 * away. Callers then consume a purchase by token, and queryPurchases replays owned purchases to
 * all listeners. Each broadcast walks a copy of the listeners, in the order their names were first
 * added.
 */
package com.dradavik.gamesdk.billing;

import android.app.Activity;
import android.content.Context;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * One billing client for the app, and the listeners, by name, that hear what it reports.
 */
public class BillingManager implements BillingClient.PurchasesUpdatedListener {
    /**
     * Tells onFail listeners whether a failure came from starting the flow or from the update
     * callback.
     */
    public enum PurchaseSource {LAUNCH_PURCHASE, PURCHASE_UPDATED}

    private static final BillingManager INSTANCE = new BillingManager();
    /**
     * Keeps insertion order; adding a name again replaces that listener but keeps its place.
     */
    private final Map<String, PurchaseCallbackBase> listeners = new LinkedHashMap<>();
    private BillingClient client;

    public static BillingManager getInstance() {
        return INSTANCE;
    }

    /**
     * Created once with the first context given; later calls reuse it and their context is not
     * used.
     */
    private BillingClient client(Context context) {
        if (client == null) {
            client = new BillingClient(context, this);
        }
        return client;
    }

    private List<PurchaseCallbackBase> listeners() {
        // Callbacks iterate this copy, so a listener may add or remove listeners while it is being
        // called without disturbing the loop.
        return new ArrayList<>(listeners.values());
    }

    public void addListener(String name, PurchaseCallbackBase listener) {
        listeners.put(name, listener);
    }

    public void removeListener(PurchaseCallbackBase listener) {
        // Removes one entry holding this listener, whatever its name; a listener added under two
        // names keeps its other entry.
        listeners.values().remove(listener);
    }

    public List<JSONObject> queryProductDetails(Context context, List<String> productIds) {
        return client(context).queryProductDetails(productIds);
    }

    /** orderId and packageName travel with the purchase as its obfuscated account and profile ids. */
    public void launchPurchase(Activity activity, String productId, String orderId, String packageName) {
        BillingResult result = client(activity).launchBillingFlow(activity, productId, orderId, packageName);
        // Only a failed launch is broadcast here, with verify true; a successful launch is heard
        // later through onPurchasesUpdated.
        if (result.getResponseCode() != BillingClient.BillingResponseCode.OK) {
            for (PurchaseCallbackBase listener : listeners()) {
                listener.onFail(PurchaseSource.LAUNCH_PURCHASE, result, true);
            }
        }
    }

    @Override
    public void onPurchasesUpdated(BillingResult result, List<Purchase> purchases) {
        for (PurchaseCallbackBase listener : listeners()) {
            // Every listener hears every purchase of an OK result; an OK result with null
            // purchases is reported as a failure.
            if (result.getResponseCode() == BillingClient.BillingResponseCode.OK && purchases != null) {
                for (Purchase purchase : purchases) {
                    listener.onPurchaseSuccess(purchase, true);
                }
            } else {
                listener.onFail(PurchaseSource.PURCHASE_UPDATED, result, true);
            }
        }
    }

    public void consume(Activity activity, String purchaseToken) {
        BillingResult result = client(activity).consume(purchaseToken);
        for (PurchaseCallbackBase listener : listeners()) {
            // Every listener is told, with success false when the response code is not OK.
            listener.onConsumeSuccess(purchaseToken, result.getResponseCode() == BillingClient.BillingResponseCode.OK);
        }
    }

    /** Owned purchases that were not consumed yet are handed to the listeners again. */
    public void queryPurchases(Activity activity) {
        // Purchases form the outer loop, so all listeners hear one purchase before the next.
        for (Purchase purchase : client(activity).queryPurchases()) {
            for (PurchaseCallbackBase listener : listeners()) {
                listener.onPurchaseSuccess(purchase, true);
            }
        }
    }
}
