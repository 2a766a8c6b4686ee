/*
 * Wraps the AIHelp customer-support SDK behind the BaseSdk lifecycle interface. initApp stores the
 * Application, and agreePrivacyPolicy then reads four manifest meta-data values and initializes
 * AIHelpSupport, so it must come after initApp. The constructor publishes the instance to a static
 * field that other code reads through getAiHelpSdk. The remaining methods pass HelpData fields to
 * AIHelp or open its conversation and FAQ screens, and the Activity lifecycle callbacks do
 * nothing.
 */
package com.talvilin.customer;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import com.talvilin.commonsdk.BaseSdk;
import com.talvilin.customer.data.HelpData;
import com.solvevex.baseLibrary.log.AppLog;
import com.solvevex.baseLibrary.utils.AppUtils;

import net.aihelp.config.ConversationConfig;
import net.aihelp.config.FaqConfig;
import net.aihelp.config.UserConfig;
import net.aihelp.config.enums.ConversationIntent;
import net.aihelp.config.enums.ShowConversationMoment;
import net.aihelp.init.AIHelpSupport;
import net.aihelp.ui.listener.OnAIHelpInitializedCallback;


public class AiHelpSdk implements BaseSdk, OnAIHelpInitializedCallback {
    /**
     * Assigned in the constructor, so it is null until an instance exists, and a later instance
     * replaces an earlier one.
     */
    private static AiHelpSdk aiHelpSdk;
    private Application application;

    /**
     * False until showAlwaysHuman is called; showConversation reads it each time it opens the
     * conversation.
     */
    private boolean isShowHuman;

    public AiHelpSdk() {
        aiHelpSdk=this;
    }

    public static AiHelpSdk getAiHelpSdk() {
        return aiHelpSdk;
    }

    public void agreePrivacyPolicy(){
        AppLog.e(TAG,"----agreePrivacyPolicy----->");
        // Reads the app key, domain, app id and default language from the application's manifest
        // meta-data; application is null if initApp has not run yet.
        String appKey =AppUtils.getMetaDataFromAppication(application,"AI_HELP_APP_KEY");

        String domain= AppUtils.getMetaDataFromAppication(application,"AI_HELP_APP_DOMAIN");
        String appId =AppUtils.getMetaDataFromAppication(application,"AI_HELP_APP_ID");

        String defLanguage=AppUtils.getMetaDataFromAppication(application,"AI_HELP_DEF_LANGUAGE");

        AIHelpSupport.init(application, appKey, domain, appId,defLanguage);

        // Registered after init; the callback, onAIHelpInitialized, currently does nothing.
        AIHelpSupport.setOnAIHelpInitializedCallback(this);

    }

    @Override
    public void initApp(Application application) {
        this.application=application;
    }

    private static final String TAG = "AiHelpSdk";


    @Override
    public void onAIHelpInitialized() {
    }


    public void updateLanguage(HelpData data) {
        AIHelpSupport.updateSDKLanguage(data.language);
    }

    /**
     * Builds a fresh UserConfig from the HelpData fields on every call.
     */
    public void updateUserInfo(HelpData data){
        AIHelpSupport.updateUserInfo(new UserConfig.Builder()
                .setUserId(data.userId)
                .setUserName(data.userName)
                .setUserTags(data.userTags)
                .setCustomData(data.customData)
                .setServerId(data.serverID)
                .build());
    }

    public void showAlwaysHuman(boolean _isShowHuman){
        isShowHuman=_isShowHuman;
    }

    public void showConversation() {

        AIHelpSupport.showConversation(new ConversationConfig.Builder()
                .setAlwaysShowHumanSupportButtonInBotPage(isShowHuman)
                .build());
    }


    /**
     * Level 38 falls in the 20 to 49 band: the conversation entry always shows, with the
     * human-support button on the bot page.
     */
    public void showAllFAQSections() {
        showAllFAQSections(38);
    }

    // The level decides when and how the FAQ page offers the conversation entry.
    private void showAllFAQSections(int level) {
        FaqConfig.Builder builder = new FaqConfig.Builder();
        ConversationConfig.Builder tmpConversationBuilder = new ConversationConfig.Builder();
        // Below 20, the conversation entry appears only after the user marks an answer unhelpful.
        // From 20 to 49, it always shows, with the human button. From 50 up, it always shows and
        // opens straight to human support with a fixed welcome message.
        if (level < 20) {
            builder.setShowConversationMoment(ShowConversationMoment.AFTER_MARKING_UNHELPFUL);
        } else if (level < 50) {
            builder.setShowConversationMoment(ShowConversationMoment.ALWAYS);
            tmpConversationBuilder.setAlwaysShowHumanSupportButtonInBotPage(true);
            builder.setConversationConfig(tmpConversationBuilder.build());
        } else {
            builder.setShowConversationMoment(ShowConversationMoment.ALWAYS);
            tmpConversationBuilder.setConversationIntent(ConversationIntent.HUMAN_SUPPORT);
            tmpConversationBuilder.setWelcomeMessage("THIS IS YOUR SPECIAL WELCOME MESSAGE");
            builder.setConversationConfig(tmpConversationBuilder.build());
        }
        AIHelpSupport.showAllFAQSections(builder.build());
    }


    /**
     * These lifecycle hooks do nothing; all setup happens in initApp and agreePrivacyPolicy.
     */
    @Override
    public void init( Activity activity) {
    }



    @Override
    public void onStart() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onDestroy() {
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

}
