/*
 * Activity that hosts a UnityPlayer view and forwards Android lifecycle and input events to it. It
 * also relays the lifecycle to MgActivityPtr for the SDKs plugged in there. A static soft
 * reference lets other code reach the live instance through getActivity. It also provides
 * permission helpers: requests go out with the caller's code offset by REQUEST_PERMISSION_CODE.
 * Results, including permissions that were already granted, are reported to Unity through
 * BaseUnityMsgManager with the offset removed.
 */
package com.talvilin.commonsdk.app;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.unity3d.player.UnityPlayer;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.List;

public class UnityResultActivity extends Activity {

    private static SoftReference<UnityResultActivity> softReference;


    /**
     * Returns null before the first onCreate, or once the soft reference has been cleared. The
     * reference always points at the most recently created instance.
     */
    public static UnityResultActivity getActivity() {
        if (softReference == null) {
            return null;
        }
        return softReference.get();
    }

    protected UnityPlayer mUnityPlayer;

    // Setup activity layout
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This is set before the SDK setup below, so getActivity already returns this activity
        // while those SDKs are being initialized.
        softReference = new SoftReference<>(this);

        mUnityPlayer = new UnityPlayer(this);
        setContentView(mUnityPlayer);
        mUnityPlayer.requestFocus();

        // This runs after the Unity view is in place. The call also initializes the SDKs with this
        // activity, so it must come before every other MgActivityPtr forward.
        MgActivityPtr.getInstance().onCreate(savedInstanceState, this);
    }

    @Override
    protected void onDestroy() {
        // Teardown mirrors setup: the SDKs are notified before the player is destroyed, and super
        // runs last.
        MgActivityPtr.getInstance().onDestroy();
        mUnityPlayer.destroy();
        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        MgActivityPtr.getInstance().onStart();
    }

    @Override
    protected void onStop() {
        MgActivityPtr.getInstance().onStop();
        super.onStop();
    }

    // Resume Unity
    @Override
    protected void onResume() {
        // On resume the framework goes first, then Unity, then the SDKs. onPause runs the same
        // steps in reverse order.
        super.onResume();
        mUnityPlayer.resume();
        MgActivityPtr.getInstance().onResume();
    }

    @Override
    protected void onPause() {
        MgActivityPtr.getInstance().onPause();
        mUnityPlayer.pause();
        super.onPause();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MgActivityPtr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    // Low Memory Unity
    @Override
    public void onLowMemory() {
        super.onLowMemory();
        mUnityPlayer.lowMemory();
        Log.d(TAG, "--------MainActivity----------onLowMemory------------------------");
    }

    // Trim Memory Unity
    @Override
    public void onTrimMemory(int level) {
        super.onTrimMemory(level);
        // Only the critical running level is passed to Unity, and other trim levels are left to
        // the framework.
        if (level == TRIM_MEMORY_RUNNING_CRITICAL) {
            mUnityPlayer.lowMemory();
            Log.d(TAG, "--------MainActivity----------lowMemory------------------------");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        Log.d(TAG, "--------MainActivity----------onConfigurationChanged------------------------");
    }

    // Notify Unity of the focus change.
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        Log.d(TAG, "--------MainActivity----------windowFocusChanged------------------------");
    }

    // Force event injection by overriding dispatchKeyEvent().
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        Log.d(TAG, "--------MainActivity----------dispatchKeyEvent------------------------");
        // Multiple-repeat key events go straight to Unity. All other key events take the normal
        // dispatch path, which reaches onKeyDown and onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);

        return super.dispatchKeyEvent(event);
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        Log.d(TAG, "--------MainActivity----------onKeyUp------------------------");
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        Log.d(TAG, "--------MainActivity----------onKeyDown------------------------");
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Log.d(TAG, "--------MainActivity----------onTouchEvent------------------------");
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event) {
        Log.d(TAG, "--------MainActivity----------onGenericMotionEvent------------------------");
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }

    private static final String TAG = "UnityResultActivity";

    public void requestPermissions(int requestCode, String permission) {
        requestPermissions(requestCode, new String[]{permission});
    }

    /**
     * Returns true when the permission has already been granted to this app, and false otherwise.
     */
    public boolean checkPermission(String permission) {
        boolean isGranted = ContextCompat.checkSelfPermission(this, permission)
                ==  PackageManager.PERMISSION_GRANTED;
        if (isGranted) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Offset added to every caller code so that results from these helpers can be told apart from
     * other requests. The callbacks accept only codes above this value.
     */
    private static final int REQUEST_PERMISSION_CODE = 300;

    /**
     * Permissions that are already granted are reported as successes at once, with one callback
     * per permission. Only the missing ones go into a single system request. Example: code 5 with
     * one granted and one missing permission sends a success under 305 immediately, then asks the
     * system for the missing permission under code 305.
     */
    public void requestPermissions(int requestCode, String[] permissions) {
        List<String> permissionList = new ArrayList<>();
        for (String permission : permissions) {
            int permissionState = ContextCompat.checkSelfPermission(this, permission);
            if (permissionState != PackageManager.PERMISSION_GRANTED) {//权限不允许
                permissionList.add(permission);
            } else {
                onSuccessPermissions(requestCode + REQUEST_PERMISSION_CODE, permission);
            }
        }
        if (!permissionList.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissionList.toArray(new String[permissionList.size()]), requestCode + REQUEST_PERMISSION_CODE);
        }
    }

    public void onSuccessPermissions(int requestCode, String permission) {
        // The offset is removed before reporting, so 305 reaches Unity as message id 5. A caller
        // code of 0 becomes exactly 300, which fails this test, so no message is sent. Codes from
        // unrelated requests at or below 300 are also ignored.
        if (requestCode > REQUEST_PERMISSION_CODE) {
            CommonSdkError commonSdkError = CommonSdkError.getError(SDKErr.NONE);
            commonSdkError.setCommonErrorMsg("权限申请成功");
            BaseUnityMsgManager.onRequestPermissions(
                    BaseUnityMsgManager.addMsgId(BaseUnityMsgManager.commonError2Result(commonSdkError).toJsonString(),
                            requestCode - REQUEST_PERMISSION_CODE));
        }
    }

    /**
     * Uses the same offset check and removal as onSuccessPermissions, but reports through the
     * failure channel instead.
     */
    public void onFailurePermissions(int requestCode, String permission) {
        if (requestCode > REQUEST_PERMISSION_CODE) {
            CommonSdkError commonSdkError = CommonSdkError.getError(SDKErr.NONE);
            commonSdkError.setCommonErrorMsg("权限申请失败");
            BaseUnityMsgManager.onRequestPermissionsFail(
                    BaseUnityMsgManager.addMsgId(BaseUnityMsgManager.commonError2Result(commonSdkError).toJsonString(),
                            requestCode - REQUEST_PERMISSION_CODE));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result array, as happens when the request is interrupted, sends nothing.
        // Otherwise each permission produces its own success or failure message, matched to its
        // entry by index.
        if (grantResults.length > 0) {
            for (int i = 0; i < grantResults.length; i++) {
                int permissionState = grantResults[i];
                String permission = permissions[i];
                if (permissionState == PackageManager.PERMISSION_DENIED) {
                    //权限被拒绝
                    onFailurePermissions(requestCode, permission);
                } else {
                    onSuccessPermissions(requestCode, permission);
                }
            }
        }
    }
}
