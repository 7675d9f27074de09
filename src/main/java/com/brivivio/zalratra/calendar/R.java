package com.brivivio.zalratra.calendar;

public final class R {

    private R() {
    }

    public static final class string {
        public static int calendar_break_type_break_title = 2_131_951_770;
        public static int calendar_break_type_meal_title = 2_131_951_771;
        public static int calendar_event_detail_button_add_rsvp = 2_131_951_774;
        public static int calendar_event_detail_button_edit_rsvp = 2_131_951_775;
        public static int calendar_event_detail_info_host = 2_131_951_776;
        public static int calendar_event_detail_info_recurrence = 2_131_951_777;
        public static int calendar_event_detail_participation_accepted = 2_131_951_778;
        public static int calendar_event_detail_participation_declined = 2_131_951_779;
        public static int calendar_event_detail_participation_tentative = 2_131_951_780;
        public static int calendar_event_detail_title = 2_131_951_781;
        public static int calendar_event_detail_user_rsvp_accepted = 2_131_951_782;
        public static int calendar_event_detail_user_rsvp_declined = 2_131_951_783;
        public static int calendar_event_detail_user_rsvp_not_responded = 2_131_951_784;
        public static int calendar_event_detail_user_rsvp_tentative = 2_131_951_785;
        public static int calendar_filter_button_apply = 2_131_951_786;
        public static int calendar_filter_title = 2_131_951_787;
        public static int calendar_filters_button_hint = 2_131_951_788;
        public static int calendar_format_duration_days = 2_131_951_789;
        public static int calendar_format_duration_hours = 2_131_951_790;
        public static int calendar_format_duration_minutes = 2_131_951_791;
        public static int calendar_item_detail_duration_all_day = 2_131_951_792;
        public static int calendar_item_detail_duration_duration = 2_131_951_793;
        public static int calendar_item_detail_duration_end = 2_131_951_794;
        public static int calendar_item_detail_duration_start = 2_131_951_795;
        public static int calendar_item_detail_rsvp_dialog_accept = 2_131_951_796;
        public static int calendar_item_detail_rsvp_dialog_cancel = 2_131_951_797;
        public static int calendar_item_detail_rsvp_dialog_decline = 2_131_951_798;
        public static int calendar_item_detail_rsvp_dialog_tentative = 2_131_951_799;
        public static int calendar_item_detail_shift_title = 2_131_951_800;
        public static int calendar_note_screen_title = 2_131_951_801;
        public static int calendar_predefined_category_filter_name_unknown = 2_131_951_802;
        public static int calendar_rsvp_error_button_back = 2_131_951_803;
        public static int calendar_rsvp_error_button_try_again = 2_131_951_804;
        public static int calendar_rsvp_error_subtitle = 2_131_951_805;
        public static int calendar_rsvp_error_title = 2_131_951_806;
        public static int calendar_screen_empty_calendar_event = 2_131_951_807;
        public static int calendar_screen_failed_calendar_event = 2_131_951_808;
        public static int calendar_shift_detail_title = 2_131_951_809;
        public static int calendar_time_off_detail_status_title = 2_131_951_810;
        public static int calendar_time_off_detail_title = 2_131_951_811;
        public static int calendar_time_off_manage_time_off_button = 2_131_951_812;
        public static int calendar_title = 2_131_951_813;

        private string() {
        }
    }
}
