/*
 * Replacement of OkGo 2.x's text callback (not served by any registry). onBefore runs on the
 * calling thread before sending; the others run on the main thread. Every HTTP answer, whatever
 * its status, goes to onSuccess with its body; a failure to get one goes to onError.
 */
package com.lzy.okgo.callback;

import com.lzy.okgo.request.BaseRequest;

import okhttp3.Call;
import okhttp3.Response;

public abstract class StringCallback {

    public void onBefore(BaseRequest request) {
    }

    public abstract void onSuccess(String body, Call call, Response response);

    public void onError(Call call, Response response, Exception e) {
    }

    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
    }
}
