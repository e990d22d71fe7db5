/*
 * Reads each field from the wrapped product JSON on every call; an absent field gives an empty
 * string, or 0 for the price amount.
 */
package com.dradavik.gamesdk.open;

import org.json.JSONObject;

/**
 * A store product as the store's product details describe it.
 */
public class ProductDetails {
    private final JSONObject details;

    public ProductDetails(JSONObject details) {
        this.details = details;
    }

    public String getProductId() {
        return details.optString("productId");
    }

    public String getTitle() {
        return details.optString("title");
    }

    public String getDescription() {
        return details.optString("description");
    }

    public String getType() {
        return details.optString("type");
    }

    public String getLocalePrice() {
        return details.optString("price");
    }

    public long getPriceAmountMicros() {
        // The price in millionths of the currency unit, so 1990000 means 1.99.
        return details.optLong("price_amount_micros");
    }

    public String getCurrencyCode() {
        return details.optString("price_currency_code");
    }

    @Override
    public String toString() {
        // Prints the whole wrapped JSON.
        return details.toString();
    }
}
