/*
 * Enumerates the error results the SDK reports, each pairing a numeric code with a Chinese
 * description readable through getCode() and getMsg(). Codes are grouped by range: small numbers
 * for general SDK failures and blocks of thousands, or of fifty or a hundred above 8000, for each
 * platform. Codes are not unique across constants, so a code alone cannot always be mapped back to
 * a single constant.
 */
package com.talvilin.commonsdk.config;

public enum SDKErr {
    /**
     * General errors use 0 to 12, with 0 meaning success. Code 3 is not assigned.
     */
    NONE(0,"没有错误"),
    SDK_ERR(1,"SDK错误"),
    SDK_CONFIG_ERR(2,"SDK配置错误"),
    SDK_INIT_THIRD(4,"初始化第三方SDK代码错误"),
    SDK_PHP_MSG_ERROR(5,"Php返回信息解析出错"),
    External_Save(6,"外部存储出错"),
    External_Load(7,"外部读取文件出错"),
    /**
     * Carries the same message text as External_Load, so the message alone cannot tell these two
     * constants apart; use the code or the constant.
     */
    NET_ERROR(8,"外部读取文件出错"),
    SDK_INIT_SPC_FAIL(9,"SDK特殊错误，需要重启客户端"),
    GAME_DATA_ERROR(10,"游戏数据解析错误"),
    PAYMENTS(11,"支付中"),
    FILE_ERROR(12,"文件转换错误"),
    /**
     * Platform-specific errors start here, with each platform taking its own block of thousands,
     * such as 1001 upward and 2001 upward.
     */
    GOOGLE_ERR(1001,"第三方google错误"),
    GOOGLE_PARMS_ERR(1002,"google参数配置错误"),
    GOOGLE_GET_PRODUCT_ERR(1003,"google获取配置商品信息代码错误"),
    GOOGLE_SERVICE_SUPPORT_ERR(1004,"google服务不支持错误"),
    GOOGLE_PAY_ERR(1005,"google支付代码出错"),
    GOOGLE_PAY_Notify_ERR(1006,"google支付通知后台代码出错"),
    GOOGLE_AD_load_finish_ERR(1007,"google广告加载完成"),
    GOOGLE_AD_Too_many_ERR(1008,"google广告加载请求过多"),
    GOOGLE_RewardAD_ISLoading_ERR(1010,"google显示激励广告加载中"),
    GOOGLE_NativeAD_CodeERR(1011,"google显示原生广告代码出错"),
    GOOGLE_AD_close_CodeERR(1012,"用户主动关闭广告"),
    GOOGLE_PAY_SUB_ERR(1013,"Google订阅失败"),
    /**
     * Shares code 1013 with GOOGLE_PAY_SUB_ERR, so a lookup by code that returns the first match
     * would yield GOOGLE_PAY_SUB_ERR.
     */
    GOOGLE_AD_FAILED_TO_SHOW_FULL_SCREEN_CONTENT(1013,"广告无法显示全屏内容"),
    FACEBOOK_ERR(2001,"第三方facebook错误"),
    FACEBOOK_PAY_NO_SUPPORT(2002,"facebook暂不支持支付"),
    FACEBOOK_PAY_PRODUCT_NO_SUPPORT(2003,"facebook暂不支持获取配置商品信息"),
    /**
     * Code 2004 is shared by this constant and the next two, so distinguishing parameter, share
     * and cancel results requires comparing the enum constants themselves.
     */
    FACEBOOK_PARAM_ERROR(2004,"facebook  参数错误"),
    FACEBOOK_SHAER_ERROR(2004,"facebook  分享错误"),
    FACEBOOK_CANCEL_ERROR(2004,"facebook  分享取消"),

    FACEBOOK_MAGANER_PARAM_ERROR(2100,"facebook manager 参数错误"),
    FACEBOOK_MAGANER_SHAER_ERROR(2101,"facebook manager 分享错误"),
    FACEBOOK_MAGANER_CANCEL_ERROR(2102,"facebook manager 分享取消"),
    FACEBOOK_WHATSAPP_PARAM_ERROR(2200,"WHATSAPP 参数错误"),

    Appsflyer_ERROR(3001,"appflyer错误"),

    VK_ERROR(4001,"VK错误"),

    Ali_ERROR(5001,"Ali错误"),

    WE_CHAT_ERROR(6001,"微信支付错误"),

    VIETNAM_ERROR(7001,"越南SDK登录错误"),

    ONESTORE_ERR(8001,"第三方onestore错误"),
    ONESTORE_PAY_ERR(8002,"onestore支付代码出错"),
    ONESTORE_SERVICE_SUPPORT_ERR(8003,"onestore服务不支持错误"),
    ONESTORE_GET_PRODUCT_ERR(8004,"onestore获取配置商品信息代码错误"),
    XIAOMI_ERR(8051,"第三方xiaomi错误"),
    XIAOMI_PAY_ERR(8052,"xiaomi支付代码出错"),
    XIAOMI_SERVICE_SUPPORT_ERR(8053,"xiaomi服务不支持错误"),
    XIAOMI_GET_PRODUCT_ERR(8054,"xiaomi获取配置商品信息代码错误"),

    SAMSUNG_ERR(8101,"第三方samsung错误"),
    SAMSUNG_PAY_ERR(8102,"samsung支付代码出错"),
    SAMSUNG_SERVICE_SUPPORT_ERR(8103,"samsung服务不支持错误"),
    SAMSUNG_GET_PRODUCT_ERR(8104,"samsung获取配置商品信息代码错误"),

    HUAWEI_ERR(8151,"第三方huawei错误"),
    HUAWEI_PAY_ERR(8152,"huawei支付代码出错"),
    HUAWEI_SERVICE_SUPPORT_ERR(8153,"huawei服务不支持错误"),
    HUAWEI_GET_PRODUCT_ERR(8154,"huawei获取配置商品信息代码错误"),

    QQ_LOGIN_CANCEL(8201,"qq取消登录"),
    QQ_LOGIN_ERR(8202,"qq登录错误"),
    QQ_NONE(8203,"设备未安装QQ"),

    WECHAT_NONE(8251,"本地没有安装微信"),
    WECHAT_USER_NO_AUTH(8252,"微信用户拒绝授权"),
    WECHAT_LOGIN_CANCEL(8253,"微信用户取消登录"),
    WECHAT_LOGIN_ERR(8254,"微信登录失败")
    ;

    /**
     * Both fields are assigned only in the constructor and have no setters, so each constant's
     * code and message stay fixed.
     */
    private String msg;

    private int code;

    private SDKErr(int code,String msg){
        this.msg=msg;
        this.code =code;
    }

    public String getMsg(){
        return msg;
    }

    public int getCode(){return code;}


}
