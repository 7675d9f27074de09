package com.brivivio.zalratra.securitysettings;

public final class R {

    public static final class string {
        public static int security_settings_cancel = 2131954551;
        public static int security_settings_challenge_questions_reset_banner = 2131954552;
        public static int security_settings_challenge_questions_reset_body = 2131954553;
        public static int security_settings_challenge_questions_reset_confirm = 2131954554;
        public static int security_settings_challenge_questions_reset_description = 2131954555;
        public static int security_settings_challenge_questions_reset_error = 2131954556;
        public static int security_settings_challenge_questions_reset_success = 2131954557;
        public static int security_settings_challenge_questions_reset_title = 2131954558;
        public static int security_settings_employed_since = 2131954559;
        public static int security_settings_employee_description = 2131954560;
        public static int security_settings_password_reset_body = 2131954561;
        public static int security_settings_password_reset_confirm = 2131954562;
        public static int security_settings_password_reset_description = 2131954563;
        public static int security_settings_password_reset_email_error = 2131954564;
        public static int security_settings_password_reset_email_sent = 2131954565;
        public static int security_settings_password_reset_title = 2131954566;
        public static int security_settings_title = 2131954567;

        private string() {
        }
    }

    private R() {
    }
}
