/*
 * Public string constants holding the fully qualified class names of the login implementation
 * classes, one for each login method: phone, social platforms and guest.
 */
package com.talvilin.loginlibrary.config;

/**
 * 平台资源路径统一管理
 */
public class LoginPkgConfig {
    //电话登录
    public static final String PHONE_PKG = "com.talvilin.loginphone.PhonePlatform";
    //facebook登录
    public static final String FACEBOOK_PKG = "com.talvilin.loginfacebook.FacebookPlatform";
    //google登录
    public static final String GOOGLE_PKG = "com.talvilin.logingoogle.GooglePlatform";
    //line
    public static final String LINE_PKG = "com.talvilin.loginline.LinePlatform";
    //twitter登录
    public static final String TWITTER_PKG = "com.talvilin.logintwitter.TwitterPlatform";
    public static final String QQ_PKG = "com.talvilin.loginqq.QQPlatform";
    public static final String GUEST_PKG = "com.talvilin.loginguest.GuestPlatform";
    /**
     * The simple class name here is VkLogPlatform rather than VkPlatform, so it does not follow
     * the naming pattern of the other entries.
     */
    public static final String VK_PKG = "com.talvilin.loginvk.VkLogPlatform";
    public static final String WECHAT_PKG = "com.talvilin.loginwechat.WeChatPlatform";

}
