package com.brivivio.zalratra.inappreview;

/**
 * String resource ids used by the in-app review feature.
 */
public final class R {

    private R() {}

    public static final class string {
        public static int in_app_review_prompt_title = 2131952631;
        public static int in_app_review_prompt_body = 2131952628;
        public static int in_app_review_prompt_love_it_button = 2131952629;
        public static int in_app_review_prompt_not_really_button = 2131952630;

        public static int in_app_review_ask_feedback_title = 2131952626;
        public static int in_app_review_ask_feedback_body = 2131952624;
        public static int in_app_review_ask_feedback_yes = 2131952627;
        public static int in_app_review_ask_feedback_no = 2131952625;

        public static int in_app_review_submit_feedback_title = 2131952636;
        public static int in_app_review_submit_feedback_header = 2131952632;
        public static int in_app_review_submit_feedback_message = 2131952634;
        public static int in_app_review_submit_feedback_input_label = 2131952633;
        public static int in_app_review_submit_feedback_skip = 2131952635;

        private string() {}
    }
}
