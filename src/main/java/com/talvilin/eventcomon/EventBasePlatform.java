/*
 * Serves as the base type for each event-reporting platform that EventSdk loads. Subclasses must
 * implement the three report methods. Privacy consent defaults to doing nothing, and the tracking
 * id defaults to an empty string.
 */
package com.talvilin.eventcomon;

import com.talvilin.commonsdk.BasePlatform;
import com.talvilin.eventcomon.data.EventReportADRevenueInfo;
import com.talvilin.eventcomon.data.EventReportInfo;
import com.talvilin.eventcomon.data.EventReportPurchaseInfo;

public abstract class EventBasePlatform extends BasePlatform {

    public void agreePrivacyPolicy() {}

    public abstract void eventReport(EventReportInfo eventReportInfo);

    public String getTrackingId(){
        return "";
    }

    public abstract void eventReportPurchase(EventReportPurchaseInfo eventReportInfo);

    public abstract void eventReportADRevenue(EventReportADRevenueInfo eventReportInfo);
}
