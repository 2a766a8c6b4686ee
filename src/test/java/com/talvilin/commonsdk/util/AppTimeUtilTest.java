package com.talvilin.commonsdk.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class AppTimeUtilTest {

    @Test
    public void startTimeShiftsTheSdkTimeToTheServers() {
        try {
            long server = System.currentTimeMillis() / 1000 + 3600;
            AppTimeUtil.startTime(server);
            assertEquals(server, AppTimeUtil.getTime(), 2);
        } finally {
            AppTimeUtil.init();
        }
    }
}
