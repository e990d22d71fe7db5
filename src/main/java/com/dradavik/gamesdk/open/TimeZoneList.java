/*
 * A default zone name and the list of zones; the list is kept as passed, so later changes by the
 * caller show through.
 */
package com.dradavik.gamesdk.open;

import java.util.List;

public class TimeZoneList {
    private final String defaultZone;
    private final List<TimeZoneItem> zoneList;

    public TimeZoneList(String defaultZone, List<TimeZoneItem> zoneList) {
        this.defaultZone = defaultZone;
        this.zoneList = zoneList;
    }

    public String getDefaultZone() {
        return defaultZone;
    }

    public List<TimeZoneItem> getZoneList() {
        return zoneList;
    }
}
