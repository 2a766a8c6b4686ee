/*
 * Routes login requests to login platform modules that are created by class name through
 * SDKReflectionUtil, and sends account requests (credential check, auto login, bind, unbind,
 * delete, cancel delete) straight to the server through TalvilinHttp. initApp creates each
 * platform and calls its initApp, but keeps none of them; only init, which needs the Activity,
 * fills the enum-to-platform map that every later lookup reads. Each lookup for a third-party call
 * goes through platformIsSupport, which also records the chosen enum in configEnum so
 * onActivityResult can later hand results to that platform. All results reach callers through
 * LoginListener; platform init results go to the InitListener and to a Unity bridge class when one
 * is present.
 */
package com.talvilin.loginlibrary;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.talvilin.commonsdk.BasePlatform;
import com.talvilin.commonsdk.BasePlatform.InitListener;
import com.talvilin.commonsdk.BaseSdk;
import com.talvilin.commonsdk.config.ParameterConfig;
import com.talvilin.commonsdk.config.PlatformConfig.PlatformConfigEnum;
import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.config.URLConfig;
import com.talvilin.commonsdk.data.ServiceRequestBase;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.http.TalvilinHttp;
import com.talvilin.commonsdk.report.SDKReportCode;
import com.talvilin.commonsdk.report.SDKReportManager;
import com.talvilin.commonsdk.util.SDKReflectionUtil;
import com.talvilin.loginlibrary.config.LoginUrl;
import com.talvilin.loginlibrary.data.LoginServiceRequestBaseData;
import com.talvilin.loginlibrary.data.LoginServiceResultInfoData;
import com.talvilin.loginlibrary.data.ReqBindData;
import com.talvilin.loginlibrary.data.ReqLoginTalvilinData;
import com.talvilin.loginlibrary.data.ReqPhoneMsgData;
import com.solvevex.baseLibrary.log.AppLog;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;

public class LoginSdk implements BaseSdk {

    private static final String UNITY_PATH = "com.talvilin.commonsdk.unity.BaseUnityMsgManager";
    public static final String TAG = "LoginSdk";

    /**
     * Holds the most recently constructed instance; getInstance returns null until the constructor
     * has run once, and a second construction replaces the first.
     */
    private static LoginSdk loginSdk;

    /**
     * Filled only by init, keyed by the enum each platform is registered under. It is never
     * cleared, so a second init call replaces the entries for platforms that load again and keeps
     * the rest.
     */
    private HashMap<PlatformConfigEnum, LoginBasePlatform> enumLoginBasePlatform = new HashMap<>();

    public LoginSdk() {
        loginSdk = this;
    }

    public static LoginSdk getInstance() {
        return loginSdk;
    }

    /**
     * Read when a platform reports, not when init runs, so a listener set after init still
     * receives reports that arrive later.
     */
    private BasePlatform.InitListener initListener;
    public void setInitListener(BasePlatform.InitListener initListener) {
        this.initListener = initListener;
    }
    private Activity activity;
    public Activity getActivity(){
        return activity;
    }
    /**
     * Platform chosen last through getPlatform or a successful platformIsSupport. onActivityResult
     * reads it, and onDestroy leaves it unchanged.
     */
    private PlatformConfigEnum configEnum;
    /**
     * Records the requested enum even when no platform is registered for it. onActivityResult then
     * looks that enum up and finds nothing.
     */
    public LoginBasePlatform getPlatform(PlatformConfigEnum platformConfigEnum) {
        configEnum = platformConfigEnum;
        return enumLoginBasePlatform.get(platformConfigEnum);
    }

    @Override
    public void initApp(Application application) {
        SDKReportManager.StartSDKStepReport(application,  SDKReportCode.g_sSDKTypeInitStart, "LoginSdk");
        LoginBasePlatform loginBasePlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginvk.VkLogPlatform");
        if (loginBasePlatform != null) loginBasePlatform.initApp(application);

        LoginBasePlatform googlePlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.logingoogle.GooglePlatform");
        if (googlePlatform != null) googlePlatform.initApp(application);

        LoginBasePlatform guestPlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginguest.GuestPlatform");
        if (guestPlatform != null) guestPlatform.initApp(application);

        LoginBasePlatform phonePlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginphone.PhonePlatform");
        if (phonePlatform != null) phonePlatform.initApp(application);

        LoginBasePlatform facebookPlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginfacebook.FacebookPlatform");
        if (facebookPlatform != null) facebookPlatform.initApp(application);

        LoginBasePlatform weChatPlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginwechat.WeChatPlatform");
        if (weChatPlatform != null) weChatPlatform.initApp(application);

        LoginBasePlatform vkLogPlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginvk.VkLogPlatform");
        if (vkLogPlatform!=null)vkLogPlatform.initApp(application);
    }

    /**
     * Called once for each platform that reports, so with several modules present the caller's
     * listener and the Unity bridge may receive several success and error calls in any mix. error
     * must not be null, because toJson is called on it for the bridge.
     */
    private void initListenerCallBack(CommonSdkError error,boolean success){
        if (initListener != null) {
            if(success){
                initListener.onSuccess(error);
            } else {
                initListener.onError(error);
            }
        }
        // The Unity bridge is looked up by reflection on every call. Any reflection failure,
        // including the class being absent in a non-Unity build, is printed and swallowed, and the
        // Java listener has already been notified by then.
        try {
            Class baseUnityMsgManager = Class.forName(UNITY_PATH);
            Method successMethod = baseUnityMsgManager.getDeclaredMethod("onInitSDKSucc", String.class);
            Method failMethod = baseUnityMsgManager.getDeclaredMethod("onInitSDKFail", String.class);
            if (success) {
                // invoke is passed the Class object as its receiver, and the JSON form of the
                // error is the only argument.
                successMethod.invoke(baseUnityMsgManager, error.toJson());
            } else {
                failMethod.invoke(baseUnityMsgManager, error.toJson());
            }
        } catch (ClassNotFoundException e){
            e.printStackTrace();
        } catch (NoSuchMethodException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InvocationTargetException e) {
            e.printStackTrace();
        }
    }

    /**
     * Every request method reports its result through this interface. Most of them call onError
     * directly when given null data, so the listener must be non-null.
     */
    public interface LoginListener {
        void onError(CommonSdkError error);

        void onSuccess(LoginServiceResultInfoData data);
    }

    /**
     * 初始化各登录平台
     */
    @Override
    public void init(Activity activity) {
        // Kept for the report calls and for callers of getActivity until onDestroy clears it.
        this.activity = activity;
        LoginBasePlatform vklogPlatForm = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginvk.VkLogPlatform");
        if (vklogPlatForm != null) {
            // The listener is attached before init() so that a report made during init() is not
            // lost. Every platform below repeats this wiring, and every report is funnelled into
            // initListenerCallBack.
            vklogPlatForm.setInitListener(new InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error, true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error, false);
                }
            });
            vklogPlatForm.init();
            // A platform is put in the map only after its init() returns, so a report made
            // synchronously inside init() happens before lookups can find the platform.
            enumLoginBasePlatform.put(PlatformConfigEnum.VK, vklogPlatForm);
        }
        LoginBasePlatform googlePlatForm = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.logingoogle.GooglePlatform");
        if (googlePlatForm != null) {
            googlePlatForm.setInitListener(new InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error, true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error, false);
                }
            });
            googlePlatForm.init();
            enumLoginBasePlatform.put(PlatformConfigEnum.GOOGLE, googlePlatForm);
        }
        LoginBasePlatform guestPlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginguest.GuestPlatform");
        if (guestPlatform != null) {
            guestPlatform.setInitListener(new InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error, true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error, false);
                }
            });
            guestPlatform.init();
            // The guest module is registered under NONE, so a request whose chanle is "NONE" is
            // routed to guest login.
            enumLoginBasePlatform.put(PlatformConfigEnum.NONE, guestPlatform);
        }
        LoginBasePlatform phoneBasePlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginphone.PhonePlatform");
        if (phoneBasePlatform != null) {
            phoneBasePlatform.setInitListener(new InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error, true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error, false);
                }
            });
            phoneBasePlatform.init();
            enumLoginBasePlatform.put(PlatformConfigEnum.PHONE, phoneBasePlatform);
        }

        LoginBasePlatform facebookPlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginfacebook.FacebookPlatform");
        if (facebookPlatform != null) {
            facebookPlatform.setInitListener(new InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error, true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error, false);
                }
            });
            facebookPlatform.init();
            enumLoginBasePlatform.put(PlatformConfigEnum.FACEBOOK, facebookPlatform);
        }

        LoginBasePlatform weChatPlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginwechat.WeChatPlatform");
        if (weChatPlatform != null) {
            weChatPlatform.setInitListener(new InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error, true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error, false);
                }
            });
            weChatPlatform.init();
            enumLoginBasePlatform.put(PlatformConfigEnum.WECHAT, weChatPlatform);
        }

        LoginBasePlatform twitterPlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.logintwitter.TwitterPlatform");
        if (twitterPlatform != null) {
            twitterPlatform.setInitListener(new InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error, true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error, false);
                }
            });
            twitterPlatform.init();
            enumLoginBasePlatform.put(PlatformConfigEnum.Twitter, twitterPlatform);
        }

        LoginBasePlatform linePlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginline.LinePlatform");
        if (linePlatform != null) {
            linePlatform.setInitListener(new InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error, true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error, false);
                }
            });
            linePlatform.init();
            enumLoginBasePlatform.put(PlatformConfigEnum.Line, linePlatform);
        }

        LoginBasePlatform qqPlatform = (LoginBasePlatform) SDKReflectionUtil.newBasePlatform("com.talvilin.loginqq.QQPlatform");
        if (qqPlatform != null) {
            qqPlatform.setInitListener(new InitListener() {
                @Override
                public void onSuccess(CommonSdkError error) {
                    initListenerCallBack(error, true);
                }

                @Override
                public void onError(CommonSdkError error) {
                    initListenerCallBack(error, false);
                }
            });
            qqPlatform.init();
            enumLoginBasePlatform.put(PlatformConfigEnum.QQ, qqPlatform);
        }

        // Sent once all init() calls have returned, which may be before the platforms'
        // asynchronous init reports arrive.
        SDKReportManager.StartSDKStepReport(activity, SDKReportCode.g_sSDKTypeInitEnd, "LoginSdk");
    }

    /**
     * activity 生命周期回调
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        AppLog.e(TAG, "-----------onActivityResult----------------->", requestCode, resultCode);
        AppLog.e(TAG, "-----------onActivityResult----------------->", configEnum);
        AppLog.e(TAG, "-----------onActivityResult----------------->", enumLoginBasePlatform);
        // Activity results reach only the last selected platform. Until a registered platform has
        // been selected, every result is dropped here.
        if (configEnum != null) {
            LoginBasePlatform loginBasePlatform = getPlatform(configEnum);
            if (loginBasePlatform != null) {
                loginBasePlatform.onActivityResult( requestCode, resultCode, data);
            }
        }
    }

    @Override
    public void onDestroy() {
        // Only the Activity reference is dropped. Registered platforms and configEnum survive, so
        // a later init with a new Activity reloads and re-registers the platforms.
        activity = null;
    }

    /**
     * Shared gate for the third-party calls. On failure it reports through the listener and
     * returns null, so callers only need a null check. On success it also sets configEnum as a
     * side effect.
     */
    public LoginBasePlatform platformIsSupport(LoginServiceRequestBaseData data, LoginListener listener) {
        if (data == null) {
            listener.onError(CommonSdkError.getError(SDKErr.SDK_ERR));
            return null;
        }

        // chanle must hold the exact name of an enum constant, such as "GOOGLE" or "Twitter".
        // Enum.valueOf throws for any other name instead of reaching the listener.
        PlatformConfigEnum platformConfigEnum = PlatformConfigEnum.valueOf(data.chanle);
        if (platformConfigEnum == null) {
            CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_ERR);
            error.setCommonErrorMsg("平台参数错误");
            listener.onError(error);
            return null;
        }

        // A missing map entry means the module was not loaded or init has not run yet. It gets the
        // same SDK_ERR and message as an unsupported platform, so the caller cannot tell the two
        // cases apart.
        LoginBasePlatform basePlatform = enumLoginBasePlatform.get(platformConfigEnum);
        //sdk没有
        if (basePlatform == null) {
            CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_ERR);
            error.setCommonErrorMsg("平台参数错误");
            listener.onError(error);
            return null;
        }

        //平台不支持
        if (!basePlatform.IsSDKSupport()) {
            CommonSdkError error = CommonSdkError.getError(SDKErr.SDK_ERR);
            error.setCommonErrorMsg("平台参数错误");
            listener.onError(error);
            return null;
        }

        // Set only after every check passes, so a rejected request does not redirect later
        // activity results.
        configEnum = platformConfigEnum;

        return basePlatform;
    }

    /**
     * 平台是否支持    外部也可用
     */
    public boolean IsSDKSupport(LoginServiceRequestBaseData data) {
        if (data == null) {
            return false;
        }

        PlatformConfigEnum platformConfigEnum = PlatformConfigEnum.valueOf(data.chanle);
        AppLog.e(TAG, "-------11----->", platformConfigEnum);
        if (platformConfigEnum == null) {
            return false;
        }

        LoginBasePlatform basePlatform = enumLoginBasePlatform.get(platformConfigEnum);

        AppLog.e(TAG, "------22------>", basePlatform);
        if (basePlatform == null) {
            return false;
        }

        AppLog.e(TAG, "-----33------->", basePlatform.IsSDKSupport());

        // The platform's IsSDKSupport is evaluated twice, once for the log line and once for the
        // result.
        return basePlatform.IsSDKSupport();
    }

    /**
     * Passes privacy consent to the one platform named by chanle. Null data or an unregistered
     * platform returns silently with no callback.
     */
    public void agreePrivacyPolicy(LoginServiceRequestBaseData data) {
        if (data == null) {
            return;
        }

        PlatformConfigEnum platformConfigEnum = PlatformConfigEnum.valueOf(data.chanle);
        AppLog.e(TAG, "-------11----->", platformConfigEnum);
        if (platformConfigEnum == null) {
            return;
        }

        LoginBasePlatform basePlatform = enumLoginBasePlatform.get(platformConfigEnum);

        AppLog.e(TAG, "------22------>", basePlatform);
        if (basePlatform == null) {
            return;
        }

        AppLog.e(TAG, "-----33------->", basePlatform.IsSDKSupport());

        basePlatform.agreePrivacyPolicy();
    }


    /**
     * 登录验证
     */
    public void RequestloginTalvilin(final ReqLoginTalvilinData data, final LoginListener loginListener) {
        // Does not need a platform module; the credential check is a direct server request.
        if (data == null) {
            loginListener.onError(CommonSdkError.getError(SDKErr.SDK_ERR));
            return;
        }

        // Writes the global device ids into the caller's request object before it is serialised,
        // so the caller's data object carries them after the call.
        data.adid = ParameterConfig.g_sdkUdid;
        data.afid = ParameterConfig.g_appsFlyerId;

        // The endpoint is the configured base URL followed by the login-specific path. The same
        // concatenation is used for every direct server request below.
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + LoginUrl.g_checkUrlLoginTalvilin,
                LoginServiceResultInfoData.class, data,
                new TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData>() {
                    @Override
                    public void onError(Throwable e) {
                        loginListener.onError(CommonSdkError.getError(e));
                    }

                    @Override
                    public void onSuccess(LoginServiceResultInfoData data) {
                        loginListener.onSuccess(data);
                    }
                });
    }


    /**
     * 三方登录
     */
    public void RequestLoginThird(final LoginServiceRequestBaseData data, final LoginListener listener) {
        // Errors from the lookup (null data, unknown platform, unsupported platform) reach the
        // listener here. The code below still runs, so it has to cope with a null platform.
        LoginBasePlatform loginBasePlatform = platformIsSupport(data, listener);
        // chanle is parsed a second time, only to label the report entries.
        PlatformConfigEnum platformConfigEnum = data != null ? PlatformConfigEnum.valueOf(data.chanle) : null;
        // The start and end reports depend only on the enum parsing. For example, with chanle
        // "GOOGLE" and no Google module loaded, the listener gets an error and both reports are
        // still sent. With null data neither is sent.
        if (platformConfigEnum != null)SDKReportManager.StartSDKStepReport(activity, SDKReportCode.g_sSDKTypeLoginStart, "LoginSdk----"+platformConfigEnum);
        if (loginBasePlatform != null) {
            loginBasePlatform.login(data, listener);
        }
        // Sent when login() returns, which is not necessarily when the platform calls the
        // listener.
        if (platformConfigEnum != null) SDKReportManager.StartSDKStepReport(activity, SDKReportCode.g_sSDKTypeLoginEnd, "LoginSdk----"+platformConfigEnum);
    }

    public void RequestLogoutThird(final LoginServiceRequestBaseData data, final LoginListener listener) {
        // Goes through the same gate as login, so a logout also makes its platform the target of
        // later activity results.
        LoginBasePlatform loginBasePlatform = platformIsSupport(data, listener);
        if (loginBasePlatform != null) {
            loginBasePlatform.logout(data, listener);
        }
    }

    /**
     * 自动登录
     */
    public void RequestAutoLogin(LoginServiceRequestBaseData data, final LoginListener loginListener) {
        if (data == null) {
            loginListener.onError(CommonSdkError.getError(SDKErr.SDK_ERR));
            return;
        }
        AppLog.e(TAG, "--------RequestAutoLogin---------", data.toString());
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + LoginUrl.g_checkUrlAutoLogin,
                LoginServiceResultInfoData.class, data,
                new TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData>() {
                    @Override
                    public void onError(Throwable e) {
                        AppLog.e(TAG, "--------RequestAutoLogin-----onError----", e.toString());
                        loginListener.onError(CommonSdkError.getError(e));
                    }

                    @Override
                    public void onSuccess(LoginServiceResultInfoData data) {
                        // The success log dereferences the response, so a null response object
                        // would fail here before the listener runs.
                        AppLog.e(TAG, "--------RequestAutoLogin-----onSuccess----", data.toString());
                        loginListener.onSuccess(data);
                    }
                });
    }


    /**
     * 绑定请求
     */
    public void RequestBind(ReqBindData data, final LoginListener loginListener) {
        if (data == null) {
            loginListener.onError(CommonSdkError.getError(SDKErr.SDK_ERR));
            return;
        }
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + LoginUrl.g_checkUrlBind,
                LoginServiceResultInfoData.class, data,
                new TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData>() {
                    @Override
                    public void onError(Throwable e) {
                        loginListener.onError(CommonSdkError.getError(e));
                    }

                    @Override
                    public void onSuccess(LoginServiceResultInfoData data) {
                        loginListener.onSuccess(data);
                    }
                });
    }

    /**
     * 取消绑定
     */
    public void RequestUnBind(ReqBindData data, final LoginListener loginListener) {
        if (data == null) {
            loginListener.onError(CommonSdkError.getError(SDKErr.SDK_ERR));
            return;
        }
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + LoginUrl.g_checkUrlUnBind,
                LoginServiceResultInfoData.class, data,
                new TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData>() {
                    @Override
                    public void onError(Throwable e) {
                        loginListener.onError(CommonSdkError.getError(e));
                    }

                    @Override
                    public void onSuccess(LoginServiceResultInfoData data) {
                        loginListener.onSuccess(data);
                    }
                });
    }

    /**
     *手机验证获取验证码
     */
    public void requestPhoneCode(ReqPhoneMsgData data, final LoginListener listener){
        LoginBasePlatform loginBasePlatform = platformIsSupport(data, listener);
        if (loginBasePlatform != null) {
            loginBasePlatform.requestPhoneCode(data, listener);
        }
    }

    /**
     *专用图形验证码获取
     */
    public void requestGraphCode(ReqPhoneMsgData data, final LoginListener listener){
        LoginBasePlatform loginBasePlatform = platformIsSupport(data, listener);
        if (loginBasePlatform != null) {
            loginBasePlatform.requestGraphCode(data, listener);
        }
    }


    /**
     * 删除用户数据
     */
    public void RequestUserDel(ServiceRequestBase data, final LoginListener loginListener) {
        if (data == null) {
            loginListener.onError(CommonSdkError.getError(SDKErr.SDK_ERR));
            return;
        }
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + LoginUrl.g_checkUrlUserDel,
                LoginServiceResultInfoData.class, data,
                new TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData>() {
                    @Override
                    public void onError(Throwable e) {
                        loginListener.onError(CommonSdkError.getError(e));
                    }

                    @Override
                    public void onSuccess(LoginServiceResultInfoData data) {
                        loginListener.onSuccess(data);
                    }
                });
    }


    /**
     * 撤销用户删除
     */
    public void RequestUserCancelDel(ServiceRequestBase data, final LoginListener loginListener) {
        if (data == null) {
            loginListener.onError(CommonSdkError.getError(SDKErr.SDK_ERR));
            return;
        }
        TalvilinHttp.getInstance().postReqAsync(URLConfig.g_checkUrl + LoginUrl.g_checkUrlUserCancelDel,
                LoginServiceResultInfoData.class, data,
                new TalvilinHttp.TalvilinHttpJsonCallback<LoginServiceResultInfoData>() {
                    @Override
                    public void onError(Throwable e) {
                        loginListener.onError(CommonSdkError.getError(e));
                    }

                    @Override
                    public void onSuccess(LoginServiceResultInfoData data) {
                        loginListener.onSuccess(data);
                    }

                });
    }
}
