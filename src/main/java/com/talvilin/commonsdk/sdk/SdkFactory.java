/*
 * Lazily creates one shared BaseSdk instance per optional module, loading each class by its fully
 * qualified name through reflection, so a module only has to be present at run time. The
 * process-wide factory comes from a holder class. Each getter uses double-checked locking on the
 * factory's monitor over a volatile field: the first caller builds the instance and logs the
 * module's VERSION_NAME, read from that module's BuildConfig class. When a module class is absent
 * or cannot be instantiated, newSdk returns null, the field stays null, and the next call tries
 * again.
 */
package com.talvilin.commonsdk.sdk;

import android.util.Log;

import com.talvilin.commonsdk.BaseSdk;

import java.lang.reflect.Field;

public class SdkFactory {
    private static final String TAG = "SdkFactory";
    /**
     * The fields are volatile so that a thread reading a non-null value outside the lock sees an
     * object that was fully built and published inside it.
     */
    private volatile BaseSdk loginSdk;
    private volatile BaseSdk paySdk;
    private volatile BaseSdk eventSdk;
    private volatile BaseSdk shareSdk;
    private volatile BaseSdk adSdk;
    private volatile BaseSdk pushSdk;
    private volatile BaseSdk aiSdk;
    private volatile BaseSdk googleAttach;
    private volatile BaseSdk reportSDK;

    /**
     * Each *_PKG name is a class to instantiate as a BaseSdk. Each *_BUILD_CONFIG_PKG name is only
     * read for its static VERSION_NAME field, which goes to the log.
     */
    private static final String LOGIN_SDK_PKG = "com.talvilin.loginlibrary.LoginSdk";
    private static final String LOGIN_SDK_BUILD_CONFIG_PKG = "com.talvilin.loginlibrary.BuildConfig";
    private static final String PAY_SDK_PKG = "com.talvilin.commonpay.PaySDK";
    private static final String PAY_SDK_BUILD_CONFIG_PKG = "com.talvilin.commonpay.BuildConfig";
    private static final String EVENT_SDK_PKG = "com.talvilin.eventcomon.EventSdk";
    private static final String EVENT_SDK_BUILD_CONFIG_PKG = "com.talvilin.eventcomon.BuildConfig";
    private static final String SHARE_SDK_PKG = "com.talvilin.sharesdk.ShareSdk";
    private static final String SHARE_SDK_BUILD_CONFIG_PKG = "com.talvilin.sharesdk.BuildConfig";
    private static final String AD_SDK_PKG = "com.talvilin.topon.ToponSdk";
    private static final String AD_SDK_BUILD_CONFIG_PKG = "com.talvilin.topon.BuildConfig";
    private static final String PUSH_SDK_PKG = "com.talvilin.notificationsdk.NotificationSDK";
    private static final String PUSH_SDK_BUILD_CONFIG_PKG = "com.talvilin.notificationsdk.BuildConfig";
    private static final String AI_SDK_PKG = "com.talvilin.customer.AiHelpSdk";
    private static final String AI_SDK_BUILD_CONFIG_PKG = "com.talvilin.customer.BuildConfig";
    private static final String GOOGLE_ATTACH_SDK_PKG = "com.talvilin.googleattach.AttachSDK";
    private static final String GOOGLE_ATTACH_SDK_BUILD_CONFIG_PKG = "com.talvilin.googleattach.BuildConfig";

    private static final String REPORT_SDK_PKG = "com.talvilin.reportsdk.ReportSDK";
    private static final String REPORT_SDK_BUILD_CONFIG_PKG = "com.talvilin.reportsdk.BuildConfig";

    /**
     * The JVM initializes this holder class on the first call to getInstance, so the factory is
     * created lazily and only once without explicit locking.
     */
    private static final class SdkFactoryHolder {
        private static final SdkFactory SDK_FACTORY = new SdkFactory();
    }

    public static SdkFactory getInstance() {
        return SdkFactoryHolder.SDK_FACTORY;
    }

    private SdkFactory() {
    }

    /**
     * The unlocked check is the fast path once the SDK exists. The second check inside the lock is
     * needed because another thread may have created the instance while this one waited, and
     * skipping it would build and log a second instance. The result is null if the module could
     * not be loaded.
     */
    public BaseSdk getLoginSdk() {
        if (loginSdk != null) {
            return loginSdk;
        } else {
            synchronized (this) {
                if (loginSdk == null) {
                    loginSdk = newSdk(LOGIN_SDK_PKG);
                    Log.i(TAG, "LoginSdk Var:" + getSdkVersionName(LOGIN_SDK_BUILD_CONFIG_PKG));
                }
                return loginSdk;
            }
        }
    }

    /**
     * Uses the same double-checked pattern as getLoginSdk, with the pay module's class and
     * BuildConfig names.
     */
    public BaseSdk getPaySdk() {
        if (paySdk != null) {
            return paySdk;
        } else {
            synchronized (this) {
                if (paySdk == null) {
                    paySdk = newSdk(PAY_SDK_PKG);
                    Log.i(TAG, "PaySdk Var:" + getSdkVersionName(PAY_SDK_BUILD_CONFIG_PKG));
                }
                return paySdk;
            }
        }
    }

    public BaseSdk getEventSdk() {
        if (eventSdk != null) {
            return eventSdk;
        } else {
            synchronized (this) {
                if (eventSdk == null) {
                    eventSdk = newSdk(EVENT_SDK_PKG);
                    Log.i(TAG, "EventSdk Var:" + getSdkVersionName(EVENT_SDK_BUILD_CONFIG_PKG));

                }
                return eventSdk;
            }
        }
    }

    public BaseSdk getShareSdk() {
        if (shareSdk != null) {
            return shareSdk;
        } else {
            synchronized (this) {
                if (shareSdk == null) {
                    shareSdk = newSdk(SHARE_SDK_PKG);
                    Log.i(TAG, "ShareSdk Var:" + getSdkVersionName(SHARE_SDK_BUILD_CONFIG_PKG));
                }
                return shareSdk;
            }
        }
    }

    /**
     * Uses the same lazy pattern for the ad module. The version is logged only when an instance is
     * first created, or on every retry while loading keeps failing.
     */
    public BaseSdk getADSdk() {
        if (adSdk != null) {
            return adSdk;
        } else {
            synchronized (this) {
                if (adSdk == null) {
                    adSdk = newSdk(AD_SDK_PKG);
                    Log.i(TAG, "ADSdk Var:" + getSdkVersionName(AD_SDK_BUILD_CONFIG_PKG));
                }
                return adSdk;
            }
        }
    }

    public BaseSdk getpushSdk() {
        if (pushSdk != null) {
            return pushSdk;
        } else {
            synchronized (this) {
                if (pushSdk == null) {
                    pushSdk = newSdk(PUSH_SDK_PKG);
                    Log.i(TAG, "PushSdk Var:" + getSdkVersionName(PUSH_SDK_BUILD_CONFIG_PKG));
                }
                return pushSdk;
            }
        }
    }

    public BaseSdk getAISdk() {
        if (aiSdk != null) {
            return aiSdk;
        } else {
            synchronized (this) {
                if (aiSdk == null) {
                    aiSdk = newSdk(AI_SDK_PKG);
                    Log.i(TAG, "AISdk Var:" + getSdkVersionName(AI_SDK_BUILD_CONFIG_PKG));
                }
                return aiSdk;
            }
        }
    }

    /**
     * Uses the same lazy pattern for the Google attach module. A null result means the class is
     * missing or has no usable no-argument constructor.
     */
    public BaseSdk getGoogleAttach() {
        if (googleAttach != null) {
            return googleAttach;
        } else {
            synchronized (this) {
                if (googleAttach == null) {
                    googleAttach = newSdk(GOOGLE_ATTACH_SDK_PKG);
                    Log.i(TAG, "GoogleAttach Var:" + getSdkVersionName(GOOGLE_ATTACH_SDK_BUILD_CONFIG_PKG));
                }
                return googleAttach;
            }
        }
    }

    /**
     * Uses the same lazy pattern for the report module. Every getter locks on the same factory
     * monitor, so first-time creations of different SDKs run one at a time.
     */
    public BaseSdk getReportSDK() {
        if (reportSDK != null) {
            return reportSDK;
        } else {
            synchronized (this) {
                if (reportSDK == null) {
                    reportSDK = newSdk(REPORT_SDK_PKG);
                    Log.i(TAG, "ReportSDK Var:" + getSdkVersionName(REPORT_SDK_BUILD_CONFIG_PKG));
                }
                return reportSDK;
            }
        }
    }

    /**
     * Needs a class with an accessible no-argument constructor. The three caught reflection
     * failures are printed and turn into a null result. A loaded class that is not a BaseSdk fails
     * the cast with a ClassCastException that is not caught here.
     */
    private BaseSdk newSdk(String sdkPkg) {
        BaseSdk baseSdk = null;
        try {
            baseSdk = (BaseSdk) Class.forName(sdkPkg).newInstance();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return baseSdk;
    }

    /**
     * Reads a static field, so the argument passed to Field.get is ignored. A missing class, a
     * missing field, or any other Throwable is printed and gives "", as does a null field value.
     */
    private String getSdkVersionName(String sdkPkg){
        try {
            Class<?> buildConfigClass = Class.forName(sdkPkg);
            Field versionField = buildConfigClass.getDeclaredField("VERSION_NAME");
            versionField.setAccessible(true);
            Object versionName = versionField.get("");
            if (versionName != null) {
                return versionName.toString();
            }
        }catch (Throwable throwable){
            throwable.printStackTrace();
        }
        return "";
    }
}
