package com.brivivio.zalratra.payroll;

/**
 * String and plural resource ids used by the payroll feature.
 */
public final class R {
    private R() {}

    public static final class plurals {
        public static int payroll_batches_approve_batches = 2131820563;
        public static int payroll_detail_left_approvals = 2131820564;

        private plurals() {}
    }

    public static final class string {
        public static int payroll_home_active_payrolls_header = 2131953425;
        public static int payroll_home_empty_placeholder = 2131953426;

        public static int payroll_home_frequency_quarterly = 2131953435;
        public static int payroll_home_frequency_bi_weekly = 2131953431;
        public static int payroll_home_frequency_semi_monthly = 2131953436;
        public static int payroll_home_frequency_weekly = 2131953437;
        public static int payroll_home_frequency_monthly = 2131953433;
        public static int payroll_home_frequency_annually = 2131953430;
        public static int payroll_home_frequency_off_cycle = 2131953434;

        public static int payroll_home_pay_period_label = 2131953438;
        public static int payroll_home_frequency_label = 2131953432;

        public static int payroll_home_error_title = 2131953429;
        public static int payroll_home_error_description = 2131953427;

        public static int payroll_home_error_refresh = 2131953428;

        public static int payroll_home_title = 2131953439;

        public static int payroll_batches_title = 2131953400;
        public static int payroll_batches_empty = 2131953392;
        public static int payroll_batches_checks = 2131953390;
        public static int payroll_batches_status_not_started = 2131953396;
        public static int payroll_batches_status_open = 2131953397;
        public static int payroll_batches_status_processed = 2131953398;
        public static int payroll_batches_status_merge = 2131953395;
        public static int payroll_batches_status_approved = 2131953394;
        public static int payroll_batches_status_submitted = 2131953399;
        public static int payroll_batches_approved_count = 2131953389;
        public static int payroll_batches_selected_count = 2131953393;
        public static int payroll_batches_approve = 2131953387;
        public static int payroll_batches_approve_error = 2131953388;
        public static int payroll_batches_employees = 2131953391;

        public static int payroll_detail_hours = 2131953422;

        public static int payroll_detail_gross_earnings = 2131953421;
        public static int payroll_detail_net_earnings = 2131953423;

        public static int payroll_detail_taxes = 2131953424;
        public static int payroll_detail_deductions = 2131953420;

        public static int payroll_detail_approval_status = 2131953414;
        public static int payroll_detail_batches = 2131953416;
        public static int payroll_detail_continue_to_submit = 2131953419;
        public static int payroll_detail_cash_requirements = 2131953418;
        public static int payroll_detail_batch_approval_complete = 2131953415;
        public static int payroll_detail_batches_not_approved_error = 2131953417;

        public static int payroll_hours_unit = 2131953440;

        public static int payroll_batch_detail_summary_tab = 2131953385;
        public static int payroll_batch_detail_checks_tab = 2131953380;
        public static int payroll_batch_detail_checks_empty = 2131953379;
        public static int payroll_batch_detail_summary_gross_earnings_label = 2131953383;
        public static int payroll_batch_detail_summary_net_earnings_label = 2131953384;
        public static int payroll_batch_detail_summary_taxes_label = 2131953386;
        public static int payroll_batch_detail_summary_deductions_label = 2131953382;
        public static int payroll_batch_detail_summary_approve = 2131953381;
        public static int payroll_batch_detail_batch_approved = 2131953378;
        public static int payroll_batch_detail_approve_error = 2131953377;

        public static int payroll_cash_requirements_title = 2131953412;

        public static int payroll_cash_requirements_payroll_checks = 2131953410;
        public static int payroll_cash_requirements_agency_checks = 2131953401;
        public static int payroll_cash_requirements_checks = 2131953403;
        public static int payroll_cash_requirements_paper = 2131953409;
        public static int payroll_cash_requirements_eft = 2131953405;
        public static int payroll_cash_requirements_deposit = 2131953404;
        public static int payroll_cash_requirements_employee = 2131953406;
        public static int payroll_cash_requirements_taxes = 2131953411;
        public static int payroll_cash_requirements_employer = 2131953407;
        public static int payroll_cash_requirements_employer_check = 2131953408;

        public static int payroll_cash_requirements_bank_summary_title = 2131953402;
        public static int payroll_cash_requirements_total_liability = 2131953413;

        public static int payroll_totals_title = 2131953472;
        public static int payroll_totals_filter_content_description = 2131953456;
        public static int payroll_totals_filter_show_memo = 2131953458;
        public static int payroll_totals_filter_show_employer_taxes = 2131953457;

        public static int payroll_totals_filter_title = 2131953459;
        public static int payroll_totals_filter_apply = 2131953455;

        public static int payroll_totals_gross_earnings_tab = 2131953462;
        public static int payroll_totals_gross_earnings_empty = 2131953460;
        public static int payroll_totals_gross_earnings_gross_pay = 2131953461;
        public static int payroll_totals_gross_earnings_total_hours = 2131953463;

        public static int payroll_totals_net_earnings_tab = 2131953467;
        public static int payroll_totals_net_earnings_empty = 2131953464;
        public static int payroll_totals_net_earnings_net_amount_prefix = 2131953466;
        public static int payroll_totals_net_earnings_gross_amount_prefix = 2131953465;
        public static int payroll_totals_net_earnings_total_amount = 2131953468;

        public static int payroll_totals_taxes_tab = 2131953470;
        public static int payroll_totals_taxes_empty = 2131953469;
        public static int payroll_totals_taxes_total_amount = 2131953471;

        public static int payroll_totals_deductions_tab = 2131953453;
        public static int payroll_totals_deductions_empty = 2131953452;
        public static int payroll_totals_deductions_total_amount = 2131953454;

        public static int payroll_submit_title = 2131953451;
        public static int payroll_submit_header = 2131953447;

        public static int payroll_submit_employees_verification = 2131953446;
        public static int payroll_submit_audits_passed_verification = 2131953441;
        public static int payroll_submit_batches_approved_verification = 2131953442;
        public static int payroll_submit_checks_verification = 2131953444;
        public static int payroll_submit_cash_requirements_verification = 2131953443;
        public static int payroll_submit_confirm_submit_button = 2131953445;
        public static int payroll_submit_success_title = 2131953450;
        public static int payroll_submit_success_text = 2131953449;
        public static int payroll_submit_success_button = 2131953448;

        private string() {}
    }
}
