/*
 * Checks that PlatformConfigEnum.valueOf round-trips every type code from 0 to 20, and returns
 * null rather than throwing for -1 and 21, just outside that range.
 */
package com.talvilin.commonsdk.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.talvilin.commonsdk.config.PlatformConfig.PlatformConfigEnum;

import org.junit.Test;

public class PlatformConfigTest {

    @Test
    public void valueOfMapsEachCodeAndNothingOutside() {
        for (int code = 0; code <= 20; code++) {
            assertEquals(code, PlatformConfigEnum.valueOf(code).getTypeCode());
        }
        assertNull(PlatformConfigEnum.valueOf(-1));
        assertNull(PlatformConfigEnum.valueOf(21));
    }
}
