package com.brivivio.zalratra.retirementnative;

/**
 * R class providing resource IDs for the Retirement Native module.
 */
public final class R {
  private R() {}

  public static final class string {
    public static int retirement_card_balance_as_of = 2131954003;
    public static int retirement_card_contribution_elections_label = 2131954004;
    public static int retirement_card_contribution_total_label = 2131954005;
    public static int retirement_card_election_after_tax_money = 2131954006;
    public static int retirement_card_election_after_tax_percentage = 2131954007;
    public static int retirement_card_election_pre_tax_money = 2131954008;
    public static int retirement_card_election_pre_tax_percentage = 2131954009;
    public static int retirement_card_election_roth_money = 2131954010;
    public static int retirement_card_election_roth_percentage = 2131954011;
    public static int retirement_card_error = 2131954012;
    public static int retirement_card_error_retry = 2131954013;
    public static int retirement_card_not_enrolled_action = 2131954014;
    public static int retirement_card_not_enrolled_description = 2131954015;
    public static int retirement_card_not_enrolled_title = 2131954016;
    public static int retirement_card_sensitive_data_label = 2131954017;
    public static int retirement_card_title = 2131954018;
    public static int retirement_card_view_details_action = 2131954019;
    public static int retirement_card_ytd_percentage = 2131954020;

    // Vestwell resources
    public static int vestwell_screen_title = 2131955240;
    public static int vestwell_error_title = 2131955180;
    public static int vestwell_error_description = 2131955179;
    public static int vestwell_error_action = 2131955178;
    public static int vestwell_sign_in = 2131955241;
    public static int vestwell_read_only_banner_title = 2131955239;
    public static int vestwell_read_only_banner_description = 2131955238;
    public static int vestwell_not_enrolled_title = 2131955232;
    public static int vestwell_not_enrolled_description = 2131955231;
    public static int vestwell_not_enrolled_action = 2131955230;

    // Overview
    public static int vestwell_overview_total_balance_as_of = 2131955237;
    public static int vestwell_overview_since = 2131955236;
    public static int vestwell_overview_gain_loss_label = 2131955233;
    public static int vestwell_overview_percentage = 2131955234;
    public static int vestwell_overview_rate_of_return_label = 2131955235;
    public static int vestwell_manage_account_section_title = 2131955229;
    public static int vestwell_manage_account_section_subtitle = 2131955228;

    // Investment distribution
    public static int vestwell_investment_distribution_section_title = 2131955218;
    public static int vestwell_investment_distribution_section_subtitle = 2131955217;
    public static int vestwell_investment_distribution_section_empty = 2131955216;
    public static int vestwell_investment_distribution_view_all_action = 2131955219;

    // Investments list screen
    public static int vestwell_investments_screen_title = 2131955227;
    public static int vestwell_investments_manage_action = 2131955226;
    public static int vestwell_investments_empty = 2131955224;
    public static int vestwell_investments_error = 2131955225;
    public static int vestwell_investments_allocation_percentage = 2131955220;
    public static int vestwell_investments_asset_class_filter_label = 2131955221;
    public static int vestwell_investments_asset_class_filter_sheet_title = 2131955222;
    public static int vestwell_investments_asset_class_selected_filter_label = 2131955223;

    // Investment detail
    public static int vestwell_investment_detail_screen_title = 2131955214;
    public static int vestwell_investment_detail_percentage = 2131955212;
    public static int vestwell_investment_detail_ticker_label = 2131955215;
    public static int vestwell_investment_detail_position_label = 2131955213;
    public static int vestwell_investment_detail_expenses_label = 2131955211;
    public static int vestwell_investment_detail_allocation_label = 2131955209;
    public static int vestwell_investment_detail_asset_class_label = 2131955210;

    // Asset classes / securities
    public static int vestwell_asset_class_taxable_bond = 2131955128;
    public static int vestwell_asset_class_money_market = 2131955124;
    public static int vestwell_asset_class_municipal_bond = 2131955125;
    public static int vestwell_asset_class_allocation = 2131955119;
    public static int vestwell_asset_class_sector_equity = 2131955127;
    public static int vestwell_asset_class_nontraditional_equity = 2131955126;
    public static int vestwell_asset_class_international_equity = 2131955122;
    public static int vestwell_asset_class_commodities = 2131955121;
    public static int vestwell_asset_class_alternative = 2131955120;
    public static int vestwell_asset_class_us_equity = 2131955130;
    public static int vestwell_asset_class_miscellaneous = 2131955123;
    public static int vestwell_asset_class_unknown = 2131955129;

    // Contributions section
    public static int vestwell_contributions_section_title = 2131955176;
    public static int vestwell_contributions_section_subtitle = 2131955175;
    public static int vestwell_contributions_edit_action = 2131955167;
    public static int vestwell_contributions_section_pre_tax_label = 2131955173;
    public static int vestwell_contributions_section_roth_label = 2131955174;
    public static int vestwell_contributions_section_after_tax_label = 2131955168;
    public static int vestwell_contributions_section_employer_label = 2131955171;
    public static int vestwell_contributions_section_total_label = 2131955177;
    public static int vestwell_contributions_section_limit = 2131955172;
    public static int vestwell_contributions_section_election_percentage = 2131955170;
    public static int vestwell_contributions_section_election_money = 2131955169;

    // Filters
    public static int vestwell_filter_apply = 2131955200;
    public static int vestwell_filter_cancel = 2131955201;
    public static int vestwell_filter_ok = 2131955202;
    public static int vestwell_filter_option_custom = 2131955204;
    public static int vestwell_filter_option_all_time = 2131955203;
    public static int vestwell_filter_option_year_to_date = 2131955208;
    public static int vestwell_filter_option_last_30_days = 2131955205;
    public static int vestwell_filter_option_last_90_days = 2131955207;
    public static int vestwell_filter_option_last_6_months = 2131955206;

    // Account history
    public static int vestwell_account_history_screen_title = 2131955114;
    public static int vestwell_account_history_empty = 2131955111;
    public static int vestwell_account_history_error = 2131955112;
    public static int vestwell_account_history_type_filter_label = 2131955115;
    public static int vestwell_account_history_view_all_action = 2131955118;
    public static int vestwell_account_history_download_action = 2131955110;
    public static int vestwell_account_history_date_filter_sheet_title = 2131955109;
    public static int vestwell_account_history_type_filter_sheet_title = 2131955116;
    public static int vestwell_account_history_type_selected_filter_label = 2131955117;
    public static int vestwell_account_history_paging_error = 2131955113;

    // Contribution history
    public static int vestwell_contribution_history_screen_title = 2131955156;
    public static int vestwell_contribution_history_date_filter_sheet_title = 2131955152;
    public static int vestwell_contribution_history_empty = 2131955153;
    public static int vestwell_contribution_history_error = 2131955154;
    public static int vestwell_contribution_history_paging_error = 2131955155;
    public static int vestwell_contribution_history_section_empty = 2131955157;
    public static int vestwell_contribution_history_section_title = 2131955158;
    public static int vestwell_contribution_history_type_filter_label = 2131955159;
    public static int vestwell_contribution_history_view_all_action = 2131955162;
    public static int vestwell_contribution_history_type_selected_filter_label = 2131955161;
    public static int vestwell_contribution_history_type_filter_sheet_title = 2131955160;

    // Contribution detail
    public static int vestwell_contribution_detail_screen_title = 2131955133;
    public static int vestwell_contribution_detail_amount_label = 2131955131;
    public static int vestwell_contribution_detail_date_label = 2131955132;
    public static int vestwell_contribution_detail_status_label = 2131955134;
    public static int vestwell_contribution_detail_type_label = 2131955135;

    // Generic contribution types
    public static int vestwell_contribution_type_employee = 2131955163;
    public static int vestwell_contribution_type_employer = 2131955164;
    public static int vestwell_contribution_type_rollover = 2131955166;
    public static int vestwell_contribution_type_other = 2131955165;

    // Generic event types
    public static int vestwell_event_type_contribution = 2131955193;
    public static int vestwell_event_type_withdrawal = 2131955199;
    public static int vestwell_event_type_loan = 2131955196;
    public static int vestwell_event_type_fee = 2131955194;
    public static int vestwell_event_type_transfer = 2131955198;
    public static int vestwell_event_type_income = 2131955195;
    public static int vestwell_event_type_other = 2131955197;

    // Contribution edit
    public static int vestwell_contribution_edit_header = 2131955140;
    public static int vestwell_contribution_edit_banner_heading = 2131955139;
    public static int vestwell_contribution_edit_banner_description = 2131955138;
    public static int vestwell_contribution_edit_pre_tax_label = 2131955146;
    public static int vestwell_contribution_edit_pre_tax_description = 2131955145;
    public static int vestwell_contribution_edit_roth_label = 2131955148;
    public static int vestwell_contribution_edit_roth_description = 2131955147;
    public static int vestwell_contribution_edit_after_tax_label = 2131955137;
    public static int vestwell_contribution_edit_after_tax_description = 2131955136;
    public static int vestwell_contribution_edit_save = 2131955149;
    public static int vestwell_contribution_edit_success = 2131955150;
    public static int vestwell_contribution_edit_title = 2131955151;
    public static int vestwell_contribution_edit_pending_changes_dialog_title = 2131955144;
    public static int vestwell_contribution_edit_pending_changes_dialog_description = 2131955142;
    public static int vestwell_contribution_edit_pending_changes_dialog_continue = 2131955141;
    public static int vestwell_contribution_edit_pending_changes_dialog_exit = 2131955143;

    // Event detail
    public static int vestwell_event_detail_screen_title = 2131955183;
    public static int vestwell_event_detail_amount_label = 2131955181;
    public static int vestwell_event_detail_date_label = 2131955182;
    public static int vestwell_event_detail_type_label = 2131955185;
    public static int vestwell_event_detail_security_label = 2131955184;

    // Generic event subtypes
    public static int vestwell_event_subtype_contribution_employee = 2131955186;
    public static int vestwell_event_subtype_contribution_employer = 2131955187;
    public static int vestwell_event_subtype_contribution_rollover = 2131955189;
    public static int vestwell_event_subtype_contribution_other = 2131955188;
    public static int vestwell_event_subtype_income_interest = 2131955192;
    public static int vestwell_event_subtype_income_dividend = 2131955190;
    public static int vestwell_event_subtype_income_gainloss = 2131955191;

    private string() {}
  }
}
