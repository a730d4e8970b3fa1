/*
 * Abstract callback for a network request that wraps an optional loading dialog: onBegin shows it,
 * and onSuccess or onError dismisses it before forwarding to the subclass's abstract handlers. On
 * success the result's data is cast to T. On error the message can be reduced to a JSON body's
 * "result" field and shown as a toast, or else logged.
 */
package com.zaltatro.android.dclib.net;

import android.content.Context;
import android.widget.Toast;

import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.widget.dialog.LoadingDialog;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class HttpCallBack<T> {

    Context context;
    LoadingDialog loadingDialog;

    /**
     * The dialog is created only when showLoading is true and a context exists; otherwise every
     * dialog step below is skipped.
     */
    public HttpCallBack(Context ctx, boolean showLoading) {
        this.context = ctx;
        if (showLoading && ctx != null)
            this.loadingDialog = new LoadingDialog(ctx);
    }

    public void onBegin() {
        if (loadingDialog != null && !loadingDialog.isShowing())
            loadingDialog.show();
    }

    public void onSuccess(BaseDataResult baseDataResult) {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        onSuccess(baseDataResult.code, baseDataResult.msg, (T) baseDataResult.data);
    }

    public void onError(int code, boolean showToast, String msg) {
        if (loadingDialog != null && loadingDialog.isShowing()) loadingDialog.dismiss();
        String errMsg = msg;
        if (showToast) {
            // a JSON error body carries the message in its "result" field
            if (errMsg.contains("result")) {
                String result = null;
                try {
                    result = new JSONObject(errMsg).getString("result");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                errMsg = result;
            }
            Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
        } else
            L.e(errMsg);
        // Subclasses receive the reduced message, so a toasted body {"result":"fail"} arrives as
        // fail rather than as the raw text.
        onError(code, errMsg);
    }

    protected abstract void onSuccess(int code, String msg, T data);

    protected abstract void onError(int code, String msg);

}
