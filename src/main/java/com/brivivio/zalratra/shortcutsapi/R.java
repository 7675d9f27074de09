package com.brivivio.zalratra.shortcutsapi;

public final class R {

    public static final class string {
        public static int shortcuts_chat_long_label = 2131954573;
        public static int shortcuts_chat_short_label = 2131954574;
        public static int shortcuts_notifications_long_label = 2131954575;
        public static int shortcuts_notifications_short_label = 2131954576;
        public static int shortcuts_tasks_long_label = 2131954577;
        public static int shortcuts_tasks_short_label = 2131954578;

        private string() {
        }
    }

    private R() {
    }
}
