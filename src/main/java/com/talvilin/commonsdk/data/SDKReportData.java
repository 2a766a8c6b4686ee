/*
 * SDK step request body made only of string fields; null ones are skipped when the parameters and
 * the signature are built.
 */
package com.talvilin.commonsdk.data;

/**
 * The SDK's own step report.
 */
public class SDKReportData extends ServiceRequestBase {
    public String game_id;
    public String step;
    public String extend;
    public String udid;
    public String system;
    public String os;
    public String device;
    public String mac;
    public String language;
}
