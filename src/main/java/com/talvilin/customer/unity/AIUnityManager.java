/*
 * Exposes static entry points that take string arguments, either JSON or boolean text, and turn
 * them into calls on the AiHelpSdk singleton. JSON is parsed with Gson into HelpData before it is
 * handed over. Most methods catch any Throwable and print its stack trace, so bad input never
 * reaches the caller. showConversation and showAllFAQSections do not catch.
 */
package com.talvilin.customer.unity;

import com.google.gson.Gson;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.customer.AiHelpSdk;
import com.talvilin.customer.data.HelpData;
import com.solvevex.baseLibrary.log.AppLog;

public class AIUnityManager extends BaseUnityMsgManager {

    private static final String TAG = "AIUnityManager";

    public AIUnityManager() {}

    @Override
    public void doAgreePrivacyPolicy() {
        // The base class step runs before the help SDK is told of consent.
        super.doAgreePrivacyPolicy();
        AppLog.e(TAG, "------doAgreePrivacyPolicy-------");
        try {
            AiHelpSdk.getAiHelpSdk().agreePrivacyPolicy();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void updateUserInfo(String data) {
        AppLog.e(TAG, "----updateUserInfo--------->", data);
        try {
            // Malformed JSON makes Gson throw, and the catch below absorbs the error, so the user
            // info is left unchanged.
            HelpData helpData = new Gson().fromJson(data, HelpData.class);
            AiHelpSdk.getAiHelpSdk().updateUserInfo(helpData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }


    public static void updateLanguage(String data) {
        try {
            HelpData helpData = new Gson().fromJson(data, HelpData.class);
            AiHelpSdk.getAiHelpSdk().updateLanguage(helpData);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void showAlwaysHuman(String alwaysHuman) {
        AppLog.e(TAG,"-----showAlwaysHuman-------->", alwaysHuman);
        try {
            // parseBoolean gives true only for "true" in any letter case, so null, "1" or "yes"
            // all become false.
            boolean alwaysHumanBO = Boolean.parseBoolean(alwaysHuman);
            AiHelpSdk.getAiHelpSdk().showAlwaysHuman(alwaysHumanBO);
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
    }

    public static void showConversation() {
        AiHelpSdk.getAiHelpSdk().showConversation();
    }

    public static void showAllFAQSections() {
        AiHelpSdk.getAiHelpSdk().showAllFAQSections();
    }

}
