/*
 * Runs a WeChat login end to end through WXEntryActivity after the SDK was initialised and then
 * reinitialised. It checks that the entry activity finishes itself and that Unity gets a success
 * reply, then a cancel reply, each tagged with its request's msgId.
 */
package com.talvilin.poi.cn.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.talvilin.AppTestSupport;
import com.talvilin.commonsdk.unity.BaseUnityMsgManager;
import com.talvilin.loginlibrary.unity.LoginUnityMsgManager;

import org.junit.Test;

import standin.WeChatApp;

public class WXEntryActivityTest extends AppTestSupport {

    @Test
    public void weChatLoginReplyLogsInAndTheEntryFinishesAlsoAfterReInit() throws Exception {
        launchMain();
        BaseUnityMsgManager.MSDKInit("");
        BaseUnityMsgManager.ReInitSDK();
        BaseUnityMsgManager.AgreePrivacyPolicy();
        WeChatApp.install();
        LoginUnityMsgManager.RequestLoginThird("{\"chanle\":8,\"msgId\":61}");

        // answer returns the activity that received WeChat's reply.
        Activity entry = WeChatApp.answer();

        assertTrue(entry instanceof WXEntryActivity);
        assertTrue(entry.isFinishing());
        JsonObject ok = reply("onLoginThirdSucc");
        assertEquals("WeChat", ok.get("firstName").getAsString());
        assertEquals(61, ok.get("msgId").getAsInt());

        // The next answer is a cancel, which reaches Unity as err 8253 under msgId 62.
        WeChatApp.setNextLoginCancelled();
        LoginUnityMsgManager.RequestLoginThird("{\"chanle\":8,\"msgId\":62}");
        WeChatApp.answer();
        JsonObject cancelled = reply("onLoginThirdFail");
        assertEquals(8253, cancelled.get("err").getAsInt());
        assertEquals(62, cancelled.get("msgId").getAsInt());
    }
}
