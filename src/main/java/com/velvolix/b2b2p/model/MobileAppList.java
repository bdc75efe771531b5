/*
 * Serializable wrapper holding one list of MobileApp entries, stored and returned as the same
 * reference.
 */
package com.velvolix.b2b2p.model;

import java.io.Serializable;
import java.util.List;

public class MobileAppList implements Serializable {
    private List<MobileApp> mobileApp;

    public List<MobileApp> getMobileApp() {
        return mobileApp;
    }

    public void setMobileApp(List<MobileApp> mobileApp) {
        this.mobileApp = mobileApp;
    }
}
