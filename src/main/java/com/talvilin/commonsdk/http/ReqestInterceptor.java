/*
 * OkHttp interceptor that logs each request URL before sending and the status code once the reply
 * arrives.
 */
package com.talvilin.commonsdk.http;

import com.solvevex.baseLibrary.log.AppLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's URL and reply code; the call passes on unchanged.
 */
public class ReqestInterceptor implements Interceptor {
    private static final String TAG = "ReqestInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        AppLog.i(TAG, "request:", request.url());
        // An IOException from proceed passes up to the caller, so a failed call logs only the
        // request line.
        Response response = chain.proceed(request);
        AppLog.i(TAG, "response:", request.url(), response.code());
        return response;
    }
}
