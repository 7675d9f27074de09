package com.brivivio.zalratra.signature;

public final class R {

    public static final class string {
        public static int signature_add_signature = 2131954583;
        public static int signature_add_signature_default_title = 2131954584;
        public static int signature_agreement_dialog_agree = 2131954585;
        public static int signature_agreement_dialog_agreements = 2131954586;
        public static int signature_agreement_dialog_agreements_link = 2131954587;
        public static int signature_agreement_dialog_agreements_read = 2131954588;
        public static int signature_agreement_dialog_title = 2131954589;
        public static int signature_clear_button = 2131954590;
        public static int signature_draw_signature_label = 2131954591;
        public static int signature_draw_signature_title = 2131954592;
        public static int signature_electronic_signature_disclaimer = 2131954593;
        public static int signature_error_signature_required = 2131954594;
        public static int signature_field_optional = 2131954595;
        public static int signature_field_required = 2131954596;
        public static int signature_insert_button = 2131954597;
        public static int signature_metadata_signed_by = 2131954598;
        public static int signature_open_attachments_required_warning = 2131954599;
        public static int signature_select_signature_create_new_signature = 2131954600;
        public static int signature_select_signature_title = 2131954601;
        public static int signature_type_your_name_to_sign = 2131954602;

        private string() {
        }
    }

    private R() {
    }
}
