/*
 * Abstract base for login platforms. Subclasses implement phone-code, graph-code, login and logout
 * requests, each reporting back through a LoginSdk.LoginListener, and they receive Activity
 * results. isInit and loginListener are protected state for subclasses to share.
 * agreePrivacyPolicy does nothing unless a subclass overrides it.
 */
package com.talvilin.loginlibrary;

import android.content.Intent;

import com.talvilin.commonsdk.BasePlatform;
import com.talvilin.loginlibrary.data.LoginServiceRequestBaseData;
import com.talvilin.loginlibrary.data.ReqPhoneMsgData;

public abstract class LoginBasePlatform extends BasePlatform {

    protected boolean isInit;
    protected LoginSdk.LoginListener loginListener;

    public abstract void requestPhoneCode(ReqPhoneMsgData reqPhoneMsgData, LoginSdk.LoginListener loginListener);

    public abstract void requestGraphCode(ReqPhoneMsgData reqPhoneMsgData, LoginSdk.LoginListener loginListener);

    public abstract void login(LoginServiceRequestBaseData reqData, LoginSdk.LoginListener loginListener);

    public abstract void logout(LoginServiceRequestBaseData reqData, LoginSdk.LoginListener loginListener);

    public abstract void onActivityResult(int requestCode, int resultCode, Intent data);

    public void agreePrivacyPolicy()
    {

    }
}
