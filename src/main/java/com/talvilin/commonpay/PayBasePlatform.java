/*
 * Base type for one payment channel. Subclasses implement the product, pay and subscription calls,
 * each answering through the PaySDK.PayListener passed in. The privacy, pay-result and
 * activity-result hooks do nothing unless a subclass overrides them.
 */
package com.talvilin.commonpay;

import android.content.Intent;

import com.talvilin.commonpay.data.ReqCancelSubscribelData;
import com.talvilin.commonpay.data.ReqPayInfoData;
import com.talvilin.commonpay.data.ReqProductInfoData;
import com.talvilin.commonpay.data.ReqSubscribeInfoData;
import com.talvilin.commonsdk.BasePlatform;

/*
* 接口基类，底层通过平台标准对接是自行按照平台SDK实现
* */
public abstract class PayBasePlatform extends BasePlatform {
    protected PaySDK.PayListener payListener;
    protected PaySDK.PayListener queryHistoryListener;
    protected  boolean isInit;

    public void agreePrivacyPolicy(){

    }

    /**请求商品详细信息*/
    public abstract void RequestProductsInfo(ReqProductInfoData param, PaySDK.PayListener listener);
    /**请求支付*/
    public abstract void RequestPay(ReqPayInfoData param, PaySDK.PayListener listener);
    /**申请订阅*/
    public abstract void RequestSubscribe(ReqSubscribeInfoData param ,PaySDK.PayListener listener);
    /**取消订阅*/
    public abstract void CancelSubscribe(ReqCancelSubscribelData param ,PaySDK.PayListener listener);

    /**
     * Only stores the listener; reading and calling it is left to the subclass.
     */
    public void setQueryHistoryListener(PaySDK.PayListener queryHistoryListener) {
        this.queryHistoryListener = queryHistoryListener;
    }

    public void payResult(boolean isError,int errorCode,String errorMsg){

    }

    /**
     * PaySDK forwards activity results here, but only to the channel it last selected.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent){};
}
