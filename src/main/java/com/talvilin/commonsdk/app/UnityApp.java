/*
 * Application subclass that starts the common SDK once, and only in the app's main process.
 * onCreate looks up the current process name by pid and compares it with the package name. On a
 * match it calls MGP.init, stores whichever result the listener reports in failError or initSucc,
 * and keeps itself in the static unityApp that restartApp and getUnityApp use. In any other
 * process, or when the name cannot be found, none of this happens and unityApp stays null.
 */
package com.talvilin.commonsdk.app;

import android.app.ActivityManager;
import android.content.Context;

import com.talvilin.commonsdk.MGP;
import com.talvilin.commonsdk.error.CommonSdkError;
import com.solvevex.baseLibrary.app.BaseApp;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppInformationUitls;
import com.solvevex.baseLibrary.utils.AppUtils;

import java.util.List;

public class UnityApp extends BaseApp {

    private static UnityApp unityApp;

    @Override
    public void onCreate() {
        super.onCreate();
        String processName = getProcessName(this, android.os.Process.myPid());
        AppLog.e("UnityApp", "---UnityApp processName---", processName);
        if (processName != null) {
            String curPackage = AppInformationUitls.getPackage(this);
            AppLog.e("UnityApp", "---UnityApp curPackage---", curPackage);
            // Secondary processes have names that differ from the package name, so they skip SDK
            // initialization and never set unityApp.
            if (processName.equals(curPackage)) {
                MGP.init(this, new MGP.InitListener() {
                    @Override
                    public void onInitFail(CommonSdkError error) {
                        failError = error;
                    }

                    @Override
                    public void onInitSucc(CommonSdkError error) {
                        initSucc = error;
                    }
                });
                // This is assigned after MGP.init has been called, not after it reports a result,
                // so getUnityApp can return this instance while both result fields are still null.
                unityApp = this;
            }
        }
    }

    public static void restartApp() {
        AppUtils.restartApplication(unityApp);
    }

    private CommonSdkError failError;
    private CommonSdkError initSucc;

    public CommonSdkError getFailError() {
        return failError;
    }

    public CommonSdkError getInitSucc() {
        return initSucc;
    }

    public static UnityApp getUnityApp() {
        return unityApp;
    }

    /**
     * Scans the list of running processes for the matching pid. It returns null if the system
     * gives no list or if the pid is not in it.
     */
    public static String getProcessName(Context context, int pid) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = am.getRunningAppProcesses();
        if (runningAppProcesses == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo processInfo : runningAppProcesses) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return null;
    }
}
