/*
 * A time zone entry identified by its key, which is also its toString text.
 */
package com.dradavik.gamesdk.open;

public class TimeZoneItem {
    private final String key;

    public TimeZoneItem(String key) {
        this.key = key;
    }

    public String getKey() {
        return key;
    }

    @Override
    public String toString() {
        return key;
    }
}
