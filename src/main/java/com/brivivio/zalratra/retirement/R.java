package com.brivivio.zalratra.retirement;

/**
 * R class providing resource IDs for the Retirement module.
 */
public final class R {
  private R() {}

  public static final class string {
    public static int retirement_home_title = 2131954047;
    public static int retirement_home_total_contributions_title = 2131954054;
    public static int retirement_home_total_contributions_total = 2131954055;
    public static int retirement_home_total_contributions_login_cta = 2131954051;
    public static int retirement_home_total_contributions_message = 2131954052;
    public static int retirement_home_total_contributions_message_with_provider = 2131954053;
    public static int retirement_home_total_contributions_employee_deferral = 2131954048;
    public static int retirement_home_total_contributions_employee_roth_deferral = 2131954049;
    public static int retirement_home_total_contributions_employer_contributions = 2131954050;
    public static int retirement_home_contribution_title_year_to_date = 2131954039;
    public static int retirement_home_contribution_title_previous_years = 2131954038;
    public static int retirement_home_recent_deposits_title_year_to_date = 2131954045;
    public static int retirement_home_recent_deposits_title_previous_years = 2131954044;
    public static int retirement_home_recent_deposits_view_all = 2131954046;
    public static int retirement_home_contribution_info_content_description = 2131954036;
    public static int retirement_contribution_detail_title = 2131954025;
    public static int retirement_common_error = 2131954021;
    public static int retirement_home_contribution_not_available = 2131954037;
    public static int retirement_home_filter_reset = 2131954041;
    public static int retirement_contribution_detail_deferral_type = 2131954023;
    public static int retirement_contribution_detail_employer_match = 2131954024;
    public static int retirement_home_date_filter_option_year_to_date = 2131954040;
    public static int retirement_contribution_detail_amount = 2131954022;
    public static int retirement_contribution_detail_total = 2131954026;
    public static int retirement_home_provider_header_logo_content_description = 2131954042;
    public static int retirement_home_recent_deposits_no_data = 2131954043;
    public static int retirement_date_filter_title = 2131954033;
    public static int retirement_contribution_history_no_results = 2131954030;
    public static int retirement_contribution_history_title_year_to_date = 2131954032;
    public static int retirement_contribution_history_title_previous_years = 2131954031;
    public static int retirement_home_contribution_bottom_sheet_title = 2131954035;
    public static int retirement_home_contribution_bottom_sheet_content = 2131954034;
    public static int retirement_contribution_history_label_date = 2131954028;
    public static int retirement_contribution_history_label_amount = 2131954027;
    public static int retirement_contribution_history_load_more_error = 2131954029;

    private string() {}
  }
}
