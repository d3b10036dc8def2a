/*
 * Holds one placement's three ad unit ids. ids() builds a new array on every call, in first,
 * second, third order, for the ad loaders to walk.
 */
package com;

/** Three ad unit ids of one placement, tried in this order until one serves an ad. */
public final class AdUnitConfig {
    public String firstId;
    public String secondId;
    public String thirdId;

    String[] ids() {
        return new String[]{firstId, secondId, thirdId};
    }
}
