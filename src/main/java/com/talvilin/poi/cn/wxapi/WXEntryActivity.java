/*
 * Receives WeChat's login callback and passes it to the WeChat login platform, then closes. The
 * WeChat SDK delivers its responses to an activity with this name in the app's wxapi package.
 * onCreate and onNewIntent both hand the intent to IWXAPI.handleIntent, which calls onResp. A
 * successful auth response goes to requestWeChatLogin and every error code to weChatLoginError,
 * and the activity finishes after any response.
 */
package com.talvilin.poi.cn.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.talvilin.loginlibrary.LoginSdk;
import com.talvilin.loginwechat.WeChatPlatform;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends AppCompatActivity implements IWXAPIEventHandler {
    private static final String TAG = "WXEntryActivity";
    private static final String APP_ID = "";
    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final Window win = getWindow();
        // Full-screen, so the short-lived activity does not show a status bar while it hands off
        // the response.
        win.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        // The app id comes from the login SDK's activity metadata, not from the empty APP_ID
        // constant.
        String appId = AppUtils.getMetaDataFromAppication(LoginSdk.getInstance().getActivity(), "WECHAT_ID_KEY");
        AppLog.e(TAG,"------AppId==" + appId);

        api = WXAPIFactory.createWXAPI(this, appId);
        api.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Makes getIntent return the latest callback if this activity is reused.
        setIntent(intent);
        api.handleIntent(intent, this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp baseResp) {
        // May be null when no login platform exists, so every branch checks it before use.
        WeChatPlatform weChatPlatform = WeChatPlatform.Companion.getWeChatPlatform();

        switch (baseResp.errCode) {
            case BaseResp.ErrCode.ERR_OK:
                AppLog.i("WXTestonResp OK");
                // An OK response that is not a SendAuth.Resp is dropped without notifying the
                // platform.
                if (baseResp instanceof SendAuth.Resp) {
                    SendAuth.Resp authResp = (SendAuth.Resp) baseResp;
                    if(weChatPlatform != null) {
                        weChatPlatform.requestWeChatLogin(authResp);
                    }
                }
                break;
            case BaseResp.ErrCode.ERR_USER_CANCEL:
                AppLog.i("WXTestonResp ERR_USER_CANCEL ");
                if(weChatPlatform != null) {
                    weChatPlatform.weChatLoginError(baseResp.errCode);
                }
                break;
            case BaseResp.ErrCode.ERR_AUTH_DENIED:
                AppLog.i("WXTestonResp ERR_AUTH_DENIED");
                if(weChatPlatform != null) {
                    weChatPlatform.weChatLoginError(baseResp.errCode);
                }
                break;
            default:
                AppLog.i("WXTestonResp default errCode " + baseResp.errCode);
                if(weChatPlatform != null) {
                    weChatPlatform.weChatLoginError(baseResp.errCode);
                }
                break;
        }

        // Finishes on every code, so the activity never stays on screen.
        finish();
    }
}
