/*
 * Replacement of OkGo 2.x's POST request (not served by any registry): a url-encoded form, or a
 * multipart body when asked for or when files are added.
 */
package com.lzy.okgo.request;

public class PostRequest extends BaseRequest<PostRequest> {

    public PostRequest(String url) {
        super(url);
    }
}
