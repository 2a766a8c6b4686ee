/*
 * Tests that step and ad-cash reports sent from Unity reach the backend with the SDK's own fields
 * filled in. Each call goes through BaseUnityMsgManager, and the test then looks up the matching
 * posted report by a unique field value. The step test also checks that a nested step_info string
 * replaces the outer fields rather than merging with them. The ad-cash test checks that the SDK
 * overwrites the caller's op_time with its own clock.
 */
package com.talvilin.commonsdk.report;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Build;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.commonsdk.util.AppTimeUtil;

import org.junit.Test;

import java.util.Locale;
import java.util.Map;

public class SDKReportManagerTest extends AppTestSupport {

    /**
     * Finds the report posted to path whose key equals value. Starting from 0 means earlier
     * reports are searched too, so callers pass a value made unique with System.nanoTime() to
     * avoid matching another test's report.
     */
    private static Map<String, String> report(String path, String key, String value) {
        return posted(path, 0, r -> value.equals(r.get(key)));
    }

    @Test
    public void stepReportGetsTheDeviceFieldsAndStepInfoOverrides() {
        // A fresh uid per run keeps the lookup below from finding a report left by an earlier
        // call.
        String uid = "u" + System.nanoTime();
        BaseUnityMsgManager.onStepReport("{\"uid\":\"" + uid + "\",\"cid\":\"c1\",\"step_id\":\"s1\",\"op_time\":\"111\","
                + "\"netcode\":\"460\",\"nettype\":\"wifi\",\"nation\":\"CN\"}");
        Map<String, String> step = report(URLConfig.g_stepReportUrl, "uid", uid);
        assertEquals("c1", step.get("cid"));
        assertEquals("s1", step.get("step_id"));
        assertEquals("111", step.get("op_time"));
        assertEquals("android", step.get("system"));
        // game_id, system, udid, device and language are absent from the JSON sent in, so these
        // checks show the SDK adds them itself.
        assertEquals("2001", step.get("game_id"));
        assertEquals(ParameterConfig.g_sdkUdid, step.get("udid"));
        assertEquals(Build.MODEL, step.get("device"));
        assertEquals(Locale.getDefault().getLanguage(), step.get("language"));

        String inner = "i" + System.nanoTime();
        // The outer uid is the fixed "outer", so only the inner uid can identify this report. The
        // escaped step_info value is itself a JSON object carrying uid, step_id and nation.
        BaseUnityMsgManager.onStepReport("{\"uid\":\"outer\",\"cid\":\"c1\",\"step_id\":\"s1\",\"op_time\":\"111\",\"netcode\":\"460\","
                + "\"nettype\":\"wifi\",\"nation\":\"CN\",\"step_info\":\"{\\\"uid\\\":\\\"" + inner + "\\\",\\\"step_id\\\":\\\"s2\\\",\\\"nation\\\":\\\"JP\\\"}\"}");
        Map<String, String> overridden = report(URLConfig.g_stepReportUrl, "uid", inner);
        assertEquals("s2", overridden.get("step_id"));
        assertEquals("JP", overridden.get("nation"));
        // cid and op_time were in the outer JSON but not in step_info. Their absence shows
        // step_info replaces the outer fields instead of being merged over them.
        assertNull(overridden.get("cid"));
        assertNull(overridden.get("op_time"));
    }

    @Test
    public void adCashReportIsStampedBySdk() {
        String unit = "unit" + System.nanoTime();
        BaseUnityMsgManager.onAdCashReport("{\"adunit_id\":\"" + unit + "\",\"publisher_revenue\":\"0.25\",\"op_time\":\"1\"}");
        Map<String, String> cash = report(URLConfig.g_adCashRepostUrl, "adunit_id", unit);
        assertEquals("0.25", cash.get("publisher_revenue"));
        assertEquals("2001", cash.get("game_id"));
        assertEquals("android", cash.get("adfrom"));
        assertEquals("com.talvilin.poi.cn", cash.get("adfrom2"));
        // The "1" sent in is not kept: op_time must lie within 10 units of AppTimeUtil.getTime().
        // The failure message is the reported value.
        assertTrue(cash.get("op_time"), Math.abs(Long.parseLong(cash.get("op_time")) - AppTimeUtil.getTime()) < 10);
    }
}
