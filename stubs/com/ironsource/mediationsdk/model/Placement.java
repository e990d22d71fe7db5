/* Stand-in for IronSource's ad placement (an ad service, not rebuilt here). */
package com.ironsource.mediationsdk.model;

public class Placement {
    private final String placementName;

    public Placement(String placementName) {
        this.placementName = placementName;
    }

    public String getPlacementName() {
        return placementName;
    }

    @Override
    public String toString() {
        return "Placement{" + placementName + "}";
    }
}
