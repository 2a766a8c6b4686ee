// Stand-in for the MobSDK core: keeps the user's privacy consent and the app Context that
// MobProvider hands over when the app starts.
package com.mob;

import android.content.Context;

public class MobSDK {
    private static volatile Context context;
    private static volatile boolean policyGranted;

    public static void submitPolicyGrantResult(boolean granted) {
        policyGranted = granted;
    }

    public static boolean isPolicyGranted() {
        return policyGranted;
    }

    /** The application Context, or null before MobProvider was created. */
    public static Context getContext() {
        return context;
    }

    static void setContext(Context appContext) {
        context = appContext;
    }
}
