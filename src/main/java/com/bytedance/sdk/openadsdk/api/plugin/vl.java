package com.bytedance.sdk.openadsdk.api.plugin;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Times named steps on SystemClock.elapsedRealtime(), so wall-clock changes do not affect the
 * results. One key per step; reusing a name overwrites the earlier value.
 */
public class vl {
    private String oe;
    private long yg;
    private long k;
    private Map<String, Long> cy = new HashMap<>();

    private vl(String label, long startTime) {
        this.oe = label;
        this.yg = startTime;
        k = startTime;
    }

    public static vl oe(String label) {
        return new vl(label, SystemClock.elapsedRealtime());
    }

    /**
     * Total since creation, stored under the label given to the factory.
     */
    public long oe() {
        long cost = SystemClock.elapsedRealtime() - yg;
        cy.put(oe, cost);
        return cost;
    }

    /**
     * Lap time since the previous call, or since creation. Example: created at 1000, yg("a") at
     * 1200 gives 200, yg("b") at 1500 gives 300, and oe() at 1600 gives 600.
     */
    public long yg(String msg) {
        long cost = SystemClock.elapsedRealtime() - k;
        k = SystemClock.elapsedRealtime();
        cy.put(msg, cost);
        return cost;
    }

    /**
     * Copies only durations strictly above minMs, and skips null or empty keys. A null json does
     * nothing.
     */
    public void oe(JSONObject json, long minMs) {
        if (json == null) {
            return;
        }
        for (Map.Entry<String, Long> entry : cy.entrySet()) {
            String key = entry.getKey();
            Long ms = entry.getValue();
            if (!TextUtils.isEmpty(key) && ms > minMs) {
                try {
                    json.put(key, ms);
                } catch (JSONException e) {
                }
            }
        }
    }
}
