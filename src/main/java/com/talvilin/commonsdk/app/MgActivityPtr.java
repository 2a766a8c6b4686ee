/*
 * Singleton that fans an activity's lifecycle callbacks out to the SDK instances that SdkFactory
 * supplies. onCreate must run first: its init step initializes every non-null SDK with the
 * activity and records whether the login, pay and share SDKs exist. The later callbacks forward
 * only to those three SDKs, each one guarded by its flag. The event, AI, ad, push and Google
 * attach SDKs are initialized here but receive no lifecycle calls. The flags live in the single
 * shared instance and are never cleared, so they persist across activities.
 */
package com.talvilin.commonsdk.app;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.talvilin.commonsdk.BaseSdk;
import com.talvilin.commonsdk.sdk.SdkFactory;

public class MgActivityPtr {

    /**
     * Holder-class idiom: the JVM creates the instance lazily and thread-safely when
     * MgActivityPtrHolder is first loaded, on the first call here.
     */
    public static MgActivityPtr getInstance() {
        return MgActivityPtrHolder.MG_ACTIVITY_PTR;
    }

    private static final class MgActivityPtrHolder {
        private static final MgActivityPtr MG_ACTIVITY_PTR = new MgActivityPtr();
    }

    /**
     * Each flag becomes true only when init found that SDK non-null, and nothing resets it to
     * false. The lifecycle methods test the flag instead of null-checking the factory getter
     * again.
     */
    private boolean loginSdkInit;
    private boolean paySdkInit;
    private boolean shareSdkInit;

    public void onCreate(Bundle savedInstanceState, Activity activity) {
        // init has to come before the forwarding below because it sets the flags these checks
        // read. On the very first call all three flags are still false.
        init(activity);
        if (loginSdkInit) {
            SdkFactory.getInstance().getLoginSdk().onCreate(savedInstanceState);
        }
        if (paySdkInit) {
            SdkFactory.getInstance().getPaySdk().onCreate(savedInstanceState);
        }
        if (shareSdkInit) {
            SdkFactory.getInstance().getShareSdk().onCreate(savedInstanceState);
        }
    }

    public void onDestroy() {
        if (loginSdkInit) {
            SdkFactory.getInstance().getLoginSdk().onDestroy();
        }
        if (paySdkInit) {
            SdkFactory.getInstance().getPaySdk().onDestroy();
        }
        if (shareSdkInit) {
            SdkFactory.getInstance().getShareSdk().onDestroy();
        }
    }

    public void onStart() {
        if (loginSdkInit) {
            SdkFactory.getInstance().getLoginSdk().onStart();
        }
        if (paySdkInit) {
            SdkFactory.getInstance().getPaySdk().onStart();
        }
        if (shareSdkInit) {
            SdkFactory.getInstance().getShareSdk().onStart();
        }
    }

    public void onStop() {
        if (loginSdkInit) {
            SdkFactory.getInstance().getLoginSdk().onStop();
        }
        if (paySdkInit) {
            SdkFactory.getInstance().getPaySdk().onStop();
        }
        if (shareSdkInit) {
            SdkFactory.getInstance().getShareSdk().onStop();
        }
    }

    public void onResume() {
        if (loginSdkInit) {
            SdkFactory.getInstance().getLoginSdk().onResume();
        }
        if (paySdkInit) {
            SdkFactory.getInstance().getPaySdk().onResume();
        }
        if (shareSdkInit) {
            SdkFactory.getInstance().getShareSdk().onResume();
        }
    }

    public void onPause() {
        if (loginSdkInit) {
            SdkFactory.getInstance().getLoginSdk().onPause();
        }
        if (paySdkInit) {
            SdkFactory.getInstance().getPaySdk().onPause();
        }
        if (shareSdkInit) {
            SdkFactory.getInstance().getShareSdk().onPause();
        }
    }

    /**
     * Request and result codes pass through unchanged. Each enabled SDK therefore receives every
     * result, whichever component started the request.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (loginSdkInit) {
            SdkFactory.getInstance().getLoginSdk().onActivityResult(requestCode, resultCode, data);
        }
        if (paySdkInit) {
            SdkFactory.getInstance().getPaySdk().onActivityResult(requestCode, resultCode, data);
        }
        if (shareSdkInit) {
            SdkFactory.getInstance().getShareSdk().onActivityResult(requestCode, resultCode, data);
        }
    }

    /**
     * Queries each factory getter in turn, and a null return means that SDK is absent and is
     * skipped. Only the first three also set a flag, which is why the remaining SDKs never get
     * onStart, onPause or the other forwarded calls.
     */
    private void init(Activity activity) {
        BaseSdk loginSdk = SdkFactory.getInstance().getLoginSdk();
        if (loginSdk != null) {
            loginSdk.init(activity);
            loginSdkInit = true;
        }
        BaseSdk paySdk = SdkFactory.getInstance().getPaySdk();
        if (paySdk != null) {
            paySdk.init(activity);
            paySdkInit = true;
        }
        BaseSdk shareSdk = SdkFactory.getInstance().getShareSdk();
        if (shareSdk != null) {
            shareSdk.init(activity);
            shareSdkInit = true;
        }

        BaseSdk eventSdk = SdkFactory.getInstance().getEventSdk();
        if (eventSdk != null) {
            eventSdk.init(activity);
        }

        BaseSdk aiSdk = SdkFactory.getInstance().getAISdk();
        if (aiSdk != null) {
            aiSdk.init(activity);
        }

        BaseSdk adSdk = SdkFactory.getInstance().getADSdk();
        if (adSdk != null) {
            adSdk.init(activity);
        }

        BaseSdk pushSdk = SdkFactory.getInstance().getpushSdk();
        if (pushSdk != null) {
            pushSdk.init(activity);
        }

        BaseSdk googleAttach = SdkFactory.getInstance().getGoogleAttach();
        if (googleAttach != null) {
            googleAttach.init(activity);
        }
    }
}
