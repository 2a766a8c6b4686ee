/*
 * Sends signed POST requests through one shared OkHttp client and reports the outcomes to a
 * TalvilinHttpJsonCallback. postReqAsync stamps the request object, flattens it to a parameter
 * map, adds a sign entry and hands off to postReqAsyncSign, which builds and enqueues the request.
 * A 200 reply is parsed with Gson into the caller's result class. Any other status yields a
 * NetworkData error and, for URLs other than heartbeat and trace ones, a call to MGP.DoPing().
 */
package com.talvilin.commonsdk.http;

import com.google.gson.Gson;
import com.talvilin.commonsdk.MGP;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.data.ServiceRequestBase;
import com.talvilin.commonsdk.data.ServiceResultBase;
import com.talvilin.commonsdk.util.AppTimeUtil;
import com.talvilin.commonsdk.util.CommonEncryptionUitls;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.net.http.NetworkData;
import com.solvevex.baseLibrary.net.http.OkHttpHelp;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class TalvilinHttp extends OkHttpHelp {

    private TalvilinHttp(){
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new ReqestInterceptor());
        setOkHttpClient(builder.build());
    }

    /**
     * Holder idiom: the JVM creates the instance once, when getInstance first touches this class,
     * without explicit locking.
     */
    private static final class TalvilinHttpHolder{
        private static final TalvilinHttp TALVILIN_HTTP = new TalvilinHttp();
    }

    public static TalvilinHttp getInstance(){
        return TalvilinHttpHolder.TALVILIN_HTTP;
    }

    /**
     * 签名请求
     */
    public <D extends ServiceResultBase> void postReqAsync(String _url, Class<D> dClass, ServiceRequestBase base, TalvilinHttpJsonCallback<D> callback){
        // These three fields are written into the caller's base object before the parameter map
        // and the signature are derived from it, so both are built from the stamped values.
        base.app_id = ParameterConfig.g_initInfo.app_id;
        base.ip = ParameterConfig.g_ip;
        base.timestamp = AppTimeUtil.getTime();
        Map<String,String> map=  CommonEncryptionUitls.GetHttpPrams(base);
        // sign is put into the map after the map is built, and it is computed from base rather
        // than from the map.
        map.put("sign", CommonEncryptionUitls.GetAppSignForLogin(ParameterConfig.g_loginKey,ParameterConfig.g_secret,base));
        postReqAsyncSign(_url,dClass,base,map,callback);
    }

    /**
     * 异步发送已签名的post请求
     */
    public <D extends ServiceResultBase> void postReqAsyncSign(final String _url, Class<D> dClass, ServiceRequestBase base, Map<String,String> map, TalvilinHttpJsonCallback<D> callback){
        Request request;
        try {
            request = buildReques(_url,map);
        } catch (IllegalArgumentException e) {
            // A URL that OkHttp refuses, such as one not yet read from the manifest, fails like a
            // network failure, but on the caller's thread.
            AppLog.e("--------TalvilinHttp-----" + _url + "请求失败：" + e.getMessage());
            callback.onError(e);
            return;
        }
        // Both callbacks fire on an OkHttp worker thread, not the caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                AppLog.e("--------TalvilinHttp-----" + _url + "请求失败：" + e.getMessage());
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // Only status 200 counts as success; any other code, including other 2xx codes,
                // goes to the error branch.
                if (response.code() == 200){
                    try {
                        String responseStr = response.body().string();
                        D d = new Gson().fromJson(responseStr, dClass);
                        callback.onSuccess(d);
                    } catch (Throwable e) {
                        e.printStackTrace();
                        AppLog.e("--------TalvilinHttp-----" + _url + "消息返回解析失败：" + response.code());
                        callback.onError(e);
                    }
                }else {
                    AppLog.e("--------TalvilinHttp-----" + _url + "消息返回失败：" + response.code());
                    response.close();
                    callback.onError(new NetworkData.Builder().mesage(response.message()).code(response.code()).build());

                    // Every SDKReportManager request starts with the trace URL, so report failures
                    // never trigger a re-ping. Transport failures in onFailure never ping either.
                    if(-1!=_url.indexOf(URLConfig.g_checkUrlHeart)||-1!=_url.indexOf(URLConfig.g_traceurl))
                    {

                    }
                    else
                    {
                        AppLog.e("--------TalvilinHttp-----重新ping最快地址" + _url + "消息返回失败：" + response.code());
                        MGP.DoPing();
                    }

                }
            }
        });
    }


    public interface TalvilinHttpJsonCallback<D extends ServiceResultBase>{

        void onError(Throwable e);
        void onSuccess(D d);
    }

}
