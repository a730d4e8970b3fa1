package com.zaltatro.android.housekeping.model;

import java.util.Map;

/**
 * The server's payment reply (type, result = Alipay order string or message, WeChat pay fields),
 * and also the wrapper of the Map Alipay's PayTask answers ("resultStatus", "result").
 */
public class PaymentResult {
    private String type;
    private String result;
    private String resultStatus;
    private String appid;
    private String partnerid;
    private String prepayid;
    private String noncestr;
    private String timestamp;
    private String sign;

    public PaymentResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
    }

    public String getType() {
        return type;
    }

    public String getResult() {
        return result;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getAppid() {
        return appid;
    }

    public String getPartnerid() {
        return partnerid;
    }

    public String getPrepayid() {
        return prepayid;
    }

    public String getNoncestr() {
        return noncestr;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getSign() {
        return sign;
    }
}
