package com.brivivio.zalratra;

public final class R {
    private R() {}

    public static final class color {
        public static int black = 0x7f060024;
        public static int ic_launcher_background = 0x7f0600c2;
        public static int ic_launcher_ng_background = 0x7f0600c3;
        public static int purple_200 = 0x7f06038f;
        public static int purple_500 = 0x7f060390;
        public static int purple_700 = 0x7f060391;
        public static int teal_200 = 0x7f06039f;
        public static int teal_700 = 0x7f0603a0;
        public static int white = 0x7f0603c0;

        private color() {}
    }

    public static final class drawable {
        public static int ic_launcher_ng_background_gradient = 0x7f080248;
        public static int ic_launcher_ng_foreground = 0x7f080249;

        private drawable() {}
    }

    public static final class mipmap {
        public static int ic_launcher_ng = 0x7f100000;

        private mipmap() {}
    }

    public static final class string {
        public static int app_name = 0x7f130066;
        public static int com_google_firebase_crashlytics_mapping_file_id = 0x7f13016a;
        public static int default_web_client_id = 0x7f1301c7;
        public static int firebase_database_url = 0x7f13034b;
        public static int gcm_defaultSenderId = 0x7f130359;
        public static int google_api_key = 0x7f130361;
        public static int google_app_id = 0x7f130362;
        public static int google_crash_reporting_api_key = 0x7f130363;
        public static int google_storage_bucket = 0x7f130366;
        public static int project_id = 0x7f130845;

        private string() {}
    }

    public static final class style {
        public static int Theme_MyApplication = 0x7f14031e;

        private style() {}
    }

    public static final class xml {
        public static int export_paths = 0x7f160000;
        public static int locales_config = 0x7f160005;
        public static int shortcuts = 0x7f16000a;

        private xml() {}
    }
}
