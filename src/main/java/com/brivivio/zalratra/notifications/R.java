package com.brivivio.zalratra.notifications;

public final class R {
    private R() {}

    public static final class string {
        private string() {}

        public static int notifications_title = 2131952877;
        public static int notifications_list_unread_messages_label = 2131952887;
        public static int notifications_list_no_unread_messages_label = 2131952885;
        public static int notifications_list_mark_all_as_read_button = 2131952884;
        public static int notifications_list_empty = 2131952879;
        public static int notifications_list_snackbar_notification_deleted_label = 2131952886;
        public static int notifications_list_item_priority_badge = 2131952883;
        public static int notifications_list_item_context_menu_view_settings = 2131952882;
        public static int notifications_list_item_context_menu_mark_as_read = 2131952881;
        public static int notifications_list_item_context_menu_delete = 2131952880;
        public static int notifications_error_cannot_open = 2131952878;
    }
}
