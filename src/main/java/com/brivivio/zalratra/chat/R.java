package com.brivivio.zalratra.chat;

public final class R {
    private R() {
    }

    public static final class string {
        public static int chat_content_deactivated_read_only_reason = 2131951954;
        public static int chat_content_start_chat_view_activity = 2131951955;
        public static int chat_content_start_chat_view_profile = 2131951956;
        public static int chat_content_start_chat_with = 2131951957;
        public static int chat_content_start_chat_with_me = 2131951958;
        public static int chat_conversation_delete_cancel = 2131951959;
        public static int chat_conversation_delete_confirm = 2131951960;
        public static int chat_conversation_delete_subtitle = 2131951961;
        public static int chat_conversation_delete_title = 2131951962;
        public static int chat_conversation_deleted = 2131951963;
        public static int chat_conversation_list_empty = 2131951964;
        public static int chat_conversation_list_title = 2131951965;
        public static int chat_profile_picture = 2131951966;
        public static int new_chat_drop_down_menu_item_choose_picture = 2131952857;
        public static int new_chat_drop_down_menu_item_take_photo = 2131952858;
        public static int new_chat_title_to = 2131952859;
        public static int people_finder_chat_conversation_start_me = 2131953474;
        public static int people_finder_new_chat_search_hint = 2131953486;

        private string() {
        }
    }
}
