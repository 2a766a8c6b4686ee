/*
 * Hosts the Unity player as the activity's content. Lifecycle callbacks are passed to
 * MgActivityPtr, and lifecycle, memory, configuration, focus, key and touch events are passed to
 * the player. The player is kept in a static field so onUnityTouchEvent can inject events from
 * outside the activity. Permission requests go through requestPermissions, which offsets the
 * request code by REQUEST_PERMISSION_CODE. The results return through onRequestPermissionsResult
 * and go to BaseUnityMsgManager with the original code restored, one message per permission.
 */
package com.talvilin.myotheractivity;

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

import com.talvilin.commonsdk.MGP;
import com.talvilin.commonsdk.app.MgActivityPtr;
import com.talvilin.commonsdk.config.SDKErr;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.solvevex.baseLibrary.app.BaseActivity;
import com.unity3d.player.UnityPlayer;

import java.util.ArrayList;
import java.util.List;

public class MainActivity extends BaseActivity {
    /**
     * For example, caller code 5 is requested as 305 and reported to Unity with id 5. A caller
     * code of 0 or less never passes the filters in onSuccessPermissions and onFailurePermissions,
     * so it is never reported.
     */
    private static final int REQUEST_PERMISSION_CODE = 300;
    private static final String TAG = "UnityResultActivity";
    /**
     * Static so onUnityTouchEvent can reach the player. It is null until onCreate runs and again
     * after onDestroy.
     */
    public static UnityPlayer mUnityPlayer;

    /**
     * Lets code outside the activity inject touches; it returns false when no player exists.
     */
    public static boolean onUnityTouchEvent(MotionEvent event) {
        if(null == mUnityPlayer){
            return false;
        }
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The player exists before MgActivityPtr and BaseUnityMsgManager are given this activity.
        setContentView(mUnityPlayer = new UnityPlayer(this));
        mUnityPlayer.requestFocus();

        MgActivityPtr.getInstance().onCreate(savedInstanceState,this);
        BaseUnityMsgManager.mainActivity = this;
    }

    @Override
    protected void onStart() {
        super.onStart();
        MgActivityPtr.getInstance().onStart();
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.d(TAG, "------------------onResume------------------------");
        // Resumes the player first, then notifies MgActivityPtr and refreshes the MGP time.
        mUnityPlayer.resume();
        MgActivityPtr.getInstance().onResume();
        MGP.refreshTime();

    }

    @Override
    protected void onPause() {
        // MgActivityPtr is told before the superclass pause runs.
        MgActivityPtr.getInstance().onPause();
        super.onPause();
    }

    @Override
    protected void onStop() {
        Log.d(TAG, "------------------onStop------------------------");
        // The player is paused in onStop rather than onPause, so it keeps running while the
        // activity is only partly covered.
        mUnityPlayer.pause();
        MgActivityPtr.getInstance().onStop();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        // MgActivityPtr is notified before the player is torn down.
        MgActivityPtr.getInstance().onDestroy();
        // The static player is this activity's unless a newer instance has replaced it.
        if (mUnityPlayer != null && mUnityPlayer.getContext() == this) {
            mUnityPlayer.destroy();
            mUnityPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        MgActivityPtr.getInstance().onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onLowMemory(){
        super.onLowMemory();
        mUnityPlayer.lowMemory();
        Log.d(TAG, "------------------onLowMemory------------------------");
    }

    @Override
    public void onTrimMemory(int level){
        super.onTrimMemory(level);
        // Only the critical running level frees Unity memory; other trim levels reach just the
        // superclass.
        if(level == TRIM_MEMORY_RUNNING_CRITICAL){
            mUnityPlayer.lowMemory();
            Log.d(TAG, "------------------lowMemory------------------------");
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig){
        super.onConfigurationChanged(newConfig);
        mUnityPlayer.configurationChanged(newConfig);
        Log.d(TAG, "------------------onConfigurationChanged------------------------");
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus){
        super.onWindowFocusChanged(hasFocus);
        mUnityPlayer.windowFocusChanged(hasFocus);
        Log.d(TAG, "------------------windowFocusChanged------------------------");
    }

    // Pass any events not handled by (unfocused) views straight to UnityPlayer
    @Override
    public boolean dispatchKeyEvent(KeyEvent event)
    {
        Log.d(TAG, "------------------dispatchKeyEvent------------------------");
        // Only ACTION_MULTIPLE events go straight to the player here; other events take the normal
        // dispatch path, and unhandled ones reach onKeyDown or onKeyUp below.
        if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
            return mUnityPlayer.injectEvent(event);
        return super.dispatchKeyEvent(event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event)
    {
        Log.d(TAG, "------------------onKeyUp------------------------");
        // Every key release goes to the player, and its return value decides whether the event
        // counts as handled.
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        Log.d(TAG, "------------------onKeyDown------------------------");
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        Log.d(TAG, "------------------onTouchEvent------------------------");
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    public boolean onGenericMotionEvent(MotionEvent event)
    {
        Log.d(TAG, "------------------onGenericMotionEvent------------------------");
        return mUnityPlayer.injectEvent(event);
    }

    @Override
    protected void attachBaseContext(Context newBase) {
        super.attachBaseContext(newBase);
    }


    public void requestPermissions(int requestCode,String permission){
        // Single-permission form of the array overload below.
        this.requestPermissions(requestCode,new String[]{permission});
    }

    public boolean checkPermission(String permission){
        return ContextCompat.checkSelfPermission(this, permission) == PackageManager.PERMISSION_GRANTED;
    }

    public void requestPermissions(int requestCode,String[] permissions){
        // Request codes are shifted by REQUEST_PERMISSION_CODE and shifted back when reported
        List<String> deniedPermissions = new ArrayList<>();
        // Permissions already granted are reported as successes at once, one callback each, and
        // only the rest are asked for in one system request. For example, with code 2 and one of
        // two permissions already held, the held one is reported to Unity with id 2 right away and
        // the other is requested as 302.
        for (String permission:permissions){
            if(ContextCompat.checkSelfPermission(this, permission) != PackageManager.PERMISSION_GRANTED){
                deniedPermissions.add(permission);
            }else{
                onSuccessPermissions(requestCode+REQUEST_PERMISSION_CODE, permission);
            }
        }
        if(!deniedPermissions.isEmpty()){
            ActivityCompat.requestPermissions(this, deniedPermissions.toArray(new String[deniedPermissions.size()]), requestCode+REQUEST_PERMISSION_CODE);
        }
    }

    public void onSuccessPermissions(int requestCode,String permission){
        // Codes at or below the offset did not come from requestPermissions and are ignored; for
        // example, 302 is reported to Unity with message id 2.
        if(requestCode>REQUEST_PERMISSION_CODE) {
            CommonSdkError commonSdkError = CommonSdkError.getError(SDKErr.NONE);
            commonSdkError.setCommonErrorMsg("权限申请成功");
            BaseUnityMsgManager.onRequestPermissions(BaseUnityMsgManager.addMsgId(BaseUnityMsgManager.commonError2Result(commonSdkError).toJsonString(), requestCode - REQUEST_PERMISSION_CODE));
        }
    }
    public void onFailurePermissions(int requestCode,String permission){
        // Uses the same filter as onSuccessPermissions; the error code is still NONE, and only the
        // message and the BaseUnityMsgManager call differ.
        if(requestCode>REQUEST_PERMISSION_CODE) {
            CommonSdkError commonSdkError = CommonSdkError.getError(SDKErr.NONE);
            commonSdkError.setCommonErrorMsg("权限申请失败");
            BaseUnityMsgManager.onRequestPermissionsFail(BaseUnityMsgManager.addMsgId(BaseUnityMsgManager.commonError2Result(commonSdkError).toJsonString(),requestCode-REQUEST_PERMISSION_CODE));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // An empty result, as when the request is interrupted, reports nothing.
        if (grantResults.length <= 0) {
            return;
        }
        // Each permission is reported on its own, so one request can produce both success and
        // failure messages.
        for (int i = 0; i < grantResults.length; i++) {
            int result = grantResults[i];
            String permission = permissions[i];
            if (result == PackageManager.PERMISSION_DENIED) {
                onFailurePermissions(requestCode,permission);
            }else{
                onSuccessPermissions(requestCode,permission);
            }
        }
    }
}
