package com.brivivio.zalratra.documentscannerimpl;

public final class R {
    private R() {
    }

    public static final class string {
        public static int document_scanner_scan_camera_roll_confirm_photo_button = 2131952127;
        public static int document_scanner_scan_camera_roll_hint = 2131952128;
        public static int document_scanner_scan_camera_roll_review_label = 2131952129;
        public static int document_scanner_scan_result_failure_message_generic = 2131952130;

        private string() {
        }
    }
}
