/*
 * Result that adds an untyped data payload to the code, message and state fields inherited from
 * BaseResult.
 */
package com.zaltatro.android.dclib.net;

public class BaseDataResult extends BaseResult {
    public Object data;

    public BaseDataResult() {
    }

    public BaseDataResult(int code, String msg, int state) {
        this.code = code;
        this.msg = msg;
        this.state = state;
    }
}
