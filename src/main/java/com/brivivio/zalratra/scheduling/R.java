package com.brivivio.zalratra.scheduling;

public final class R {
    private R() {
    }

    public static final class string {
        public static int scheduling_add_shift_title = 2131954395;
        public static int scheduling_availability_all_chip = 2131954396;
        public static int scheduling_availability_date_save = 2131954397;
        public static int scheduling_availability_date_title = 2131954398;
        public static int scheduling_availability_end_after_unknown = 2131954399;
        public static int scheduling_availability_end_never = 2131954400;
        public static int scheduling_availability_end_on = 2131954401;
        public static int scheduling_availability_end_save = 2131954402;
        public static int scheduling_availability_end_title = 2131954403;
        public static int scheduling_availability_history_content_description = 2131954404;
        public static int scheduling_availability_history_title = 2131954405;
        public static int scheduling_availability_history_zero_state_description = 2131954406;
        public static int scheduling_availability_history_zero_state_title = 2131954407;
        public static int scheduling_availability_item_recurrence_daily = 2131954408;
        public static int scheduling_availability_item_recurrence_monthly = 2131954409;
        public static int scheduling_availability_item_recurrence_weekly = 2131954410;
        public static int scheduling_availability_item_repeats = 2131954411;
        public static int scheduling_availability_item_starts = 2131954412;
        public static int scheduling_availability_note_error_message = 2131954413;
        public static int scheduling_availability_note_label = 2131954414;
        public static int scheduling_availability_note_save = 2131954415;
        public static int scheduling_availability_note_title = 2131954416;
        public static int scheduling_availability_preferred_chip = 2131954417;
        public static int scheduling_availability_repeat_daily = 2131954418;
        public static int scheduling_availability_repeat_ends = 2131954419;
        public static int scheduling_availability_repeat_ends_never = 2131954420;
        public static int scheduling_availability_repeat_ends_on = 2131954421;
        public static int scheduling_availability_repeat_every = 2131954422;
        public static int scheduling_availability_repeat_first = 2131954423;
        public static int scheduling_availability_repeat_fourth = 2131954424;
        public static int scheduling_availability_repeat_last = 2131954425;
        public static int scheduling_availability_repeat_monthly = 2131954426;
        public static int scheduling_availability_repeat_monthly_custom = 2131954427;
        public static int scheduling_availability_repeat_monthly_first = 2131954428;
        public static int scheduling_availability_repeat_monthly_fourth = 2131954429;
        public static int scheduling_availability_repeat_monthly_last = 2131954430;
        public static int scheduling_availability_repeat_monthly_repeat_on = 2131954431;
        public static int scheduling_availability_repeat_monthly_same_day_every_month = 2131954432;
        public static int scheduling_availability_repeat_monthly_save = 2131954433;
        public static int scheduling_availability_repeat_monthly_second = 2131954434;
        public static int scheduling_availability_repeat_monthly_third = 2131954435;
        public static int scheduling_availability_repeat_never = 2131954436;
        public static int scheduling_availability_repeat_repeat_on = 2131954437;
        public static int scheduling_availability_repeat_repeats_on_description = 2131954438;
        public static int scheduling_availability_repeat_same_day_every_month = 2131954439;
        public static int scheduling_availability_repeat_save = 2131954440;
        public static int scheduling_availability_repeat_second = 2131954441;
        public static int scheduling_availability_repeat_third = 2131954442;
        public static int scheduling_availability_repeat_title = 2131954443;
        public static int scheduling_availability_repeat_weekly = 2131954444;
        public static int scheduling_availability_set_availability_content_description = 2131954445;
        public static int scheduling_availability_title = 2131954446;
        public static int scheduling_availability_unavailable_chip = 2131954447;
        public static int scheduling_availability_view_only = 2131954448;
        public static int scheduling_availability_zero_state_description = 2131954449;
        public static int scheduling_availability_zero_state_title = 2131954450;
        public static int scheduling_available_shift_empty_item = 2131954451;
        public static int scheduling_available_shift_my_shift_title = 2131954452;
        public static int scheduling_available_shift_unassigned_title = 2131954453;
        public static int scheduling_available_shifts_filter_content_description_hidden = 2131954454;
        public static int scheduling_available_shifts_filter_content_description_visible = 2131954455;
        public static int scheduling_available_shifts_filter_icon_content_description = 2131954456;
        public static int scheduling_available_shifts_filter_my_shifts_title = 2131954457;
        public static int scheduling_available_shifts_filter_title = 2131954458;
        public static int scheduling_available_shifts_title = 2131954459;
        public static int scheduling_common_refresh_failed_message = 2131954460;
        public static int scheduling_common_refresh_failed_title = 2131954461;
        public static int scheduling_dashboard_availability = 2131954462;
        public static int scheduling_dashboard_availability_description = 2131954463;
        public static int scheduling_dashboard_available_shifts = 2131954464;
        public static int scheduling_dashboard_current_pay_period = 2131954465;
        public static int scheduling_dashboard_my_schedule = 2131954466;
        public static int scheduling_dashboard_next_pay_period = 2131954467;
        public static int scheduling_dashboard_shift_approvals = 2131954468;
        public static int scheduling_dashboard_shift_requests = 2131954469;
        public static int scheduling_dashboard_team_schedule = 2131954470;
        public static int scheduling_dashboard_title = 2131954471;
        public static int scheduling_my_schedule_title = 2131954472;
        public static int scheduling_note_detail_title = 2131954473;
        public static int scheduling_set_availability_add_title = 2131954474;
        public static int scheduling_set_availability_all_day = 2131954475;
        public static int scheduling_set_availability_all_days = 2131954476;
        public static int scheduling_set_availability_availability_detail = 2131954477;
        public static int scheduling_set_availability_date = 2131954478;
        public static int scheduling_set_availability_delete_availability = 2131954479;
        public static int scheduling_set_availability_edit_title = 2131954480;
        public static int scheduling_set_availability_first = 2131954481;
        public static int scheduling_set_availability_fourth = 2131954482;
        public static int scheduling_set_availability_last = 2131954483;
        public static int scheduling_set_availability_note = 2131954484;
        public static int scheduling_set_availability_prefer_to_work = 2131954485;
        public static int scheduling_set_availability_prefer_to_work_description = 2131954486;
        public static int scheduling_set_availability_repeat = 2131954487;
        public static int scheduling_set_availability_repeat_monthly_description = 2131954488;
        public static int scheduling_set_availability_repeat_same_day_every_month = 2131954489;
        public static int scheduling_set_availability_repeat_weekly_description = 2131954490;
        public static int scheduling_set_availability_save = 2131954491;
        public static int scheduling_set_availability_second = 2131954492;
        public static int scheduling_set_availability_select_availability_type = 2131954493;
        public static int scheduling_set_availability_third = 2131954494;
        public static int scheduling_set_availability_time = 2131954495;
        public static int scheduling_set_availability_time_is_required = 2131954496;
        public static int scheduling_set_availability_unavailability_warning = 2131954497;
        public static int scheduling_set_availability_unavailable_to_work = 2131954498;
        public static int scheduling_set_availability_unavailable_to_work_description = 2131954499;
        public static int scheduling_set_availability_weekday = 2131954500;
        public static int scheduling_set_availability_weekend_day = 2131954501;
        public static int scheduling_shift_detail_duration_duration = 2131954502;
        public static int scheduling_shift_detail_duration_end = 2131954503;
        public static int scheduling_shift_detail_duration_start = 2131954504;
        public static int scheduling_shift_detail_manage_time_off = 2131954505;
        public static int scheduling_shift_detail_pick_up = 2131954506;
        public static int scheduling_shift_detail_screen_break = 2131954507;
        public static int scheduling_shift_detail_screen_lunch = 2131954508;
        public static int scheduling_shift_detail_screen_notes = 2131954509;
        public static int scheduling_shift_detail_screen_swap_shift = 2131954510;
        public static int scheduling_shift_detail_screen_working_with = 2131954511;
        public static int scheduling_shift_detail_status = 2131954512;
        public static int scheduling_shift_detail_time_off = 2131954513;
        public static int scheduling_shift_detail_unassigned = 2131954514;
        public static int scheduling_shift_item_empty_shift_add_shift = 2131954515;
        public static int scheduling_shift_item_empty_shift_title = 2131954516;
        public static int scheduling_shift_item_failed_shift_title = 2131954517;
        public static int scheduling_shift_item_next_shift_headline = 2131954518;
        public static int scheduling_shift_item_time_off_subtitle = 2131954519;
        public static int scheduling_shift_requests_accept = 2131954520;
        public static int scheduling_shift_requests_decline = 2131954521;
        public static int scheduling_shift_requests_my_shift = 2131954522;
        public static int scheduling_shift_requests_received = 2131954523;
        public static int scheduling_shift_requests_sent = 2131954524;
        public static int scheduling_shift_requests_swap = 2131954525;
        public static int scheduling_shift_requests_title = 2131954526;
        public static int scheduling_time_duration = 2131954527;
        public static int scheduling_time_end = 2131954528;
        public static int scheduling_time_error = 2131954529;
        public static int scheduling_time_save = 2131954530;
        public static int scheduling_time_start = 2131954531;
        public static int scheduling_time_title = 2131954532;
        public static int scheduling_working_with_screen_empty_state_title = 2131954533;
        public static int scheduling_working_with_screen_title = 2131954534;

        private string() {
        }
    }

    public static final class plurals {
        public static int scheduling_availability_end_after = 2131820576;
        public static int scheduling_availability_repeat_ends_after = 2131820577;
        public static int scheduling_set_availability_repeat_days = 2131820578;
        public static int scheduling_set_availability_repeat_months = 2131820579;
        public static int scheduling_set_availability_repeat_weeks = 2131820580;

        private plurals() {
        }
    }
}
