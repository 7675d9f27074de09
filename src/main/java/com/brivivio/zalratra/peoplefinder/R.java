package com.brivivio.zalratra.peoplefinder;

public final class R {
    private R() {
    }

    public static final class string {
        public static int people_finder_chat_conversation_start_me = 2131953474;

        public static int people_finder_chat_deactivated_accounts_title = 2131953475;

        public static int people_finder_chat_search_deactivated_accounts = 2131953476;

        public static int people_finder_chat_terminated_account_subtitle = 2131953477;

        public static int people_finder_empty_state = 2131953478;

        public static int people_finder_filter_button_confirm = 2131953479;

        public static int people_finder_filter_default_state = 2131953480;

        public static int people_finder_filter_header = 2131953481;

        public static int people_finder_new_chat_banner_no_contact_selected = 2131953482;

        public static int people_finder_new_chat_button_start_chat = 2131953483;

        public static int people_finder_new_chat_empty_state = 2131953484;

        public static int people_finder_new_chat_screen_header = 2131953485;

        public static int people_finder_new_chat_search_hint = 2131953486;

        public static int people_finder_rnr_banner_no_contact_selected = 2131953487;

        public static int people_finder_rnr_button_confirm = 2131953488;

        public static int people_finder_rnr_cc_default_state = 2131953489;

        public static int people_finder_rnr_cc_input_label = 2131953490;

        public static int people_finder_rnr_default_state = 2131953491;

        public static int people_finder_rnr_header = 2131953492;

        public static int people_finder_workflows_button_next = 2131953493;

        public static int people_finder_workflows_header = 2131953494;

        private string() {
        }
    }
}
