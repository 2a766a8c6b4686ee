/*
 * Server API paths for the login flows, kept as static strings: verification and SMS codes, phone
 * login, the third-party login endpoints, own-account and automatic login, binding and unbinding
 * accounts, and deleting an account or cancelling that deletion. Every path starts with a slash
 * and carries no host, so it only forms a full address once it is joined to a base URL.
 */
package com.talvilin.loginlibrary.config;

/**
 * These fields are public static but not final, so any code can reassign a path at run time. Later
 * reads then get the new value rather than the path written here.
 */
public class LoginUrl {
    //获取验证码接口
    public static String g_checkUrlSendVerifyCode = "/api/common/VerifyCode";
    //注册登录接口 - 手机号登录
    public static String g_checkUrlSendMobileLogin = "/api/user/account/mobileLogin";
    //第三方登录获取账号ID接口 - Line登录
    public static String g_checkUrlLineLogin = "/api/user/account/lineLogin";
    //第三方登录获取账号ID接口 - Facebook登录
    public static String g_checkUrlFbLogin = "/api/user/account/facebookLogin";
    //第三方登录获取账号ID接口 - Guest登录
    public static String g_checkUrlGuestLogin = "/api/user/account/guestLogin";
    //第三方登录获取账号ID接口 - Google登录
    public static String g_checkUrlGGLogin = "/api/user/account/googleLogin";
    //第三方登录获取账号ID接口 - TT登录
    public static String g_checkUrlTTLogin = "/api/user/account/twitterLogin";

    //第三方登录获取账号ID接口 - QQ登录
    public static String g_checkUrlQQLogin = "/api/user/account/qqLogin";
    //第三方登录获取账号ID接口 - VK登录
    public static String g_checkUrlVKLogin = "/api/user/account/vkLogin";
    //第三方登录获取账号ID接口 - WeChat登录
    public static String g_checkUrlWeChatLogin = "/api/user/account/wechatLogin";



    //调取登录服务 - 自己的账号登录
    public static String g_checkUrlLoginTalvilin = "/api/user/login";
    //调取登录服务 - 自动登录
    public static String g_checkUrlAutoLogin = "/api/user/login/autoLogin";
    //绑定账号
    public static String g_checkUrlBind = "/api/user/account/bind";
    //解绑账号
    public static String g_checkUrlUnBind = "/api/user/account/unBind";
    //短信验证码登录授权接口
    public static String g_checkUrlSendLoginSmsCode = "/api/common/sms/sendLoginSmsCode";
    //注销用户
    public static String g_checkUrlUserDel = "/api/user/del";
    //注销用户取消
    public static String g_checkUrlUserCancelDel = "/api/user/del/close";

}
