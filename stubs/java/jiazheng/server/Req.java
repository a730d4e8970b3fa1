/*
 * Replacement server: one request to the app's API, with its form or multipart fields, uploaded
 * files and the loginToken header.
 */
package jiazheng.server;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Req {
    public final String path;
    public final String host;
    public final Map<String, String> params = new LinkedHashMap<>();
    public final List<Upload> files = new ArrayList<>();
    final String token;
    public final Store store;

    public static class Upload {
        public final String name;
        public final String fileName;
        public final byte[] bytes;

        Upload(String name, String fileName, byte[] bytes) {
            this.name = name;
            this.fileName = fileName;
            this.bytes = bytes;
        }
    }

    Req(String path, String host, String token, Store store) {
        this.path = path;
        this.host = host;
        this.token = token;
        this.store = store;
    }

    /** The field's value, or "" when it is absent. */
    public String p(String name) {
        String value = params.get(name);
        return value == null ? "" : value.trim();
    }

    /** The field's value; an absent or empty field answers with the message. */
    public String need(String name, String message) {
        String value = p(name);
        if (value.isEmpty()) throw new ApiError(message);
        return value;
    }

    public int num(String name, int fallback) {
        try {
            return Integer.parseInt(p(name));
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    public double money(String name) {
        try {
            return Double.parseDouble(p(name));
        } catch (NumberFormatException e) {
            throw new ApiError("金额不正确");
        }
    }

    /** The user this request's loginToken belongs to; any other token answers LOGIN_EXPIRED. */
    public JsonObject user() {
        JsonObject user = store.userByToken(token);
        if (user == null) throw new ApiError(ApiError.LOGIN_EXPIRED, "登录已失效，请重新登录");
        return user;
    }

    /** Stores the uploaded files and gives their addresses, in upload order. */
    public List<String> saveFiles() {
        List<String> urls = new ArrayList<>();
        for (Upload upload : files) {
            urls.add(store.saveFile(host, upload.fileName, upload.bytes));
        }
        return urls;
    }
}
