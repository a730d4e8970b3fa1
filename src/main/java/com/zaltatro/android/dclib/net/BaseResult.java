/*
 * Serializable response status of code, message and state; toDataResult copies these three into a
 * new BaseDataResult whose data is null.
 */
package com.zaltatro.android.dclib.net;

import java.io.Serializable;

public class BaseResult implements Serializable {
    public int code;
    public String msg;
    public int state;

    public BaseDataResult toDataResult() {
        return new BaseDataResult(this.code, this.msg, this.state);
    }
}
