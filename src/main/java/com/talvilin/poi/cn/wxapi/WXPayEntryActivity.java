/*
 * Receives WeChat's payment callback and reports it to the pay platform registered under WECHAT in
 * PaySDK. onCreate and onNewIntent pass the intent to IWXAPI.handleIntent, which calls onResp.
 * There, only a pay-command response with ERR_OK is reported as success; anything else is reported
 * as an error with WeChat's code and text, and the activity then finishes.
 */
package com.talvilin.poi.cn.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.Nullable;

import com.talvilin.commonpay.PayBasePlatform;
import com.talvilin.commonpay.PaySDK;
import com.talvilin.commonsdk.config.PlatformConfig;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler{
    private static final String TAG = "WXPayEntryActivity";

    private IWXAPI api;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Reads the same WECHAT_ID_KEY metadata that the payment platform registered with, so the
        // callback is handled under the same app id.
        String appId= AppUtils.getMetaDataFromAppication(PaySDK.getInstance().getActivity(), "WECHAT_ID_KEY");
        AppLog.e(TAG,"------appId-----",appId);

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
    public void onReq(BaseReq req) {

    }

    @Override
    public void onResp(BaseResp resp) {
        AppLog.e("微信支付结果"+ resp.toString());
        PayBasePlatform basePlatform = PaySDK.getInstance()
                .getPayBasePlatform(PlatformConfig.PlatformConfigEnum.WECHAT);
        // Responses of any other command type are still reported as failures, so the pending
        // payment is released.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            if(resp.errCode == BaseResp.ErrCode.ERR_OK) {
                // Success passes code 0 and an empty message.
                basePlatform.payResult(false,0,"");
            } else {
                basePlatform.payResult(true,resp.errCode, resp.errStr);
            }
        } else {
            basePlatform.payResult(true, resp.errCode, resp.errStr);
        }

        // Finishes after every response.
        finish();
    }
}
