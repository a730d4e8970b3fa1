/*
 * Sends form and multipart POST requests through OkGo and turns the server's JSON envelope, with
 * fields state and res, into callbacks. Every request carries the token stored under LOGIN_TOKEN
 * as the loginToken header. Each public method first calls isNetwork; when there is no network it
 * returns without sending and without invoking any callback. doPost parses res into the given Type
 * and uploadYuYin hands res back as a string, both through HttpCallBack. upload compresses images
 * before posting them and routes begin, progress, success and parse-error events through a Handler
 * to an UploadCallBack.
 */
package com.zaltatro.android.housekeping.utils;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.zaltatro.android.dclib.net.BaseDataResult;
import com.zaltatro.android.dclib.net.BitmapCompressUtils;
import com.zaltatro.android.dclib.net.HttpCallBack;
import com.zaltatro.android.dclib.net.NoNetException;
import com.zaltatro.android.dclib.net.RequestLog;
import com.zaltatro.android.dclib.utils.JsonParser;
import com.zaltatro.android.dclib.utils.L;
import com.zaltatro.android.dclib.utils.NetConnectionUtils;
import com.zaltatro.android.dclib.utils.SP;
import com.zaltatro.android.dclib.utils.T;
import com.zaltatro.android.housekeping.App;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.request.BaseRequest;
import com.lzy.okgo.request.PostRequest;

import java.io.File;
import java.lang.reflect.Type;
import java.net.ConnectException;
import java.net.SocketTimeoutException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtils {
    /**
     * 判断网络
     */
    private static boolean isNetwork() {
        // Shows a toast and returns false when App.context reports no usable network, so callers
        // stop before building a request.
        boolean isNet = true;
        if (!NetConnectionUtils.isNetworkAvailable(App.context)) {
            T.show("网络不可用");
            isNet = false;
        }
        return isNet;
    }

    /**
     * Posts params as a form with caching off. The outcome is decided in two layers: the HTTP
     * status first, then the state field inside a 200 body. Server state 200 calls onSuccess with
     * a BaseDataResult, and any other state calls onError(state, true, res).
     */
    public static void doPost(final String url, final Map<String, String> params, final Type type, final HttpCallBack httpCallBack) {
        if (!isNetwork()) {
            return;
        }
        // Read at call time, so a token saved after login applies to the next request.
        String token = SP.getString("LOGIN_TOKEN");
        OkGo.post(url)//
                .cacheMode(CacheMode.NO_CACHE)//
                .headers("loginToken", token)//
                .params(params, true)//
                .execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // Logs the request, then signals onBegin before the request goes out.
                        RequestLog log = new RequestLog(url, "POST", params);
                        L.e(log.toString());
                        httpCallBack.onBegin();
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        // Only HTTP 200, 400 and 500 are handled; any other code reaching
                        // onSuccess calls neither callback method.
                        int httpCode = response.code();
                        L.e("resultsssssssss:" + body);
                        switch (httpCode) {
                            case 200:
                                L.json(body);
                                try {
                                    BaseDataResult result = new BaseDataResult();
                                    JSONObject jsonObject = new JSONObject(body);
                                    // getString throws when res is missing, and the catch below
                                    // only prints the stack trace, so neither onSuccess nor
                                    // onError runs. A non-JSON body ends the same way.
                                    String res = jsonObject.getString("res");
                                    // optInt yields 0 when state is absent, so a body with res but
                                    // no state goes to onError(0, true, res).
                                    int state = jsonObject.optInt("state");
                                    result.state = state;
                                    if (state == 200) {
                                        // How res is handled depends on its text. If it starts
                                        // with "{" it is parsed as an object into type, and if it
                                        // contains "[" it is parsed as an array. Otherwise, or
                                        // when type is null, the raw string goes to result.msg and
                                        // data stays unset; for example, res "ok" gives msg "ok".
                                        if (type != null && body.contains("res") && res.startsWith("{")) {
                                            // Reads res as a JSON object again, so its text can be
                                            // handed to JsonParser as a standalone document.
                                            JSONObject jsonObjectData = jsonObject.optJSONObject("res");
                                            String dataString = jsonObjectData.toString();
                                            // The result is stored as Object; the caller must cast
                                            // data to the type it passed in.
                                            Object data = JsonParser.fromJson(dataString, type);
                                            result.data = data;
                                        } else if (type != null && body.contains("res") && res.contains("[")) {
                                            JSONArray jsonArrayData = jsonObject.optJSONArray("res");
                                            String dataString = jsonArrayData.toString();
                                            Object data = JsonParser.fromJson(dataString, type);
                                            result.data = data;
                                        } else {
                                            result.msg = res;
                                        }
                                        httpCallBack.onSuccess(result);
                                    } else {
                                        // The server's own state and res text become the error
                                        // code and message; for example, state 300 gives
                                        // onError(300, true, res).
                                        httpCallBack.onError(state, true, res);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 400:
                                httpCallBack.onError(400, true, "请求地址不存在");
                                break;
                            case 500:
                                httpCallBack.onError(500, true, "服务器错误");
                                break;
                        }
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {

                        // Every transport failure is reported with code 404, and only the message
                        // depends on the exception type. The checks run in the order shown, and
                        // anything unmatched gets the generic message.
                        if (e instanceof SocketTimeoutException) {
                            httpCallBack.onError(404, true, "网络连接超时，请检查网络");
                        } else if (e instanceof NoNetException) {
                            httpCallBack.onError(404, true, "网络未连接");
                        } else if (e instanceof ConnectException) {
                            httpCallBack.onError(404, true, "网络连接失败，请检查网络");
                        } else {
                            httpCallBack.onError(404, true, "网络请求失败，请稍后再试");
                        }
                    }

                });
    }

    /**
     * Compresses imgPaths at quality 80 before posting them, and only starts the upload once
     * compressComplete fires. Because the no-argument Handler binds to the calling thread's
     * Looper, this must be called from a thread that has one, such as the main thread.
     */
    public static void upload(Context context, final String url, final Map<String, String> params, final UploadCallBack uploadCallBack, List<String> imgPaths, Type type) {
        if (!isNetwork()) {
            return;
        }
        // Captured once, before compression, so the upload uses the token as it was when upload
        // was called.
        final String token = SP.getString("LOGIN_TOKEN");
        // Message codes: 0 begin, 1 success, 2 error, 3 progress. Only these four are acted on.
        final Handler handler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case 0:
                        uploadCallBack.onBegin();
                        break;
                    case 1:
                        // body is the text form of obj. When res was parsed into type, it is that
                        // object's toString rather than the raw JSON.
                        uploadCallBack.onSuccess(String.valueOf(msg.obj), msg.obj);
                        break;
                    case 2:
                        uploadCallBack.onError(String.valueOf(msg.obj));
                        break;
                    case 3:
                        // obj holds a boxed Integer from upProgress, so this unboxing cast
                        // succeeds.
                        int progress = (int) msg.obj;
                        uploadCallBack.onProgress(progress);
                        break;
                }
            }
        };
        /**
         * 压缩 并上传
         */
        BitmapCompressUtils.compressImages(context, imgPaths, 80, new BitmapCompressUtils.CompressCallBack() {
            @Override
            public void onBegin() {
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Exception e) {
                // A compression failure ends the flow here, and no request is sent.
                Message msg = Message.obtain();
                msg.what = 2;
                msg.obj = "图片压缩过程出现异常";
                handler.sendMessage(msg);
            }

            @Override
            public void compressComplete(final List<String> newPaths) {
                // Built only after compression finishes, so it uses the compressed paths rather
                // than the originals.
                PostRequest postRequest = OkGo.post(url);
                postRequest.cacheKey(String.valueOf(android.R.attr.action))
                        .tag(android.R.attr.action)
                        .isMultipart(true)
                        .headers("loginToken", token)
                        .params(params);
                // Each compressed file becomes its own part under the same field name "file", so
                // the server receives repeated file fields. With null or empty newPaths, only the
                // params are posted.
                if (newPaths != null && newPaths.size() > 0) {
                    List<File> files = new ArrayList<>();
                    for (String filepath : newPaths) {
                        files.add(new File(filepath));
                    }
                    L.e("files.size:" + files.size());
                    if (files.size() > 0) {
                        for (int i = 0; i < files.size(); i++) {
                            String fileName = "file";
                            L.e("fileName =" + fileName);
                            List<File> fs = new ArrayList<>();
                            fs.add(files.get(i));
                            L.e(fs.toString());
                            postRequest.addFileParams(fileName, fs);
                        }
                    }
                }
                postRequest.execute(new StringCallback() {
                    @Override
                    public void onBefore(BaseRequest request) {
                        // Logs the URL and the form params; unlike doPost, no begin event is sent
                        // here, because handler code 0 already fired from compression.
                        super.onBefore(request);
                        L.e("请求地址:" + url);
                        L.e("请求方式:PostForm");
                        L.e("请求参数:" + request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(String body, Call call, Response response) {
                        L.e("result:" + body);
                        try {
                            JSONObject jsonObject = new JSONObject(body);
                            // getInt throws when state is missing, unlike doPost's optInt. The
                            // outer catch only prints the stack trace, so the caller gets no
                            // message at all.
                            int code = jsonObject.getInt("state");
                            String res = jsonObject.getString("res");
                            if (code == 200) {
                                if (type == null) {
                                    Message msgSuccess = new Message();
                                    msgSuccess.what = 1;
                                    msgSuccess.obj = res;
                                    handler.sendMessage(msgSuccess);
                                } else {
                                    // With state 200, success is always sent. When parsing throws
                                    // or returns null, the raw res string is sent instead; for
                                    // example, res "abc" with a type given arrives as obj "abc".
                                    boolean useResult = false;
                                    Object result = null;
                                    try {
                                        result = JsonParser.fromJson(res, type);
                                        useResult = result != null;
                                    } catch (Exception e) {
                                        L.e("" + e.getMessage());
                                    } finally {

                                        // Placed in finally, so the success message is sent even
                                        // after a parse exception.
                                        Message msgSuccess = new Message();
                                        msgSuccess.what = 1;
                                        if (useResult) {
                                            msgSuccess.obj = result;
                                        } else {
                                            msgSuccess.obj = res;
                                        }
                                        handler.sendMessage(msgSuccess);
                                    }
                                }
                            } else {
                                // A non-200 state reports res as the error text via message code
                                // 2.
                                Message msgError = new Message();
                                msgError.what = 2;
                                msgError.obj = res;
                                handler.sendMessage(msgError);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void upProgress(long currentSize, long totalSize, float progress, long networkSpeed) {
                        Message msgProgress = Message.obtain();
                        msgProgress.what = 3;
                        // Progress is capped at 0.99, so the callback sees at most 99 until
                        // success arrives. The cast truncates, so 1.0 gives 99 and 0.456 gives 45.
                        if (progress >= 1.00) {
                            progress = 0.99f;
                        }
                        msgProgress.obj = (int) (progress * 100);
                        handler.sendMessage(msgProgress);
                    }

                    @Override
                    public void onError(Call call, Response response, Exception e) {
                        // Transport errors call uploadCallBack directly, not through handler.
                        if (e instanceof SocketTimeoutException) {
                            uploadCallBack.onError("网络链接超时，请检查网络链接");
                        } else {
                            L.e(e.getMessage());
                            uploadCallBack.onError("网络请求失败，请稍后再试");
                        }
                    }
                });
            }
        });
    }

    /**
     * Receives upload's events. onSuccess gets both the text form and the object, either the
     * parsed type or the raw res string.
     */
    public interface UploadCallBack {
        void onBegin();

        void onError(String result);

        void onProgress(int progress);

        /**
         * When upload parsed res, data is the parsed object; otherwise data is the same string as
         * body.
         */
        void onSuccess(String body, Object data);
    }

    /**
     * Attaches the audio files uncompressed, each as a separate "file" part, and tags the request
     * with url. HTTP status handling matches doPost, but state is read with getInt, so a missing
     * state ends in the caught JSONException with no callback.
     */
    public static void uploadYuYin(final String url, final Map<String, String> params, final HttpCallBack httpCallBack, List<String> yuYinPath, final Type type) {
        if (!isNetwork()) {
            return;
        }
        PostRequest postRequest = OkGo.post(url);
        String token = SP.getString("LOGIN_TOKEN");
        postRequest.cacheKey(String.valueOf(android.R.attr.action))
                .tag(url)
                .isMultipart(true)
                .headers("loginToken", token)
                .params(params);
        if (yuYinPath != null && yuYinPath.size() > 0) {
            List<File> files = new ArrayList<>();
            for (String filepath : yuYinPath) {
                files.add(new File(filepath));
            }
            L.e("files.size:" + files.size());
            if (files.size() > 0) {
                for (int i = 0; i < files.size(); i++) {
                    String fileName = "file";
                    L.e("fileName =" + fileName);
                    List<File> fs = new ArrayList<>();
                    fs.add(files.get(i));
                    L.e(fs.toString());
                    postRequest.addFileParams(fileName, fs);
                }
            }
        }
        // Callbacks: onBegin before sending, then onSuccess or onError depending on HTTP code and
        // server state.
        postRequest.execute(new StringCallback() {
            @Override
            public void onBefore(BaseRequest request) {
                L.e("请求地址:" + url);
                L.e("请求方式:PostForm");
                L.e("请求参数:" + request.getParams().toString());
                httpCallBack.onBegin();
            }

            @Override
            public void onSuccess(String body, Call call, Response response) {
                L.e("resultsssssssss:" + body);
                int httpCode = response.code();
                switch (httpCode) {
                    case 200:
                        L.json(body);
                        try {
                            BaseDataResult result = new BaseDataResult();
                            JSONObject jsonObject = new JSONObject(body);
                            int code = jsonObject.getInt("state");
                            String res = jsonObject.getString("res");
                            if (code == 200) {
                                // The raw res string is stored as data and msg is left unset,
                                // unlike doPost, which parses res or puts it in msg.
                                result.data = res;
                                httpCallBack.onSuccess(result);
                            } else {
                                httpCallBack.onError(code, true, res);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        break;
                    case 400:
                        httpCallBack.onError(400, true, "请求地址不存在");
                        break;
                    case 500:
                        httpCallBack.onError(500, true, "服务器错误");
                        break;
                }
            }

            @Override
            public void onError(Call call, Response response, Exception e) {
                // Only timeouts get their own message; every other failure is logged and reported
                // as a generic failure with code 404.
                if (e instanceof SocketTimeoutException) {
                    httpCallBack.onError(404, true, "网络链接超时，请检查网络链接");
                } else {
                    L.e(e.getMessage());
                    httpCallBack.onError(404, true, "网络请求失败，请稍后再试");
                }
            }
        });
    }
}
