/*
 * Only the address flag is kept, since setLocationMode ignores its argument.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's LocationClientOption (the SDK is not served).
 */
public class LocationClientOption {

    /** Battery_Saving uses the network providers only. */
    public enum LocationMode {
        Battery_Saving
    }

    boolean isNeedAddress;

    public void setLocationMode(LocationMode mode) {
    }

    public void setIsNeedAddress(boolean isNeedAddress) {
        this.isNeedAddress = isNeedAddress;
    }
}
