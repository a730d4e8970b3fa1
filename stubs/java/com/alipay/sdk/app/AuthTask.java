// Stand-in for the Alipay SDK's AuthTask: authV2 signs in the account the run names in the system
// property stub.alipay.account ("9000", result "success=true&result_code=200&auth_code=<account>&
// user_id=2088..."); without it the answer is "6001" (cancelled by the user).
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class AuthTask {
    public AuthTask(Activity activity) {
    }

    public Map<String, String> authV2(String authInfo, boolean showLoading) {
        String account = System.getProperty("stub.alipay.account");
        boolean signedIn = account != null && !account.isEmpty();
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", signedIn ? "9000" : "6001");
        result.put("memo", signedIn ? "" : "用户取消");
        result.put("result", signedIn ? "success=true&result_code=200&auth_code=" + account
                + "&user_id=" + String.format("2088%012d", account.hashCode() & 0xffffffffL) : "");
        return result;
    }
}
