/*
 * Plain holder of network error fields, all strings, set directly and copied out by
 * NetInfoJsonBuilder.
 */
package com.pelvivia.model;

/**
 * A network error record, sent by Statistics.reportNetInfo
 */
public class NetInfoData {
    public String userId;
    public String pid;
    public String mobile;
    public String responseTime;
    public String requestUrl;
    public String requestUrlFunction;
    public String errorType;
    public String errorContent;
}
