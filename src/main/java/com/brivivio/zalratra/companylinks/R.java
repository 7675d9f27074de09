package com.brivivio.zalratra.companylinks;

public final class R {
    private R() {
    }

    public static final class string {
        public static int company_links_company_links_screen_acknowledged = 2131951999;
        public static int company_links_company_links_screen_attachment = 2131952000;
        public static int company_links_company_links_screen_empty_message = 2131952001;
        public static int company_links_company_links_screen_file = 2131952002;
        public static int company_links_company_links_screen_handbook = 2131952003;
        public static int company_links_company_links_screen_link = 2131952004;
        public static int company_links_company_links_screen_requires_acknowledgement = 2131952005;
        public static int company_links_company_links_screen_title = 2131952006;
        public static int company_links_company_links_screen_video = 2131952007;
        public static int company_links_company_links_screen_view_handbook = 2131952008;

        private string() {
        }
    }
}
