/*
 * Abstract base for one platform integration: subclasses supply app-level and regular init plus a
 * support check. setInitListener stores the listener in a protected field that subclasses can
 * read, and both of its callbacks take a CommonSdkError.
 */
package com.talvilin.commonsdk;

import android.app.Application;

import com.talvilin.commonsdk.error.CommonSdkError;

public abstract class BasePlatform {
    protected InitListener initListener;

    public void setInitListener(InitListener initListener) {
        this.initListener = initListener;
    }

    public abstract void initApp(Application application);

    public abstract void init();

    public static interface InitListener {
        public void onSuccess(CommonSdkError sdkError);

        public void onError(CommonSdkError sdkError);
    }

    public abstract boolean IsSDKSupport();
}
