/*
 * Receives the QQ SDK's login callbacks and turns each into a call on the owning QQPlatform. A
 * complete response hands its access_token and openid to the server login, errors and
 * cancellations end the login through the platform, and warnings are only logged.
 */
package com.talvilin.loginqq;

import com.solvevex.baseLibrary.log.AppLog;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseUiListener implements IUiListener {
    private static final String TAG = "BaseUiListener";
    /**
     * Set once by the constructor, and every callback below reports through this platform.
     */
    private QQPlatform qqPlatform = null;

    public BaseUiListener(QQPlatform qqPlatform){
        this.qqPlatform = qqPlatform;
    }

    @Override
    public void onComplete(Object response) {
        AppLog.e(TAG, "onComplete response: "+response.toString());
        // A response without access_token or openid ends the login as a QQ login error.
        JSONObject jsonResponse = (JSONObject) response;
        try {
            String token = jsonResponse.getString("access_token");
            String openid =jsonResponse.getString("openid");
            qqPlatform.doQQPhpLogin(token,openid);
        } catch (JSONException e) {
            e.printStackTrace();
            qqPlatform.errLogin();
        }
    }

    @Override
    public void onError(UiError uiError) {
        AppLog.e(TAG, "onError uiError: "+uiError.toString());
        qqPlatform.errLogin();
    }

    @Override
    public void onCancel() {
        AppLog.e(TAG, "onCancel");
        qqPlatform.cancelLogin();
    }

    @Override
    public void onWarning(int i) {
        // Warnings do not end the login, so no platform method is called.
        AppLog.e(TAG, "onWarning i = "+i);
    }
}
