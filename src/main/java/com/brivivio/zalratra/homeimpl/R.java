package com.brivivio.zalratra.homeimpl;

/**
 * Drawable resource ids for {@code :homeimpl}.
 */
public final class R {

    private R() {}

    public static final class drawable {

        public static int image_announcements_empty = 2131231868;
        public static int image_celebrations_empty = 2131231869;
        public static int image_group_posts_empty = 2131231876;
        public static int image_promoted_content_placeholder = 2131231879;
        public static int image_recognition_and_rewards_empty = 2131231882;
        public static int image_tasks_empty_employee = 2131231883;
        public static int image_tasks_empty_supervisor = 2131231884;
        public static int image_time_off_empty = 2131231885;

        private drawable() {}
    }
}
