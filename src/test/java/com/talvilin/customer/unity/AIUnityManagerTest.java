/*
 * Checks that AIUnityManager calls made from Unity reach the AIHelp support library after privacy
 * consent. User info and language are read back from AIHelpSupport. The pages opened are compared
 * through the text AIHelpSupport records for each page shown. The always-human setting is set once
 * and must appear both in the conversation and in the conversation config carried by the FAQ page.
 */
package com.talvilin.customer.unity;

import static org.junit.Assert.assertEquals;

import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;

import net.aihelp.init.AIHelpSupport;

import org.junit.Test;

import java.util.List;

public class AIUnityManagerTest extends AppTestSupport {

    private static String lastShown() {
        // Returns the newest recorded page. It throws if nothing has been shown.
        List<String> shown = AIHelpSupport.getShown();
        return shown.get(shown.size() - 1);
    }

    @Test
    public void userLanguageAndSupportPagesReachAIHelp() {
        launchMain();
        // Consent is given first, before any AIHelp call in this test.
        BaseUnityMsgManager.AgreePrivacyPolicy();

        AIUnityManager.updateUserInfo("{\"userId\":\"u1\",\"userName\":\"Player One\"}");
        assertEquals("u1", AIHelpSupport.getUserConfig().getUserId());
        AIUnityManager.updateLanguage("{\"language\":\"en\"}");
        assertEquals("en", AIHelpSupport.getLanguage());

        // Set before showConversation, the flag shows up as alwaysShowHuman=true in both pages
        // shown after it.
        AIUnityManager.showAlwaysHuman("true");
        AIUnityManager.showConversation();
        assertEquals("conversation alwaysShowHuman=true intent=BOT_SUPPORT", lastShown());

        AIUnityManager.showAllFAQSections();
        assertEquals("faq moment=ALWAYS conversation=(alwaysShowHuman=true intent=BOT_SUPPORT)", lastShown());
    }
}
