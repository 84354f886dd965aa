// Stand-in for the IronSource ad SDK 7 (an ad service; the served SDK no longer has this API): an ad placement.
package com.ironsource.mediationsdk.model;

public class Placement {
    private final int placementId;
    private final String placementName;

    public Placement(int placementId, String placementName) {
        this.placementId = placementId;
        this.placementName = placementName;
    }

    public int getPlacementId() {
        return placementId;
    }

    public String getPlacementName() {
        return placementName;
    }
}
