package com.brivivio.zalratra.earnedwageaccess;

public final class R {
    private R() {
    }

    public static final class string {
        public static int employee_wage_access_bank_account = 2131952288;
        public static int employee_wage_access_bank_account_description = 2131952289;
        public static int employee_wage_access_calculation_gross_accessible = 2131952290;
        public static int employee_wage_access_calculation_gross_allowed = 2131952291;
        public static int employee_wage_access_calculation_gross_earnings = 2131952292;
        public static int employee_wage_access_calculation_limits_description = 2131952293;
        public static int employee_wage_access_calculation_max_amount_per_payment = 2131952294;
        public static int employee_wage_access_calculation_max_payments_per_month = 2131952295;
        public static int employee_wage_access_calculation_pending_deduction = 2131952296;
        public static int employee_wage_access_calculation_pending_deduction_description = 2131952297;
        public static int employee_wage_access_checking = 2131952298;
        public static int employee_wage_access_confirm_phone_generic_error_message = 2131952299;
        public static int employee_wage_access_confirm_phone_mobile_number = 2131952300;
        public static int employee_wage_access_confirm_phone_next_button = 2131952301;
        public static int employee_wage_access_confirm_phone_not_my_phone_title = 2131952302;
        public static int employee_wage_access_confirm_phone_page_subtitle = 2131952303;
        public static int employee_wage_access_confirm_phone_page_title = 2131952304;
        public static int employee_wage_access_contact_support = 2131952305;
        public static int employee_wage_access_fee = 2131952306;
        public static int employee_wage_access_fee_description = 2131952307;
        public static int employee_wage_access_fee_title = 2131952308;
        public static int employee_wage_access_free = 2131952309;
        public static int employee_wage_access_free_estimated = 2131952310;
        public static int employee_wage_access_free_title = 2131952311;
        public static int employee_wage_access_landing_balance_title = 2131952312;
        public static int employee_wage_access_landing_calculation_hint = 2131952313;
        public static int employee_wage_access_landing_contact_support_title = 2131952314;
        public static int employee_wage_access_landing_limits_title = 2131952315;
        public static int employee_wage_access_landing_max_amount_payment_title = 2131952316;
        public static int employee_wage_access_landing_max_payments_month_title = 2131952317;
        public static int employee_wage_access_landing_payment_history_title = 2131952318;
        public static int employee_wage_access_landing_payment_this_month_title = 2131952319;
        public static int employee_wage_access_landing_wages_button = 2131952320;
        public static int employee_wage_access_need_help = 2131952321;
        public static int employee_wage_access_payment_detail_accessed_on = 2131952322;
        public static int employee_wage_access_payment_detail_amount = 2131952323;
        public static int employee_wage_access_payment_detail_banner_text = 2131952324;
        public static int employee_wage_access_payment_detail_deposit_by = 2131952325;
        public static int employee_wage_access_payment_detail_deposit_to = 2131952326;
        public static int employee_wage_access_payment_detail_fee = 2131952327;
        public static int employee_wage_access_payment_detail_payments_used = 2131952328;
        public static int employee_wage_access_payment_detail_payments_used_value = 2131952329;
        public static int employee_wage_access_payment_detail_status = 2131952330;
        public static int employee_wage_access_payment_detail_total_transaction_amount = 2131952331;
        public static int employee_wage_access_payment_history_empty_state = 2131952332;
        public static int employee_wage_access_payment_history_title = 2131952333;
        public static int employee_wage_access_payment_settings_title = 2131952334;
        public static int employee_wage_access_payment_speed = 2131952335;
        public static int employee_wage_access_powered_by = 2131952336;
        public static int employee_wage_access_powered_by_payactiv = 2131952337;
        public static int employee_wage_access_submission_success_title = 2131952338;
        public static int employee_wage_access_transaction_amount_accessible = 2131952339;
        public static int employee_wage_access_transaction_amount_max = 2131952340;
        public static int employee_wage_access_transaction_amount_max_per_payment = 2131952341;
        public static int employee_wage_access_transaction_amount_next = 2131952342;
        public static int employee_wage_access_transaction_amount_settings = 2131952343;
        public static int employee_wage_access_transaction_amount_title = 2131952344;
        public static int employee_wage_access_transfer_details_amount = 2131952345;
        public static int employee_wage_access_transfer_details_deposit_by = 2131952346;
        public static int employee_wage_access_transfer_details_deposit_to = 2131952347;
        public static int employee_wage_access_transfer_details_fee = 2131952348;
        public static int employee_wage_access_transfer_details_footer_note = 2131952349;
        public static int employee_wage_access_transfer_details_footer_note_link = 2131952350;
        public static int employee_wage_access_transfer_details_payments_this_month = 2131952351;
        public static int employee_wage_access_transfer_details_payments_this_month_counter = 2131952352;
        public static int employee_wage_access_transfer_details_real_time = 2131952353;
        public static int employee_wage_access_transfer_details_summary = 2131952354;
        public static int employee_wage_access_transfer_details_title = 2131952355;
        public static int employee_wage_access_transfer_details_total = 2131952356;
        public static int employee_wage_access_transfer_details_your_payment = 2131952357;
        public static int employee_wage_access_welcome_page_efta_disclosures_link = 2131952358;
        public static int employee_wage_access_welcome_page_esign_agreement_link = 2131952359;
        public static int employee_wage_access_welcome_page_esign_agreement_title = 2131952360;
        public static int employee_wage_access_welcome_page_get_started_button = 2131952361;
        public static int employee_wage_access_welcome_page_list_item1_subtitle = 2131952362;
        public static int employee_wage_access_welcome_page_list_item1_title = 2131952363;
        public static int employee_wage_access_welcome_page_list_item2_subtitle = 2131952364;
        public static int employee_wage_access_welcome_page_list_item2_title = 2131952365;
        public static int employee_wage_access_welcome_page_list_item3_subtitle = 2131952366;
        public static int employee_wage_access_welcome_page_list_item3_title = 2131952367;
        public static int employee_wage_access_welcome_page_list_item4_subtitle = 2131952368;
        public static int employee_wage_access_welcome_page_list_item4_title = 2131952369;
        public static int employee_wage_access_welcome_page_privacy_policy_link = 2131952370;
        public static int employee_wage_access_welcome_page_privacy_policy_title = 2131952371;
        public static int employee_wage_access_welcome_page_program_terms_link = 2131952372;
        public static int employee_wage_access_welcome_page_title = 2131952373;

        private string() {
        }
    }
}
