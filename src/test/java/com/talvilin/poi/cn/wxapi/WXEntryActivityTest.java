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
    public void weChatLoginReplyLogsInAndTheEntryFinishes() throws Exception {
        launchMain();
        BaseUnityMsgManager.AgreePrivacyPolicy();
        WeChatApp.install();
        LoginUnityMsgManager.RequestLoginThird("{\"chanle\":8,\"msgId\":61}");

        Activity entry = WeChatApp.answer();

        assertTrue(entry instanceof WXEntryActivity);
        assertTrue(entry.isFinishing());
        JsonObject ok = reply("onLoginThirdSucc");
        assertEquals("WeChat", ok.get("firstName").getAsString());
        assertEquals(61, ok.get("msgId").getAsInt());
    }
}
