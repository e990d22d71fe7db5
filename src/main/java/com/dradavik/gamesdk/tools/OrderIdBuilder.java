package com.dradavik.gamesdk.tools;

/**
 * Builds an order id from a product and a unique part, e.g. "android.test.purchased-1700000000000".
 */
public class OrderIdBuilder {
    private static final OrderIdBuilder INSTANCE = new OrderIdBuilder();

    public static OrderIdBuilder getInstance() {
        return INSTANCE;
    }

    public String build(String product, String unique) {
        return product + "-" + unique;
    }
}
