package com.talvilin.poi.cn.resources;

public final class R {
    private R() {}

    public static final class integer {
        private integer() {}

        public static final int com_vk_sdk_AppId = 2131296259;
    }

    public static final class string {
        private string() {}

        public static final int app_name = 2131558535;
        public static final int com_twitter_sdk_android_CONSUMER_KEY = 2131558539;
        public static final int com_twitter_sdk_android_CONSUMER_SECRET = 2131558540;
        public static final int facebook_app_id = 2131558580;
        public static final int facebook_id = 2131558581;
        public static final int game_view_content_description = 2131558587;
        public static final int shu_shu_app_id = 2131558623;
        public static final int shu_shu_app_url = 2131558624;
        public static final int shu_shu_is_debug = 2131558625;
    }

    public static final class style {
        private style() {}

        public static final int UnityThemeNoDark = 2131624227;
    }
}
