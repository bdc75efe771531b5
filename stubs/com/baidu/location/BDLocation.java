/*
 * Holds one location result: its type code and, when an address was looked up, country, province
 * and city.
 */
package com.baidu.location;

/**
 * Stand-in for the Baidu location SDK's BDLocation (the SDK is not served): the result type and
 * the address of one fix. The type codes are the SDK's.
 */
public class BDLocation {

    /** GPS fix. */
    public static final int TypeGpsLocation = 61;
    /** No basis for a fix (no location, no permission). */
    public static final int TypeCriteriaException = 62;
    /** Network fix. */
    public static final int TypeNetWorkLocation = 161;

    private final int locType;
    private final String country;
    private final String province;
    private final String city;

    BDLocation(int locType, String country, String province, String city) {
        this.locType = locType;
        this.country = country;
        this.province = province;
        this.city = city;
    }

    public int getLocType() {
        return locType;
    }

    public String getCountry() {
        return country;
    }

    public String getProvince() {
        return province;
    }

    public String getCity() {
        return city;
    }
}
