package com.brivivio.zalratra.termsandconditions;

public final class R {

    public static final class string {
        public static int terms_and_conditions_accept_button = 2131955066;
        public static int terms_and_conditions_dialog_message_general_error = 2131955067;
        public static int terms_and_conditions_dialog_title_general_error = 2131955068;
        public static int terms_and_conditions_no_internet_error_message = 2131955069;
        public static int terms_and_conditions_no_internet_error_title = 2131955070;
        public static int terms_of_use_and_privacy_policy = 2131955072;

        private string() {
        }
    }

    private R() {
    }
}
