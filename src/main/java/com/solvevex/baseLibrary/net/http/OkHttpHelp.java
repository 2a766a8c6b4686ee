/*
 * Holds a shared OkHttpClient and uses it to build form-encoded POST requests or to send
 * asynchronous GETs. setOkHttpClient must run before requestAsync, which calls the field directly.
 */
package com.solvevex.baseLibrary.net.http;

import java.util.Map;

import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

/**
 * Base of the OkHttp helpers. The subclass gives the client through setOkHttpClient before any
 * request is made.
 */
public class OkHttpHelp {

    protected OkHttpClient okHttpClient;

    public void setOkHttpClient(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient;
    }

    /**
     * A form-encoded POST of the params. Entries with a null value are left out.
     */
    public Request buildReques(String url, Map<String, String> params) {
        FormBody.Builder body = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                if (entry.getValue() != null) {
                    body.add(entry.getKey(), entry.getValue());
                }
            }
        }
        // A null or empty map still gives a POST, with an empty form body. buildReques only builds
        // the request and sends nothing.
        return new Request.Builder().url(url).post(body.build()).build();
    }

    /**
     * Sends a GET; the callback runs on an OkHttp worker thread.
     */
    public void requestAsync(String url, Callback callback) {
        Request request = new Request.Builder().url(url).get().build();
        // Returns at once; the result or the failure arrives only through the callback.
        okHttpClient.newCall(request).enqueue(callback);
    }
}
