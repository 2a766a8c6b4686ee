/*
 * Checks that starting the main activity makes the phone platform post an init-end step report
 * 10004 with its own extend name.
 */
package com.talvilin.loginphone;

import static org.junit.Assert.assertEquals;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.config.URLConfig;

import org.junit.Test;

import standin.Backend;

public class PhonePlatformTest extends AppTestSupport {

    @Test
    public void initReportsItsEndAsTypeInitEnd() {
        int before = Backend.count(URLConfig.g_sdkStepRepostUrl);
        launchMain();
        assertEquals("LoginSdk-PhonePlatform", sdkStep(before, "10004", "LoginSdk-PhonePlatform").get("extend"));
    }
}
