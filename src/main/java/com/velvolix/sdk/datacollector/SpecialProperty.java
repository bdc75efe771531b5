/*
 * Holds the mutable page state that LogEvent shares across calls: the open-page flag, the enter
 * id, the url and referrer, and two extra maps for view and custom records. Both maps are created
 * in the constructor, and the clear methods reset only selected fields, so referrer, url and the
 * maps each live for a different length of time.
 */
package com.velvolix.sdk.datacollector;

import java.util.HashMap;

public class SpecialProperty {

    /**
     * Extra key/values for the next enter-page record; emptied by clearothers.
     */
    private HashMap<String, Object> viewextra;

    private HashMap<String,Object> custextra;

    /**
     * True between an enter record and its leave record.
     */
    private boolean issave;

    private String enterid;

    private String url, referrer;

    public SpecialProperty(){
        this.issave = false;
        viewextra = new HashMap<String, Object>();
        custextra = new HashMap<String, Object>();
    }

    public HashMap<String, Object> getCustextra() {
        return custextra;
    }

    public void setCustextra(HashMap<String, Object> custextra) {
        this.custextra = custextra;
    }

    public boolean isIssave() {
        return issave;
    }

    public void setIssave(boolean issave) {
        this.issave = issave;
    }

    public HashMap<String, Object> getViewExtra() {
        return viewextra;
    }

    public void setViewExtra(HashMap<String, Object> extra) {
        this.viewextra = extra;
    }

    public String getReferrer() {
        // Never returns null: a missing referrer becomes "" and is stored as such.
        if (referrer == null) {
            referrer ="";
        }
        return referrer;
    }

    public void setReferrer(String referrer) {
        this.referrer = referrer;
    }

    public String getEnterid() {
        return enterid;
    }

    public void setEnterid(String enterid) {
        this.enterid = enterid;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void clearreferrer(){
        if (this.referrer!=null) {
            this.referrer = null;
        }
    }

    /**
     * Resets url and viewextra but leaves referrer, enterid and custextra untouched.
     */
    public void clearothers() {
        if (this.url!=null) {
            this.url = null;
        }
        if (this.viewextra != null) {
            this.viewextra.clear();
        }
    }

    /**
     * Empties custextra in place, so any reference returned earlier by getCustextra also sees an
     * empty map.
     */
    public void clearcustextra(){
        if (this.custextra != null) {
            this.custextra.clear();
        }
    }
}
