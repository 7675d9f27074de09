package com.brivivio.zalratra.videohub;

/**
 * Class used to reference VideoHub module resources.
 */
public final class R {
    private R() {

    }

    public static final class string {
        public static int videohub_screen_empty_state = 2131955242;
        public static int videohub_screen_private_video_banner = 2131955243;
        public static int videohub_screen_retry_page_load = 2131955244;
        public static int videohub_screen_title = 2131955245;
        public static int videohub_screen_video_select = 2131955246;
        public static int videohub_screen_videos_sticky_header_title = 2131955247;

        private string() {

        }
    }
}
