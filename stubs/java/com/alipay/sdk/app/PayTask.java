// Stand-in for the Alipay SDK's PayTask: no payment can be made, so payV2 always answers "6001"
// (cancelled by the user). Only test code may set testAnswerPaid to make it answer "9000" (paid).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    /** Set by tests only: payV2 then answers paid ("9000"). */
    public static boolean testAnswerPaid = false;

    public PayTask(Activity activity) {
    }

    public Map<String, String> payV2(String orderInfo, boolean showPayLoading) {
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", testAnswerPaid ? "9000" : "6001");
        result.put("result", "");
        result.put("memo", testAnswerPaid ? "" : "用户取消");
        return result;
    }
}
