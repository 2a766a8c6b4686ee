/*
 * Checks that event, purchase and ad-revenue calls from Unity reach the Tracking library and the
 * backend only after privacy consent. Record and report counts are taken before each step, so only
 * new entries are compared. The second test shows that calls made before consent are dropped and
 * that the tracking id stays empty until AgreePrivacyPolicy runs.
 */
package com.talvilin.eventcomon.unity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.reyun.tracking.sdk.Tracking;
import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;

import org.junit.Test;

import java.util.List;

import standin.Backend;

public class EventUnityMsgManagerTest extends AppTestSupport {

    /**
     * value is itself a JSON string. The tracking record is expected to show it parsed, as
     * {level=3}.
     */
    private static final String LEVEL_UP = "{\"chanle\":20,\"key\":\"level_up\",\"value\":\"{\\\"level\\\":3}\"}";

    @Test
    public void eventsAfterConsentReachTrackingAndTheBackend() {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();
        // Counts are taken after consent, so only records and reports made by the calls below are
        // checked.
        int records = Tracking.getRecords().size();
        int reports = Backend.count(URLConfig.g_sdkStepRepostUrl);

        EventUnityMsgManager.onEventReport(LEVEL_UP);
        List<String> after = Tracking.getRecords();
        assertEquals(records + 1, after.size());
        // Only the start is compared because the record goes on past the event name and parsed
        // value.
        assertTrue(after.get(records), after.get(records).startsWith("event level_up {level=3} "));
        // A step report 10501 whose extend text names the event key must be posted after the count
        // taken earlier.
        posted(URLConfig.g_sdkStepRepostUrl, reports,
                r -> "10501".equals(r.get("step")) && r.get("extend").contains("key='level_up'"));

        EventUnityMsgManager.onEventReportPurchase("{\"chanle\":20,\"transactionId\":\"tx-71\",\"paymentType\":\"alipay\","
                + "\"currencyValue\":\"CNY\",\"currencyAmount\":6.0}");
        after = Tracking.getRecords();
        assertEquals(records + 2, after.size());
        assertTrue(after.get(records + 1), after.get(records + 1).startsWith("payment tx-71 alipay CNY 6.0 "));

        EventUnityMsgManager.onEventReportADRevenueInfo("{\"chanle\":20,\"key\":\"ad_revenue\",\"value\":\"{}\"}");
        // The ad-revenue call adds no tracking record, so the count stays at two more than the
        // start.
        assertEquals(records + 2, Tracking.getRecords().size());
    }

    @Test
    public void beforeConsentNothingIsTrackedAndTheTrackingIdIsEmpty() {
        launchMain();
        int records = Tracking.getRecords().size();

        EventUnityMsgManager.onEventReport(LEVEL_UP);
        EventUnityMsgManager.onEventReportPurchase("{\"chanle\":20,\"transactionId\":\"tx-72\",\"currencyAmount\":1.0}");
        assertEquals(records, Tracking.getRecords().size());
        // Before consent, both ids are empty strings rather than null.
        assertEquals("", EventUnityMsgManager.GetTrackingId());
        assertEquals("", EventUnityMsgManager.GetAppsFlyerId());

        BaseUnityMsgManager.AgreePrivacyPolicy();
        assertFalse(Tracking.getDeviceId().isEmpty());
        assertEquals(Tracking.getDeviceId(), EventUnityMsgManager.GetTrackingId());
    }
}
