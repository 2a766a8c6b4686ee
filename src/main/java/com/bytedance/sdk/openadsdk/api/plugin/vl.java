/*
 * Times the stages of a task with SystemClock.elapsedRealtime. The factory starts the clock, oe()
 * records the total under the label, and yg records the time since the previous lap. The JSON
 * method copies the recorded durations out. All of them share one map, so reusing a name
 * overwrites the earlier value.
 */
package com.bytedance.sdk.openadsdk.api.plugin;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class vl {
    private String label;
    private long startTime;
    private long lapStart;
    private Map<String, Long> costs = new HashMap<>();

    private vl(String label, long startTime) {
        this.label = label;
        this.startTime = startTime;
        lapStart = startTime;
    }

    public static vl oe(String label) {
        return new vl(label, SystemClock.elapsedRealtime());
    }

    public long oe() {
        long cost = SystemClock.elapsedRealtime() - startTime;
        costs.put(label, cost);
        return cost;
    }

    public long yg(String msg) {
        long cost = SystemClock.elapsedRealtime() - lapStart;
        lapStart = SystemClock.elapsedRealtime();
        costs.put(msg, cost);
        return cost;
    }

    public void oe(JSONObject json, long minMs) {
        if (json == null) {
            return;
        }
        for (Map.Entry<String, Long> entry : costs.entrySet()) {
            String key = entry.getKey();
            Long ms = entry.getValue();
            // Only values strictly above minMs are written, and null or empty keys are skipped, so
            // a minMs of 0 drops zero-millisecond entries.
            if (!TextUtils.isEmpty(key) && ms > minMs) {
                try {
                    json.put(key, ms);
                } catch (JSONException e) {
                }
            }
        }
    }
}
