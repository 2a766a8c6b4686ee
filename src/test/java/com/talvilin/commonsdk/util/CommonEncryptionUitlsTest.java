package com.talvilin.commonsdk.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talvilin.commonsdk.data.GameReportData;

import org.junit.Test;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;

public class CommonEncryptionUitlsTest {

    private static GameReportData request() {
        GameReportData data = new GameReportData();
        data.app_id = "1001";
        data.timestamp = 1700000000L;
        data.uid = "u1";
        data.step_id = "s1";
        return data;
    }

    @Test
    public void paramsHoldEveryNonNullPublicFieldIncludingInheritedOnes() {
        Map<String, String> params = CommonEncryptionUitls.GetHttpPrams(request());
        assertEquals("1001", params.get("app_id"));
        assertEquals("1700000000", params.get("timestamp"));
        assertEquals("0", params.get("msgId"));
        assertEquals("0", params.get("chanle"));
        assertEquals("u1", params.get("uid"));
        assertEquals("s1", params.get("step_id"));
        assertEquals(6, params.size());
        assertFalse(params.containsValue(null));
    }

    @Test
    public void signIsTheMd5OfTheSortedParamsAndTheSecret() throws Exception {
        String text = "app_id=1001&chanle=0&msgId=0&step_id=s1&timestamp=1700000000&uid=u1&key=secret";
        byte[] md5 = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
        assertEquals(String.format("%032x", new BigInteger(1, md5)),
                CommonEncryptionUitls.GetAppSignForLogin("key", "secret", request()));
    }
}
