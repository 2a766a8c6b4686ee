package com.talvilin.poi;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static final int default_web_client_id = 2131558560;
        public static final int firebase_database_url = 2131558586;
        public static final int gcm_defaultSenderId = 2131558588;
        public static final int google_api_key = 2131558589;
        public static final int google_app_id = 2131558590;
        public static final int google_crash_reporting_api_key = 2131558591;
        public static final int google_storage_bucket = 2131558592;
        public static final int project_id = 2131558620;
    }
}
