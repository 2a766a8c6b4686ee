// Stand-in for the QQ SDK's Tencent (sign-in): asks the installed QQ app to log in through an
// activity result and turns its answer into IUiListener calls.
package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class Tencent {
    public static final String QQ_PACKAGE_NAME = "com.tencent.mobileqq";
    public static final String ACTION_LOGIN = "com.tencent.mobileqq.action.SDK_LOGIN";
    public static final int REQUEST_LOGIN = 11101;
    public static final String EXTRA_APP_ID = "app_id";
    public static final String EXTRA_SCOPE = "scope";
    public static final String EXTRA_ACCESS_TOKEN = "access_token";
    public static final String EXTRA_OPENID = "openid";

    private static volatile boolean permissionGranted;
    private static volatile Tencent lastInstance;

    private final String appId;
    private volatile boolean sessionValid;

    private Tencent(String appId) {
        this.appId = appId;
    }

    public static void setIsPermissionGranted(boolean granted) {
        permissionGranted = granted;
    }

    /**
     * context and authorities are ignored here; the QQ SDK uses authorities to share files through
     * a FileProvider.
     */
    public static Tencent createInstance(String appId, Context context, String authorities) {
        Tencent tencent = new Tencent(appId);
        lastInstance = tencent;
        return tencent;
    }

    public boolean isQQInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(QQ_PACKAGE_NAME, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public boolean isSessionValid() {
        return sessionValid;
    }

    public void logout(Context context) {
        sessionValid = false;
    }

    public void login(Activity activity, String scope, IUiListener listener) {
        if (!permissionGranted) {
            listener.onError(new UiError(-1, "permission not granted", "call setIsPermissionGranted(true) first"));
            return;
        }
        // Reports an error when QQ is missing; the QQ SDK falls back to a web login page instead.
        if (!isQQInstalled(activity)) {
            listener.onError(new UiError(-2, "QQ is not installed", QQ_PACKAGE_NAME));
            return;
        }
        Intent intent = new Intent(ACTION_LOGIN);
        intent.setPackage(QQ_PACKAGE_NAME);
        intent.putExtra(EXTRA_APP_ID, appId);
        intent.putExtra(EXTRA_SCOPE, scope);
        try {
            activity.startActivityForResult(intent, REQUEST_LOGIN);
        } catch (ActivityNotFoundException e) {
            listener.onError(new UiError(-3, "QQ login activity not found", e.getMessage()));
        }
    }

    public static boolean onActivityResultData(int requestCode, int resultCode, Intent data, IUiListener listener) {
        if (listener == null || requestCode != REQUEST_LOGIN) {
            return false;
        }
        if (resultCode == Activity.RESULT_OK) {
            String token = data == null ? null : data.getStringExtra(EXTRA_ACCESS_TOKEN);
            String openid = data == null ? null : data.getStringExtra(EXTRA_OPENID);
            if (TextUtils.isEmpty(token) || TextUtils.isEmpty(openid)) {
                listener.onError(new UiError(-4, "QQ login result incomplete", "access_token or openid missing"));
                return true;
            }
            // Holds only access_token and openid; the QQ SDK's response also carries fields such
            // as ret and expires_in.
            JSONObject response = new JSONObject();
            try {
                response.put(EXTRA_ACCESS_TOKEN, token);
                response.put(EXTRA_OPENID, openid);
            } catch (JSONException e) {
                listener.onError(new UiError(-5, "QQ login result unreadable", e.getMessage()));
                return true;
            }
            Tencent tencent = lastInstance;
            if (tencent != null) {
                tencent.sessionValid = true;
            }
            listener.onComplete(response);
        } else if (resultCode == Activity.RESULT_CANCELED) {
            listener.onCancel();
        } else {
            listener.onError(new UiError(resultCode, "QQ login failed", "resultCode=" + resultCode));
        }
        return true;
    }
}
