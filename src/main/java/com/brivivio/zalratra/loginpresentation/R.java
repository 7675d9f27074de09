package com.brivivio.zalratra.loginpresentation;

/**
 * String resource ids used by the login presentation layer.
 */
public final class R {

    private R() {}

    public static final class string {
        public static int connection_error = 2131952043;
        public static int connection_error_vpn = 2131952044;

        public static int webview_error_dialog_title = 2131955255;

        public static int invalid_otp_code = 2131952642;

        public static int login_password_updated_success = 2131952680;

        public static int login_selected_environment_info = 2131952682;

        private string() {}
    }
}
