package com.brivivio.zalratra.qa;

/**
 * R class providing resource IDs for the QA debug menu module.
 */
public final class R {
  private R() {}

  public static final class string {
    public static int debug_menu = 2131952066;
    public static int close = 2131951974;
    public static int user_logged_out = 2131955092;
    public static int button_rich_text_editor = 2131951768;
    public static int button_design_system_components = 2131951760;
    public static int button_network_logs = 2131951766;
    public static int revoke_access_token = 2131954058;
    public static int access_token_revoked_text = 2131951692;
    public static int revoke_refresh_token = 2131954059;
    public static int refresh_token_revoked_text = 2131953984;
    public static int revoke_refresh_token_description = 2131954060;
    public static int revoke_terms_of_use_acknowledged = 2131954061;
    public static int button_kmp_demo = 2131951765;
    public static int button_employee_wage_access = 2131951761;
    public static int button_force_upgrade_settings = 2131951764;
    public static int button_force_upgrade_alert_settings = 2131951763;
    public static int person_record_web = 2131953495;
    public static int design_system_search_input_placeholder = 2131952096;
    public static int button_trigger_notification = 2131951769;
    public static int token_refresh = 2131955077;
    public static int token_refreshed_text = 2131955078;
    public static int token_not_refreshed_text = 2131955076;
    public static int button_features_flags = 2131951762;
    public static int problem_occurred_text = 2131953625;
    public static int reset_promoted_content_animation = 2131954002;
    public static int fallback_secure_storage = 2131952442;
    public static int button_obdavia_demo = 2131951759;
    public static int button_open_krakend_demo = 2131951767;
    public static int krakend_title = 2131952651;
    public static int krakend_make_network_call = 2131952647;
    public static int krakend_make_invalid_network_call = 2131952646;
    public static int krakend_make_unauthorised_network_call = 2131952649;
    public static int krakend_make_partial_error_network_call = 2131952648;
    public static int krakend_no_response_yet = 2131952650;

    private string() {}
  }
}
