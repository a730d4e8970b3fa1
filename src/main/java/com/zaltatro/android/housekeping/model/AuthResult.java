package com.zaltatro.android.housekeping.model;

import java.util.Map;

/**
 * Wraps the Map Alipay's AuthTask answers: "resultStatus", and "result" as key=value pairs joined
 * by "&" (auth_code among them); removeBrackets strips the quotes around a value.
 */
public class AuthResult {
    private String resultStatus;
    private String authCode;

    public AuthResult(Map<String, String> rawResult, boolean removeBrackets) {
        resultStatus = rawResult.get("resultStatus");
        String result = rawResult.get("result");
        if (result == null) {
            return;
        }
        for (String pair : result.split("&")) {
            if (pair.startsWith("auth_code=")) {
                authCode = pair.substring("auth_code=".length());
                if (removeBrackets && authCode.length() > 1 && authCode.startsWith("\"") && authCode.endsWith("\"")) {
                    authCode = authCode.substring(1, authCode.length() - 1);
                }
            }
        }
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAuthCode() {
        return authCode;
    }
}
