package com.pelvivia.common;

/**
 * Global settings of the statistics SDK
 */
public class Config {
    // debug mode: logs on, no crash collection
    public static boolean debug = false;
    // whether install info is sent
    public static boolean sendInstallInfo = true;
}
