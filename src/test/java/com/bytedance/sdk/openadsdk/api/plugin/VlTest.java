/*
 * Advances Robolectric's clock between calls on a vl object and checks the numbers it returns and
 * writes. The expected values follow from the advances: 200 and 300 for the named calls, and 600
 * (200 + 300 + 100) for oe().
 */
package com.bytedance.sdk.openadsdk.api.plugin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.talvilin.AppTestSupport;

import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.time.Duration;

public class VlTest extends AppTestSupport {

    /**
     * Moves the clock that Robolectric-run code reads, with no real waiting.
     */
    private static void advance(long ms) {
        ShadowSystemClock.advanceBy(Duration.ofMillis(ms));
    }

    @Test
    public void lapsAndTotalGoIntoTheJsonAboveTheMinimum() throws Exception {
        vl timer = vl.oe("load");
        advance(200);
        assertEquals(200, timer.yg("a"));
        advance(300);
        assertEquals(300, timer.yg("b"));
        advance(100);
        assertEquals(600, timer.oe());

        JSONObject json = new JSONObject();
        // With 250 passed, the JSON must hold b at 300 and load at 600 but not a at 200, so
        // exactly two keys.
        timer.oe(json, 250);
        assertEquals(300, json.getLong("b"));
        assertEquals(600, json.getLong("load"));
        assertFalse(json.has("a"));
        assertEquals(2, json.length());
    }
}
