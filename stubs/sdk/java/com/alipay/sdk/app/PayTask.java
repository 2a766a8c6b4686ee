// Stand-in for Alipay's PayTask (billing, a plain stand-in): Alipay's servers are not reached, so
// every payment answers unpaid (6001) unless a test's own call set the next answer to paid.
package com.alipay.sdk.app;

import android.app.Activity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static boolean nextPaid;

    public PayTask(Activity activity) {
    }

    /**
     * For tests only: the next payV2, one call, answers paid.
     */
    public static synchronized void setNextPaidForTest() {
        nextPaid = true;
    }

    /**
     * Returns at once and ignores showPayLoading. Alipay's payV2 opens its payment screen and
     * blocks until the user is done.
     */
    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        boolean paid;
        synchronized (PayTask.class) {
            paid = nextPaid;
            nextPaid = false;
        }
        Map<String, String> answer = new HashMap<>();
        if (paid) {
            answer.put("resultStatus", "9000");
            answer.put("result", "{\"order_info\":" + JSONObject.quote(orderInfo) + "}");
            answer.put("memo", "");
        } else {
            answer.put("resultStatus", "6001");
            answer.put("result", "");
            answer.put("memo", "stand-in: Alipay is not available, nothing was paid");
        }
        return answer;
    }
}
