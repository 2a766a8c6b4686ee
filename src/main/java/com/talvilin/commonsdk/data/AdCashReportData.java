/*
 * Ad revenue request body. All fields are strings, so revenue travels as text, and null fields are
 * left out when GetHttpPrams builds the parameters.
 */
package com.talvilin.commonsdk.data;

/**
 * Ad revenue report: the fields of onToponAdProcessResult that the game relays, plus what
 * SDKReportManager stamps.
 */
public class AdCashReportData extends ServiceRequestBase {
    public String network_type;
    public String network_placement_id;
    public String publisher_revenue;
    public String currency;
    public String adsource_id;
    public String adunit_id;
    public String adunit_format;

    public String game_id;
    public String udid;
    public String op_time;
    public String adfrom;
    public String adfrom2;
}
