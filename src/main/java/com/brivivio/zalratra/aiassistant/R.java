package com.brivivio.zalratra.aiassistant;

public final class R {

    private R() {}

    public static final class drawable {
        public static int ic_compliance = 0x7f0801fe;

        private drawable() {}
    }

    public static final class string {
        public static int chat_bot_bad_response = 0x7f13010a;
        public static int chat_bot_beta_warning = 0x7f13010b;
        public static int chat_bot_copy = 0x7f13010c;
        public static int chat_bot_copy_to_clipboard = 0x7f13010d;
        public static int chat_bot_date_past_7_days = 0x7f13010e;
        public static int chat_bot_date_today = 0x7f13010f;
        public static int chat_bot_date_yesterday = 0x7f130110;
        public static int chat_bot_failed_to_answer_error = 0x7f130111;
        public static int chat_bot_feedback_failed = 0x7f130113;
        public static int chat_bot_feedback_negative_chips_title = 0x7f130114;
        public static int chat_bot_feedback_negative_hard_to_understand = 0x7f130115;
        public static int chat_bot_feedback_negative_inappropriate_or_offensive = 0x7f130116;
        public static int chat_bot_feedback_negative_not_factually_correct = 0x7f130117;
        public static int chat_bot_feedback_negative_not_relevant = 0x7f130118;
        public static int chat_bot_feedback_negative_only_partially_solved = 0x7f130119;
        public static int chat_bot_feedback_negative_placeholder = 0x7f13011a;
        public static int chat_bot_feedback_positive_chips_title = 0x7f13011b;
        public static int chat_bot_feedback_positive_easy_to_understand = 0x7f13011c;
        public static int chat_bot_feedback_positive_fixed_my_issue = 0x7f13011d;
        public static int chat_bot_feedback_positive_placeholder = 0x7f13011e;
        public static int chat_bot_feedback_submitted = 0x7f13011f;
        public static int chat_bot_file_error = 0x7f130120;
        public static int chat_bot_good_response = 0x7f130121;
        public static int chat_bot_hello_no_user = 0x7f130122;
        public static int chat_bot_hello_user = 0x7f130123;
        public static int chat_bot_history = 0x7f130124;
        public static int chat_bot_history_all_history_deleted_success = 0x7f130125;
        public static int chat_bot_history_delete_all_history = 0x7f130126;
        public static int chat_bot_history_delete_all_history_cancel = 0x7f130127;
        public static int chat_bot_history_delete_all_history_confirm = 0x7f130128;
        public static int chat_bot_history_delete_all_history_text = 0x7f130129;
        public static int chat_bot_history_delete_all_history_title = 0x7f13012a;
        public static int chat_bot_history_delete_chat = 0x7f13012b;
        public static int chat_bot_history_download_chat = 0x7f13012c;
        public static int chat_bot_history_empty_history = 0x7f13012d;
        public static int chat_bot_history_item_menu_content_description = 0x7f13012e;
        public static int chat_bot_history_no_results = 0x7f13012f;
        public static int chat_bot_history_search_hint = 0x7f130130;
        public static int chat_bot_history_thread_deleted_success = 0x7f130131;
        public static int chat_bot_history_thread_download_failure = 0x7f130132;
        public static int chat_bot_history_thread_download_success = 0x7f130133;
        public static int chat_bot_history_title = 0x7f130134;
        public static int chat_bot_history_transcript_file_name = 0x7f130135;
        public static int chat_bot_history_transcript_message_type_answer = 0x7f130136;
        public static int chat_bot_history_transcript_message_type_question = 0x7f130137;
        public static int chat_bot_history_transcript_message_type_unknown = 0x7f130138;
        public static int chat_bot_history_transcript_sources = 0x7f130139;
        public static int chat_bot_input_characters_over_limit = 0x7f13013a;
        public static int chat_bot_input_characters_remaining = 0x7f13013b;
        public static int chat_bot_input_disabled = 0x7f13013c;
        public static int chat_bot_input_placeholder = 0x7f13013d;
        public static int chat_bot_intro = 0x7f13013e;
        public static int chat_bot_message_copied = 0x7f13013f;
        public static int chat_bot_message_limit_error = 0x7f130140;
        public static int chat_bot_name_of_bot = 0x7f130141;
        public static int chat_bot_new_chat = 0x7f130142;
        public static int chat_bot_open_browser_cancel = 0x7f130143;
        public static int chat_bot_open_browser_confirm = 0x7f130144;
        public static int chat_bot_open_browser_text = 0x7f130145;
        public static int chat_bot_open_browser_title = 0x7f130146;
        public static int chat_bot_optional = 0x7f130147;
        public static int chat_bot_share_additional_feedback = 0x7f130148;
        public static int chat_bot_sources_count = 0x7f130149;
        public static int chat_bot_submit_question = 0x7f13014a;
        public static int chat_bot_terms_of_service_content = 0x7f13014b;
        public static int chat_bot_terms_of_service_title = 0x7f13014c;
        public static int chat_bot_thumbs_down = 0x7f13014d;
        public static int chat_bot_thumbs_up = 0x7f13014e;
        public static int chat_bot_unavailable_message = 0x7f13014f;
        public static int chat_bot_unknown_source_link_error = 0x7f130150;
        public static int chat_bot_whats_your_feedback_about = 0x7f130151;

        private string() {}
    }
}
