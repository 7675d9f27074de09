package com.brivivio.zalratra.accountswitch;

public final class R {

    private R() {}

    public static final class string {
        public static int account_switch_account_error_banner = 0x7f130050;
        public static int account_switch_company_error_banner = 0x7f130051;
        public static int account_switch_company_id_label = 0x7f130052;
        public static int account_switch_company_id_user_id_label = 0x7f130053;
        public static int account_switch_company_id_username_label = 0x7f130054;
        public static int account_switch_company_set_as_default = 0x7f130055;
        public static int account_switch_default_label = 0x7f130056;
        public static int account_switch_default_selection_prompt = 0x7f130057;
        public static int account_switch_search_empty_results = 0x7f130058;
        public static int account_switch_search_hint = 0x7f130059;
        public static int account_switch_select = 0x7f13005a;
        public static int account_switch_select_your_company = 0x7f13005b;

        private string() {}
    }
}
