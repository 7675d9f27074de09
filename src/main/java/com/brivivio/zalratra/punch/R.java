package com.brivivio.zalratra.punch;

public final class R {
  private R() {
  }

  public static final class plurals {
    public static int punch_card_syncing_pending_punches = 2131820567;

    public static int punch_card_pending_punches = 2131820566;

    public static int punch_card_missing_punch_count = 2131820565;

    public static int punch_current_shift_minutes = 2131820569;

    public static int punch_current_shift_hours = 2131820568;

    private plurals() {
    }
  }

  public static final class string {
    public static int punch_activity_view_zero_state = 2131953789;

    public static int punch_activity_view_processing = 2131953788;

    public static int punch_activity_view_pending_processing = 2131953787;

    public static int punch_activity_view_pending_correction = 2131953786;

    public static int punch_activity_view_payroll_lockout = 2131953785;

    public static int punch_activity_view_no_punch_activity_add_icon_content_description =
        2131953784;

    public static int punch_activity_view_no_punch_activity = 2131953783;

    public static int punch_activity_view_missing_punch = 2131953782;

    public static int punch_activity_view_closed_period_start_banner = 2131953781;

    public static int questions_screen_banner = 2131953980;

    public static int punch_view_correction_value_none_brackets = 2131953979;

    public static int punch_view_correction_value_none = 2131953978;

    public static int punch_view_correction_title = 2131953977;

    public static int punch_view_correction_retry = 2131953976;

    public static int punch_view_correction_info_banner = 2131953975;

    public static int punch_view_correction_details_request_type = 2131953974;

    public static int punch_view_correction_details_reason = 2131953973;

    public static int punch_view_correction_details_punch_note = 2131953972;

    public static int punch_view_correction_details_punch_date_time = 2131953971;

    public static int punch_view_correction_details_header = 2131953970;

    public static int punch_view_correction_changes_timesheet = 2131953969;

    public static int punch_view_correction_changes_note = 2131953968;

    public static int punch_view_correction_changes_header = 2131953967;

    public static int punch_view_correction_changes_cost_center = 2131953966;

    public static int punch_view_correction_cancel_success = 2131953965;

    public static int punch_view_correction_cancel_failure = 2131953964;

    public static int punch_view_correction_cancel_dialog_title = 2131953963;

    public static int punch_view_correction_cancel_dialog_message = 2131953962;

    public static int punch_view_correction_cancel_dialog_button_positive = 2131953961;

    public static int punch_view_correction_cancel_dialog_button_negative = 2131953960;

    public static int punch_view_correction_button_cancel = 2131953959;

    public static int punch_submit_view_offline_not_supported_title = 2131953776;

    public static int punch_submit_view_offline_not_supported_message = 2131953775;

    public static int punch_submit_view_offline_not_available = 2131953774;

    public static int punch_submit_view_not_available = 2131953773;

    public static int punch_state_on_break = 2131953957;

    public static int punch_state_clocked_out = 2131953956;

    public static int punch_state_clocked_in = 2131953955;

    public static int punch_state_at_lunch = 2131953954;

    public static int punch_record_remove_title = 2131953953;

    public static int punch_record_detail_toast_error = 2131953952;

    public static int punch_record_detail_tile = 2131953951;

    public static int punch_record_detail_menu_remove_punch = 2131953950;

    public static int punch_record_detail_menu_edit_punch = 2131953949;

    public static int punch_record_detail_label_time = 2131953948;

    public static int punch_record_detail_label_punch_type = 2131953947;

    public static int punch_record_detail_label_punch_note = 2131953946;

    public static int punch_record_detail_label_longitude = 2131953945;

    public static int punch_record_detail_label_latitude = 2131953944;

    public static int punch_record_detail_label_date = 2131953943;

    public static int punch_record_detail_header_location = 2131953942;

    public static int punch_record_detail_header_info = 2131953941;

    public static int punch_record_detail_header_cost_centers = 2131953940;

    public static int punch_record_detail_empty_state = 2131953939;

    public static int punch_record_detail_edit_button_hint = 2131953938;

    public static int punch_record_detail_closed_pay_period = 2131953937;

    public static int punch_punch_view_title = 2131953936;

    public static int punch_punch_view_tab_punch = 2131953935;

    public static int punch_punch_view_tab_errors_item_label = 2131953934;

    public static int punch_punch_view_tab_errors = 2131953933;

    public static int punch_punch_view_tab_activity = 2131953932;

    public static int punch_punch_view_show_my_location = 2131953931;

    public static int punch_punch_view_remove_punch_header = 2131953930;

    public static int punch_punch_view_remove_punch_bottom_bar_button = 2131953929;

    public static int punch_punch_view_punch_submitted_snackbar = 2131953928;

    public static int punch_punch_view_missing_punch_type_header = 2131953926;

    public static int punch_punch_view_missing_punch_type_error_must_enter = 2131953925;

    public static int punch_punch_view_missing_punch_top_bar_title = 2131953924;

    public static int punch_punch_view_missing_punch_time_header = 2131953923;

    public static int punch_punch_view_missing_punch_time_error_must_enter = 2131953922;

    public static int punch_punch_view_missing_punch_request_comment_header = 2131953921;

    public static int punch_punch_view_missing_punch_punch_note_header = 2131953920;

    public static int punch_punch_view_missing_punch_optional_header = 2131953919;

    public static int punch_punch_view_missing_punch_note_error = 2131953918;

    public static int punch_punch_view_missing_punch_header = 2131953917;

    public static int punch_punch_view_missing_punch_date_header = 2131953916;

    public static int punch_punch_view_missing_punch_date_error_must_enter = 2131953915;

    public static int punch_punch_view_missing_punch_comment_error = 2131953914;

    public static int punch_punch_view_missing_punch_bottom_bar_button = 2131953913;

    public static int punch_punch_view_go_to_settings = 2131953912;

    public static int punch_punch_view_form_type_selection_header = 2131953911;

    public static int punch_punch_view_edit_punch_top_bar_title = 2131953910;

    public static int punch_punch_view_add_punch_top_bar_title = 2131953909;

    public static int punch_punch_tab_recent_punches_view_activity_button = 2131953908;

    public static int punch_punch_tab_recent_punches_title = 2131953907;

    public static int punch_punch_tab_current_shift_title = 2131953906;

    public static int punch_punch_empty_state_title = 2131953905;

    public static int punch_punch_card_user_outside_geofence = 2131953904;

    public static int punch_punch_card_user_inside_geofence = 2131953903;

    public static int home_screen_punch_title_failure_next_step = 2131952585;

    public static int punch_prompt_screen_select_option_error = 2131953902;

    public static int punch_processing_title = 2131953901;

    public static int punch_performing_action_transfer = 2131953900;

    public static int punch_performing_action_start_lunch = 2131953899;

    public static int punch_performing_action_start_break = 2131953898;

    public static int punch_performing_action_end_lunch_transfer = 2131953897;

    public static int punch_performing_action_end_lunch = 2131953896;

    public static int punch_performing_action_end_break_transfer = 2131953895;

    public static int punch_performing_action_end_break = 2131953894;

    public static int punch_performing_action_clock_out = 2131953893;

    public static int punch_performing_action_clock_in_transfer = 2131953892;

    public static int punch_performing_action_clock_in = 2131953891;

    public static int punch_performing_action_call_back = 2131953890;

    public static int punch_offline_pending_processing_banner = 2131953889;

    public static int offline_punch_success_title = 2131952889;

    public static int offline_punch_success_message = 2131952888;

    public static int punch_note_note_error = 2131953887;

    public static int punch_note_label = 2131953886;

    public static int punch_note_hint = 2131953885;

    public static int punch_offline_info = 2131953888;

    public static int punch_not_allowed_in_offline_mode = 2131953884;

    public static int punch_not_allowed_in_disconnected_mode = 2131953883;

    public static int punch_missing_empty_state_title = 2131953882;

    public static int punch_form_submittion_punch_doesnt_seem_to_exist = 2131953821;

    public static int punch_map_screen_title = 2131953881;

    public static int punch_map_refresh_location_button = 2131953880;

    public static int punch_map_my_location_button = 2131953879;

    public static int punch_map_location_status_title = 2131953878;

    public static int punch_map_location_settings_hint = 2131953877;

    public static int punch_map_location_permissions_title_optional_primer = 2131953876;

    public static int punch_map_location_permissions_point2 = 2131953875;

    public static int punch_map_location_permissions_point1 = 2131953874;

    public static int punch_map_location_permissions_description = 2131953873;

    public static int punch_map_location_permissions_button_go_to_settings = 2131953872;

    public static int punch_map_location_permissions_button_enable_location = 2131953871;

    public static int punch_map_location_permissions_button_close = 2131953870;

    public static int punch_map_location_out_of_range_banner_restricted_text = 2131953869;

    public static int punch_map_location_out_of_range_banner_allowed_text = 2131953868;

    public static int punch_map_location_out_of_range_additional_restricted_text = 2131953867;

    public static int punch_map_location_out_of_range_additional_allowed_text = 2131953866;

    public static int punch_map_location_in_range_banner_text = 2131953865;

    public static int punch_map_location_in_range_additional_text = 2131953864;

    public static int punch_map_hide_button_hint = 2131953863;

    public static int punch_location_processing_waiting_subtitle = 2131953862;

    public static int punch_location_processing_title = 2131953861;

    public static int punch_location_permissions_title = 2131953860;

    public static int punch_location_permissions_location_forecasting_title = 2131953859;

    public static int punch_location_permissions_location_forecasting_content = 2131953858;

    public static int punch_location_permissions_header = 2131953857;

    public static int punch_location_permissions_content_skippable = 2131953856;

    public static int punch_location_permissions_content_rationale = 2131953855;

    public static int punch_location_permissions_content_primer = 2131953854;

    public static int punch_location_permissions_content_location_settings_disabled =
        2131953853;

    public static int punch_location_permissions_content_fine_location_disabled = 2131953852;

    public static int punch_location_permissions_button_try_anyway = 2131953851;

    public static int punch_location_permissions_button_skip = 2131953850;

    public static int punch_location_permissions_button_go_to_settings = 2131953849;

    public static int punch_location_permissions_button_enable_precise_location = 2131953848;

    public static int punch_location_permissions_button_enable = 2131953847;

    public static int punch_location_permissions_approximate_enabled_banner = 2131953846;

    public static int punch_location_notification_title = 2131953845;

    public static int punch_location_notification_geofence_content_outside = 2131953844;

    public static int punch_location_notification_foreground_content_outside = 2131953843;

    public static int punch_location_mock_title = 2131953842;

    public static int punch_location_mock_label = 2131953841;

    public static int punch_location_mock_button = 2131953840;

    public static int punch_location_forecasting_secondary_button_text = 2131953839;

    public static int punch_location_forecasting_privacy_info = 2131953838;

    public static int punch_location_forecasting_primary_button_text = 2131953837;

    public static int punch_location_forecasting_hint_title = 2131953836;

    public static int punch_location_forecasting_hint2 = 2131953835;

    public static int punch_location_forecasting_hint1 = 2131953834;

    public static int punch_location_forecasting_header = 2131953833;

    public static int punch_kind_transfer = 2131953832;

    public static int punch_kind_start_lunch = 2131953831;

    public static int punch_kind_start_break = 2131953830;

    public static int punch_kind_end_lunch_transfer = 2131953829;

    public static int punch_kind_end_lunch = 2131953828;

    public static int punch_kind_end_break_transfer = 2131953827;

    public static int punch_kind_end_break = 2131953826;

    public static int punch_kind_clock_out = 2131953825;

    public static int punch_kind_clock_in_transfer = 2131953824;

    public static int punch_kind_clock_in = 2131953823;

    public static int punch_kind_call_back = 2131953822;

    public static int punch_disconnected_info = 2131953811;

    public static int punch_complete = 2131953797;

    public static int punch_cost_centers_title_unassigned = 2131953810;

    public static int punch_cost_centers_label = 2131953808;

    public static int punch_cost_center_section_title = 2131953807;

    public static int punch_cost_center_recent_title = 2131953806;

    public static int punch_cost_center_button_save = 2131953804;

    public static int punch_cost_center_assign_title = 2131953803;

    public static int punch_cost_center_assign_divider_title = 2131953802;

    public static int punch_correction_type_remove_punch = 2131953801;

    public static int punch_correction_type_fill_punch = 2131953800;

    public static int punch_correction_type_edit_punch = 2131953799;

    public static int punch_correction_type_add_punch = 2131953798;

    public static int punch_cost_centers_title_assigned = 2131953809;

    public static int punch_form_submission_generic_error = 2131953820;

    public static int punch_failure_screen_topbar_title = 2131953818;

    public static int punch_failure_screen_rejection = 2131953815;

    public static int punch_failure_screen_action_to_take_punch = 2131953813;

    public static int punch_empty_after_rejection_modal_callout_message = 2131953812;

    public static int punch_button_submit = 2131953793;

    public static int punch_button_next = 2131953792;

    public static int image_description_punch_offline_success_checkmark = 2131952616;

    public static int punch_card_view_activity_button = 2131953796;

    public static int my_brivivio_punch_error = 2131952854;

    private string() {
    }
  }
}
