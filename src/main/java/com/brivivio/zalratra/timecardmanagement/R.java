package com.brivivio.zalratra.timecardmanagement;

public final class R {
  private R() {
  }

  public static final class plurals {
    private plurals() {
    }

    public static int tcm_callout_count_of_required_approvals = 2131820585;

    public static int tcm_notes_title = 2131820586;

    public static int tcm_tasks_time_cards = 2131820587;

    public static int tcm_time_cards_count_formatter = 2131820588;

    public static int tcm_time_cards_pay_period_deadline_future = 2131820589;

    public static int tcm_time_cards_pay_period_deadline_past = 2131820590;

    public static int tcm_time_cards_status_correction = 2131820591;

    public static int tcm_time_cards_status_error = 2131820592;
  }

  public static final class string {
    private string() {
    }

    public static int tcm_actions_cta_next_button = 2131954762;

    public static int tcm_add_adjustments_title = 2131954763;

    public static int tcm_add_correction_title = 2131954764;

    public static int tcm_add_note_empty_note_message = 2131954765;

    public static int tcm_add_pay_type_title = 2131954766;

    public static int tcm_add_time_title = 2131954767;

    public static int tcm_adjust_flat_rate_amount_negative_value_hint = 2131954768;

    public static int tcm_adjust_flat_rate_amount_save = 2131954769;

    public static int tcm_adjust_flat_rate_amount_title = 2131954770;

    public static int tcm_adjustment_piece_title_format = 2131954771;

    public static int tcm_alert_dialog_discard_text = 2131954772;

    public static int tcm_alert_dialog_discard_title = 2131954773;

    public static int tcm_approval_button_cancel_approval = 2131954774;

    public static int tcm_approve_time_card = 2131954775;

    public static int tcm_approve_time_card_approve_cancelled_snackbar_message = 2131954776;

    public static int tcm_approve_time_card_approved_snackbar_message = 2131954777;

    public static int tcm_approve_time_card_resolve_corrections = 2131954778;

    public static int tcm_approve_time_card_resolve_errors = 2131954779;

    public static int tcm_approve_time_card_resolve_errors_employee = 2131954780;

    public static int tcm_approve_time_card_submitted_for_approval_snackbar_message = 2131954781;

    public static int tcm_approve_time_card_unapproved_snackbar_message = 2131954782;

    public static int tcm_breakdown_title_hours_overtime = 2131954783;

    public static int tcm_breakdown_title_hours_regular = 2131954784;

    public static int tcm_breakdown_title_hours_unpaid = 2131954785;

    public static int tcm_callout_required_approvals_button = 2131954786;

    public static int tcm_common_accept = 2131954787;

    public static int tcm_common_error = 2131954788;

    public static int tcm_common_no = 2131954789;

    public static int tcm_common_refresh_data_failure = 2131954790;

    public static int tcm_common_yes = 2131954791;

    public static int tcm_correction_details_approve_error = 2131954792;

    public static int tcm_correction_details_button_approve = 2131954793;

    public static int tcm_correction_details_button_cancel_correction = 2131954794;

    public static int tcm_correction_details_button_deny = 2131954795;

    public static int tcm_correction_details_cancel_error = 2131954796;

    public static int tcm_correction_details_deny_error = 2131954797;

    public static int tcm_correction_details_label_after = 2131954798;

    public static int tcm_correction_details_label_before = 2131954799;

    public static int tcm_correction_details_reason_title = 2131954800;

    public static int tcm_correction_details_supervisor_comment_placeholder = 2131954801;

    public static int tcm_correction_details_title = 2131954802;

    public static int tcm_correction_details_title_date = 2131954803;

    public static int tcm_correction_details_title_note = 2131954804;

    public static int tcm_correction_details_title_time = 2131954805;

    public static int tcm_correction_details_title_time_type = 2131954806;

    public static int tcm_employee_search_empty_message = 2131954807;

    public static int tcm_employee_search_input_hint = 2131954808;

    public static int tcm_employee_search_recent_searches = 2131954809;

    public static int tcm_employee_search_suggested_employees = 2131954810;

    public static int tcm_employee_search_title = 2131954811;

    public static int tcm_employee_time_card_pending_approval_label = 2131954812;

    public static int tcm_employee_time_card_submit_for_approval_button = 2131954813;

    public static int tcm_employee_time_cards_error_message = 2131954814;

    public static int tcm_employee_time_cards_list_item_error_button_retry = 2131954815;

    public static int tcm_employee_time_cards_list_item_error_message = 2131954816;

    public static int tcm_employee_time_cards_period_title = 2131954817;

    public static int tcm_employee_time_cards_title = 2131954818;

    public static int tcm_employee_timecard_approve_error_message = 2131954819;

    public static int tcm_employee_timecard_cancel_submission_error_message = 2131954820;

    public static int tcm_employee_timecard_submit_for_approval_error_message = 2131954821;

    public static int tcm_employee_timecard_unapprove_error_message = 2131954822;

    public static int tcm_error_common_message = 2131954823;

    public static int tcm_error_common_retry_button = 2131954824;

    public static int tcm_filter_all_reports_subtitle = 2131954825;

    public static int tcm_filter_all_reports_title = 2131954826;

    public static int tcm_filter_button_apply = 2131954827;

    public static int tcm_filter_button_reset = 2131954828;

    public static int tcm_filter_direct_reports_subtitle = 2131954829;

    public static int tcm_filter_direct_reports_title = 2131954830;

    public static int tcm_filter_employees_header = 2131954831;

    public static int tcm_filter_error_no_items_found_with_applied_filter = 2131954832;

    public static int tcm_filter_payroll_policy_header = 2131954833;

    public static int tcm_filter_payroll_policy_loading_failure = 2131954834;

    public static int tcm_filter_selected_values = 2131954835;

    public static int tcm_filter_status_header = 2131954836;

    public static int tcm_filter_status_option_approved = 2131954837;

    public static int tcm_filter_status_option_corrections = 2131954838;

    public static int tcm_filter_status_option_errors = 2131954839;

    public static int tcm_filter_status_option_requires_approval = 2131954840;

    public static int tcm_filter_title = 2131954841;

    public static int tcm_flat_rate_description = 2131954842;

    public static int tcm_flat_rate_title = 2131954843;

    public static int tcm_form_note_field_placeholder = 2131954844;

    public static int tcm_forms_adjustment_created_successfully = 2131954845;

    public static int tcm_forms_adjustment_edited_successfully = 2131954846;

    public static int tcm_forms_correction_request = 2131954847;

    public static int tcm_forms_cta_save_button = 2131954848;

    public static int tcm_forms_cta_submit_button = 2131954849;

    public static int tcm_forms_duration_format_days_hours_minutes = 2131954850;

    public static int tcm_forms_duration_format_hours_minutes = 2131954851;

    public static int tcm_forms_duration_format_minutes = 2131954852;

    public static int tcm_forms_empty_content_message = 2131954853;

    public static int tcm_forms_empty_content_title = 2131954854;

    public static int tcm_forms_event_created_successfully = 2131954855;

    public static int tcm_forms_event_edited_successfully = 2131954856;

    public static int tcm_forms_field_amount_empty = 2131954857;

    public static int tcm_forms_field_correction_reason_empty = 2131954858;

    public static int tcm_forms_field_costcenters_empty = 2131954859;

    public static int tcm_forms_field_date_empty = 2131954860;

    public static int tcm_forms_field_duration_empty = 2131954861;

    public static int tcm_forms_field_note_empty = 2131954862;

    public static int tcm_forms_field_pay_level_empty = 2131954863;

    public static int tcm_forms_field_time_empty = 2131954864;

    public static int tcm_forms_field_type_empty = 2131954865;

    public static int tcm_forms_general_error = 2131954866;

    public static int tcm_forms_overview_add_event_title = 2131954867;

    public static int tcm_forms_overview_add_flat_rate_title = 2131954868;

    public static int tcm_forms_overview_add_piece_rate_title = 2131954869;

    public static int tcm_forms_overview_add_time_entry_title = 2131954870;

    public static int tcm_forms_overview_add_time_from_missed_punch_title = 2131954871;

    public static int tcm_forms_overview_amount_field = 2131954872;

    public static int tcm_forms_overview_apply_to_overtime_field = 2131954873;

    public static int tcm_forms_overview_costcenters_field = 2131954874;

    public static int tcm_forms_overview_date_field = 2131954875;

    public static int tcm_forms_overview_edit_event_title = 2131954876;

    public static int tcm_forms_overview_edit_flat_rate_title = 2131954877;

    public static int tcm_forms_overview_edit_piece_rate_title = 2131954878;

    public static int tcm_forms_overview_edit_time_entry_title = 2131954879;

    public static int tcm_forms_overview_employee_note_field = 2131954880;

    public static int tcm_forms_overview_hours_field = 2131954881;

    public static int tcm_forms_overview_pay_level_field = 2131954882;

    public static int tcm_forms_overview_pay_level_field_placeholder = 2131954883;

    public static int tcm_forms_overview_supervisor_note_field = 2131954884;

    public static int tcm_forms_overview_time_field = 2131954885;

    public static int tcm_forms_overview_time_field_end_lunch = 2131954886;

    public static int tcm_forms_overview_time_field_end_time = 2131954887;

    public static int tcm_forms_overview_time_field_start_lunch = 2131954888;

    public static int tcm_forms_overview_time_field_start_time = 2131954889;

    public static int tcm_forms_overview_type_field = 2131954890;

    public static int tcm_forms_overview_type_field_placeholder = 2131954891;

    public static int tcm_forms_overview_type_selection_title = 2131954892;

    public static int tcm_forms_overview_units_field = 2131954893;

    public static int tcm_forms_recurrence_description_every_day = 2131954894;

    public static int tcm_forms_recurrence_description_every_weekday = 2131954895;

    public static int tcm_forms_recurrence_description_multiple_days = 2131954896;

    public static int tcm_forms_recurrence_description_one_day = 2131954897;

    public static int tcm_forms_recurrence_description_two_days = 2131954898;

    public static int tcm_forms_recurrence_end_date = 2131954899;

    public static int tcm_forms_recurrence_has_not_value = 2131954900;

    public static int tcm_forms_recurrence_has_value = 2131954901;

    public static int tcm_forms_recurrence_repeat = 2131954902;

    public static int tcm_forms_recurrence_start_date = 2131954903;

    public static int tcm_forms_recurrence_title = 2131954904;

    public static int tcm_forms_select_amount_field_hint = 2131954905;

    public static int tcm_forms_time_entry_created_successfully = 2131954906;

    public static int tcm_forms_time_entry_edited_successfully = 2131954907;

    public static int tcm_forms_type_selection_empty = 2131954908;

    public static int tcm_my_time_card_tab = 2131954909;

    public static int tcm_not_available_message = 2131954910;

    public static int tcm_notes_button_text = 2131954911;

    public static int tcm_notes_employee_note = 2131954912;

    public static int tcm_notes_note = 2131954913;

    public static int tcm_notes_supervisor_note = 2131954914;

    public static int tcm_notes_type_adjustment = 2131954915;

    public static int tcm_notes_type_pay_type = 2131954916;

    public static int tcm_overtime_abbreviation_with_value = 2131954917;

    public static int tcm_page_indicator_text = 2131954918;

    public static int tcm_pager_error_message = 2131954919;

    public static int tcm_pager_error_title = 2131954920;

    public static int tcm_pay_level_calculated = 2131954921;

    public static int tcm_pay_level_overtime_1 = 2131954922;

    public static int tcm_pay_level_overtime_2 = 2131954923;

    public static int tcm_pay_level_unpaid = 2131954924;

    public static int tcm_pay_period_alert_cancel_button = 2131954925;

    public static int tcm_pay_period_alert_description = 2131954926;

    public static int tcm_pay_period_alert_title = 2131954927;

    public static int tcm_pay_period_approved_label = 2131954928;

    public static int tcm_pay_period_requires_approval_label = 2131954929;

    public static int tcm_pay_period_summary_adjustments = 2131954930;

    public static int tcm_pay_period_summary_approved_hours = 2131954931;

    public static int tcm_pay_period_summary_employee_approved = 2131954932;

    public static int tcm_pay_period_summary_employee_approved_content_description = 2131954933;

    public static int tcm_pay_period_summary_events = 2131954934;

    public static int tcm_pay_period_summary_ot = 2131954935;

    public static int tcm_pay_period_summary_ot_2 = 2131954936;

    public static int tcm_pay_period_summary_regular = 2131954937;

    public static int tcm_pay_period_summary_supervisor_approved = 2131954938;

    public static int tcm_pay_period_summary_total_hours = 2131954939;

    public static int tcm_pay_period_summary_unpaid_time = 2131954940;

    public static int tcm_payroll_lockout_banner_title = 2131954941;

    public static int tcm_piece_rate_description = 2131954942;

    public static int tcm_piece_rate_title = 2131954943;

    public static int tcm_punch_segment_type_lunch = 2131954944;

    public static int tcm_punch_segment_type_work = 2131954945;

    public static int tcm_punch_segment_type_work_with_lunch = 2131954946;

    public static int tcm_punch_type_call_back = 2131954947;

    public static int tcm_punch_type_clock_in = 2131954948;

    public static int tcm_punch_type_clock_out = 2131954949;

    public static int tcm_punch_type_end_break = 2131954950;

    public static int tcm_punch_type_end_lunch = 2131954951;

    public static int tcm_punch_type_make_up_time = 2131954952;

    public static int tcm_punch_type_non_work = 2131954953;

    public static int tcm_punch_type_split_shift = 2131954954;

    public static int tcm_punch_type_start_break = 2131954955;

    public static int tcm_punch_type_start_lunch = 2131954956;

    public static int tcm_punch_type_swipe_and_go = 2131954957;

    public static int tcm_punch_type_transfer = 2131954958;

    public static int tcm_punch_type_unknown = 2131954959;

    public static int tcm_punch_type_work = 2131954960;

    public static int tcm_single_day_view_add_note_title = 2131954961;

    public static int tcm_single_day_view_adjustment_deleted_snackbar_message = 2131954962;

    public static int tcm_single_day_view_alert_cancel_button = 2131954963;

    public static int tcm_single_day_view_alert_cancel_correction_description = 2131954964;

    public static int tcm_single_day_view_alert_cancel_correction_title = 2131954965;

    public static int tcm_single_day_view_alert_delete_adjustment_entry_description = 2131954966;

    public static int tcm_single_day_view_alert_delete_adjustment_entry_title = 2131954967;

    public static int tcm_single_day_view_alert_delete_button = 2131954968;

    public static int tcm_single_day_view_alert_delete_note_description = 2131954969;

    public static int tcm_single_day_view_alert_delete_note_title = 2131954970;

    public static int tcm_single_day_view_alert_delete_pay_type_description = 2131954971;

    public static int tcm_single_day_view_alert_delete_pay_type_title = 2131954972;

    public static int tcm_single_day_view_alert_delete_time_entry_description = 2131954973;

    public static int tcm_single_day_view_alert_delete_time_entry_title = 2131954974;

    public static int tcm_single_day_view_alert_discard_button = 2131954975;

    public static int tcm_single_day_view_alert_go_back_button = 2131954976;

    public static int tcm_single_day_view_alert_ok_button = 2131954977;

    public static int tcm_single_day_view_alert_request_correction_to_delete_button = 2131954978;

    public static int tcm_single_day_view_alert_resolve_corrections_title = 2131954979;

    public static int tcm_single_day_view_alert_resolve_corrections_title_employee = 2131954980;

    public static int tcm_single_day_view_alert_resolve_errors_title = 2131954981;

    public static int tcm_single_day_view_alert_resolve_errors_title_employee = 2131954982;

    public static int tcm_single_day_view_alert_time_card_locked_changes_description = 2131954983;

    public static int tcm_single_day_view_alert_time_card_locked_changes_title = 2131954984;

    public static int tcm_single_day_view_alert_yes_button = 2131954985;

    public static int tcm_single_day_view_alert_yes_cancel_button = 2131954986;

    public static int tcm_single_day_view_approval_cancelled_successful_snackbar_message = 2131954987;

    public static int tcm_single_day_view_approve_button = 2131954988;

    public static int tcm_single_day_view_approve_correction = 2131954989;

    public static int tcm_single_day_view_approve_error_message = 2131954990;

    public static int tcm_single_day_view_approved_button_text = 2131954991;

    public static int tcm_single_day_view_approved_content_description = 2131954992;

    public static int tcm_single_day_view_approved_successful_snackbar_message = 2131954993;

    public static int tcm_single_day_view_cancel_correction = 2131954994;

    public static int tcm_single_day_view_confirm_note = 2131954995;

    public static int tcm_single_day_view_confirm_supervisor_note_error = 2131954996;

    public static int tcm_single_day_view_context_menu_delete = 2131954997;

    public static int tcm_single_day_view_context_menu_delete_note = 2131954998;

    public static int tcm_single_day_view_context_menu_edit = 2131954999;

    public static int tcm_single_day_view_context_menu_edit_note = 2131955000;

    public static int tcm_single_day_view_correction_add_punch = 2131955001;

    public static int tcm_single_day_view_correction_approved = 2131955002;

    public static int tcm_single_day_view_correction_content_description = 2131955003;

    public static int tcm_single_day_view_correction_denied = 2131955004;

    public static int tcm_single_day_view_correction_details_hint = 2131955005;

    public static int tcm_single_day_view_correction_edit_punch = 2131955006;

    public static int tcm_single_day_view_correction_note_label = 2131955007;

    public static int tcm_single_day_view_correction_remove_punch = 2131955008;

    public static int tcm_single_day_view_correction_submitted = 2131955009;

    public static int tcm_single_day_view_deny_correction = 2131955010;

    public static int tcm_single_day_view_dot_content_description = 2131955011;

    public static int tcm_single_day_view_edit_note_title = 2131955012;

    public static int tcm_single_day_view_empty_entries = 2131955013;

    public static int tcm_single_day_view_entry_deletion_error = 2131955014;

    public static int tcm_single_day_view_error_content_description = 2131955015;

    public static int tcm_single_day_view_event_deleted_snackbar_message = 2131955016;

    public static int tcm_single_day_view_fill_missing_punch_content_description = 2131955017;

    public static int tcm_single_day_view_missing_punch = 2131955018;

    public static int tcm_single_day_view_note_added_snackbar_message = 2131955019;

    public static int tcm_single_day_view_note_deleted_snackbar_message = 2131955020;

    public static int tcm_single_day_view_note_save_error = 2131955021;

    public static int tcm_single_day_view_note_submit_error = 2131955022;

    public static int tcm_single_day_view_note_updated_snackbar_message = 2131955023;

    public static int tcm_single_day_view_pay_type_approved_content_description = 2131955024;

    public static int tcm_single_day_view_pay_type_description_with_pending_suffix = 2131955025;

    public static int tcm_single_day_view_pending_approval_content_description = 2131955026;

    public static int tcm_single_day_view_pending_correction_dismissed_snackbar_message = 2131955027;

    public static int tcm_single_day_view_quick_actions_approve = 2131955028;

    public static int tcm_single_day_view_quick_actions_deny = 2131955029;

    public static int tcm_single_day_view_schedule_break = 2131955030;

    public static int tcm_single_day_view_schedule_empty_state_message = 2131955031;

    public static int tcm_single_day_view_schedule_error_title = 2131955032;

    public static int tcm_single_day_view_schedule_lunch = 2131955033;

    public static int tcm_single_day_view_schedule_top_bar_icon_content_description = 2131955034;

    public static int tcm_single_day_view_schedule_work = 2131955035;

    public static int tcm_single_day_view_scheduled = 2131955036;

    public static int tcm_single_day_view_submit_for_approval_button = 2131955037;

    public static int tcm_single_day_view_submit_for_approval_error_message = 2131955038;

    public static int tcm_single_day_view_submitted_successful_snackbar_message = 2131955039;

    public static int tcm_single_day_view_supervisor_note_added_snackbar_message = 2131955040;

    public static int tcm_single_day_view_supervisor_note_deleted_snackbar_message = 2131955041;

    public static int tcm_single_day_view_supervisor_note_updated_snackbar_message = 2131955042;

    public static int tcm_single_day_view_time_entry_deleted_snackbar_message = 2131955043;

    public static int tcm_single_day_view_title = 2131955044;

    public static int tcm_single_day_view_unapprove_button = 2131955045;

    public static int tcm_single_day_view_unapprove_error_message = 2131955046;

    public static int tcm_single_day_view_unapproved_successful_snackbar_message = 2131955047;

    public static int tcm_submit_correction_error = 2131955048;

    public static int tcm_submit_correction_label = 2131955049;

    public static int tcm_submit_correction_success = 2131955050;

    public static int tcm_submit_correction_title = 2131955051;

    public static int tcm_supervisor_screen_search_for_a_time_card = 2131955052;

    public static int tcm_supervisor_tab = 2131955053;

    public static int tcm_tasks = 2131955054;

    public static int tcm_tasks_corrections = 2131955055;

    public static int tcm_tasks_errors = 2131955056;

    public static int tcm_time_approved_button = 2131955057;

    public static int tcm_time_card_approve_acknowledgement_title = 2131955058;

    public static int tcm_time_cards = 2131955059;

    public static int tcm_time_cards_notes_hint_title = 2131955060;

    public static int tcm_time_cards_tag_approved = 2131955061;

    public static int tcm_time_cards_view_all_button = 2131955062;

    public static int tcm_time_unapprove_button = 2131955063;

    public static int tcm_title = 2131955064;
  }
}
