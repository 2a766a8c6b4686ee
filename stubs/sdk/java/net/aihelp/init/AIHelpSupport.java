// Stand-in for the AIHelp customer-support SDK: no support UI opens; what
// would be shown is logged and kept as readable lines.
package net.aihelp.init;

import android.content.Context;
import android.util.Log;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;

import java.util.ArrayList;
import java.util.List;

public class AIHelpSupport {
    private static final String TAG = "AIHelpSupport";

    private static final List<String> shown = new ArrayList<>();
    private static boolean initialised;
    private static String language;
    private static UserConfig userConfig;
    private static OnAIHelpInitializedCallback callback;

    /**
     * The context and appKey are never used here, whereas the AIHelp SDK needs them to initialise.
     */
    public static void init(Context context, String appKey, String domain, String appId, String defaultLanguage) {
        OnAIHelpInitializedCallback toCall;
        synchronized (AIHelpSupport.class) {
            initialised = true;
            language = defaultLanguage;
            toCall = callback;
        }
        Log.i(TAG, "init appId=" + appId + " domain=" + domain + " language=" + defaultLanguage);
        if (toCall != null) {
            toCall.onAIHelpInitialized();
        }
    }

    public static void setOnAIHelpInitializedCallback(OnAIHelpInitializedCallback initializedCallback) {
        boolean callNow;
        synchronized (AIHelpSupport.class) {
            callback = initializedCallback;
            callNow = initialised;
        }
        if (callNow && initializedCallback != null) {
            initializedCallback.onAIHelpInitialized();
        }
    }

    public static synchronized void updateSDKLanguage(String newLanguage) {
        if (!initialised) {
            Log.w(TAG, "not initialised, language ignored: " + newLanguage);
            return;
        }
        language = newLanguage;
    }

    public static synchronized void updateUserInfo(UserConfig config) {
        if (!initialised) {
            Log.w(TAG, "not initialised, user info ignored: " + config);
            return;
        }
        userConfig = config;
    }

    public static void showConversation(ConversationConfig config) {
        show("conversation " + config);
    }

    public static void showAllFAQSections(FaqConfig config) {
        show("faq " + config);
    }

    public static synchronized String getLanguage() {
        return language;
    }

    /** The last user info given after init, or null. */
    public static synchronized UserConfig getUserConfig() {
        return userConfig;
    }

    /** What would have been shown, oldest first (a copy). */
    public static synchronized List<String> getShown() {
        return new ArrayList<>(shown);
    }

    private static synchronized void show(String line) {
        if (!initialised) {
            Log.w(TAG, "not initialised, not shown: " + line);
            return;
        }
        Log.i(TAG, "show " + line);
        shown.add(line);
    }
}
