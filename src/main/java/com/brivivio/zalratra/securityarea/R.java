package com.brivivio.zalratra.securityarea;

public final class R {
    private R() {
    }

    public static final class string {
        public static int high_security_area_view_description = 2131952549;
        public static int high_security_area_view_title = 2131952550;
        public static int sua_authentication_failed_top_title = 2131954694;
        public static int sua_authentication_in_progress_text = 2131954695;
        public static int sua_authentication_in_progress_top_title = 2131954696;
        public static int sua_contact_methods_mode_text = 2131954697;
        public static int sua_contact_methods_mode_voice = 2131954698;
        public static int sua_request_failed_dialog_title = 2131954699;
        public static int sua_request_failed_error_description = 2131954700;
        public static int sua_top_bar_title = 2131954701;
        public static int sua_update_contact_information_description = 2131954702;
        public static int sua_update_contact_information_recommendation = 2131954703;
        public static int sua_update_contact_information_title = 2131954704;
        public static int sua_update_contact_information_top_bar_title = 2131954705;
        public static int sua_verification_dialog_dismiss_button = 2131954706;
        public static int sua_verification_methods_cta_button_text = 2131954707;
        public static int sua_verification_methods_description = 2131954708;
        public static int sua_verification_methods_title = 2131954709;
        public static int sua_verification_methods_update_contact = 2131954710;
        public static int sua_verification_otp_description = 2131954711;
        public static int sua_verification_otp_dialog_description = 2131954712;
        public static int sua_verification_otp_invalid_code_error_text = 2131954713;
        public static int sua_verification_otp_resend_code_button_text = 2131954714;
        public static int sua_verification_otp_resend_code_with_timer_button_text = 2131954715;
        public static int sua_verification_otp_title = 2131954716;

        private string() {
        }
    }
}
