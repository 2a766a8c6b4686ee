/*
 * Defines the integer type codes that identify each supported platform, the PlatformConfigEnum
 * that pairs each constant with one of those codes, and a set of string keys for platform
 * settings. The private int constants are the single source of the numbers: the enum constructor
 * stores them and valueOf(int) switches on them to turn a stored or transmitted code back into an
 * enum constant. getTypeCode() and valueOf(int) are inverses for every code from 0 to 20.
 */
package com.talvilin.commonsdk.config;

public class PlatformConfig {
    /**
     * Codes run 0 to 20 with no gaps. They are private compile-time constants, which is what lets
     * the nested enum's switch use them as case labels.
     */
    private static final int NONE = 0;
    private static final int GOOGLE = 1;
    private static final int FACEBOOK = 2;
    private static final int VK = 3;
    private static final int PHONE = 4;
    private static final int GameCenter =5;
    private static final int AppsFlyer=6;
    private static final int IOS   =7;
    private static final int WECHAT   =8;
    private static final int ALI   =9;
    private static final int FBManager   =10;
    private static final int WhatsApp   =11;
    private static final int VietnamSDK =12;
    private static final int ONESTORE =13;
    private static final int XIAOMI =14;
    private static final int SAMSUNG =15;
    private static final int Twitter=16;
    private static final int Line=17;
    private static final int Huawei=18;
    private static final int QQ=19;
    private static final int Tracking=20;

    /**
     * Declaration order here differs from code order, so ordinal() is not the type code. For
     * example, IOS has ordinal 6 but code 7, and AppsFlyer has ordinal 9 but code 6. From
     * FBManager onward the two match again. Persist or compare with getTypeCode(), never with
     * ordinal().
     */
    public enum PlatformConfigEnum {
        NONE(PlatformConfig.NONE),
        GOOGLE(PlatformConfig.GOOGLE),
        FACEBOOK(PlatformConfig.FACEBOOK),
        VK(PlatformConfig.VK),
        PHONE(PlatformConfig.PHONE),
        GameCenter(PlatformConfig.GameCenter),
        IOS(PlatformConfig.IOS),
        WECHAT(PlatformConfig.WECHAT),
        ALI(PlatformConfig.ALI),
        AppsFlyer(PlatformConfig.AppsFlyer),
        FBManager(PlatformConfig.FBManager),
        WhatsApp(PlatformConfig.WhatsApp),
        VietnamSDK(PlatformConfig.VietnamSDK),
        ONESTORE(PlatformConfig.ONESTORE),
        XIAOMI(PlatformConfig.XIAOMI),
        SAMSUNG(PlatformConfig.SAMSUNG),
        Twitter(PlatformConfig.Twitter),
        Line(PlatformConfig.Line),
        Huawei(PlatformConfig.Huawei),
        QQ(PlatformConfig.QQ),
        Tracking(PlatformConfig.Tracking);

        /**
         * Set once by the constructor from the outer constants, so each constant's code always
         * matches the switch in valueOf(int).
         */
        private final int typeCode;

        PlatformConfigEnum(int typeCode) {
            this.typeCode = typeCode;
        }

        public int getTypeCode() {
            return typeCode;
        }

        /**
         * Overloads the compiler-generated valueOf(String) by parameter type. Passing an int picks
         * this lookup by code, while passing a name picks the built-in one, which throws on an
         * unknown name instead of returning null.
         */
        public static PlatformConfigEnum valueOf(int typeCode) {
            switch (typeCode) {
                case PlatformConfig.NONE:
                    return NONE;
                case PlatformConfig.GOOGLE:
                    return GOOGLE;
                case PlatformConfig.FACEBOOK:
                    return FACEBOOK;
                case PlatformConfig.VK:
                    return VK;
                case PlatformConfig.PHONE:
                    return PHONE;
                case PlatformConfig.GameCenter:
                    return GameCenter;
                case PlatformConfig.AppsFlyer:
                    return AppsFlyer;
                case PlatformConfig.IOS:
                    return IOS;
                case PlatformConfig.WECHAT:
                    return WECHAT;
                case PlatformConfig.ALI:
                    return ALI;
                case PlatformConfig.FBManager:
                    return FBManager;
                case PlatformConfig.WhatsApp:
                    return  WhatsApp;
                case PlatformConfig.VietnamSDK:
                    return VietnamSDK;
                case PlatformConfig.ONESTORE:
                    return ONESTORE;
                case PlatformConfig.XIAOMI:
                    return XIAOMI;
                case PlatformConfig.SAMSUNG:
                    return SAMSUNG;
                case PlatformConfig.Twitter:
                    return Twitter;
                case PlatformConfig.Line:
                    return Line;
                case PlatformConfig.Huawei:
                    return Huawei;
                case PlatformConfig.QQ:
                    return QQ;
                case PlatformConfig.Tracking:
                    return Tracking;
                    // Any code outside 0 to 20, such as 21 or -1, yields null rather than an
                    // exception, so callers must null-check the result.
                    default:
                        return null;
            }
        }
    }
    /**
     * Interface fields are implicitly public, static and final, so these are plain constants. Each
     * string key's value is identical to its own identifier, which keeps lookups by key
     * spelling-consistent.
     */
    public interface PlatformParameter {
        public static final String WECHAT_ID_KEY = "WECHAT_ID_KEY";
        public static final String APPS_FLYER_ID_KEY = "APPS_FLYER_ID_KEY";
        public static final String FACEBOOK_ID_KEY = "FACEBOOK_ID_KEY";
        public static final String GOOGLE_ID_KEY = "GOOGLE_ID_KEY";
        public static final String VK_ID_KEY = "VK_ID_KEY";
        public static final String TOPON_APP_ID= "TOPON_APP_ID";
        public static final String TOPON_APP_KEY= "TOPON_APP_KEY";
        public static final String FACEBOOK_APP_ID= "FACEBOOK_APP_ID";
        public static final String VIETNAM_APP_KEY= "VIETNAM_APP_KEY";
        public static final String VIETNAM_ADS_KEY= "VIETNAM_ADS_KEY";
        /**
         * The only int among the keys. It is a fixed request code, not a lookup key, so it must
         * not collide with other request codes the host activity checks.
         */
        public static final int GOOGLE_REQ_CODE = 1;
        public static final String VIETNAM_ONE_SIGNAL_APP_KEY = "VIETNAM_ONE_SIGNAL_APP_KEY";

        public static final String AI_HELP_APP_DOMAIN = "AI_HELP_APP_DOMAIN";

        public static final String AI_HELP_APP_ID = "AI_HELP_APP_ID";
        public static final String AI_HELP_APP_KEY  = "AI_HELP_APP_KEY";
        public static final String AD_IMAGE_KEY = "AD_IMAGE_KEY";
        public static final String AD_CUSTOMIZE_KEY = "AD_CUSTOMIZE_KEY";
        public static final String AI_HELP_DEF_LANGUAGE = "AI_HELP_DEF_LANGUAGE";
    }
}
