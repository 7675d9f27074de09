package com.brivivio.zalratra.home;

/**
 * String and plural resource ids used by the home feature.
 */
public final class R {

    private R() {}

    public static final class string {
        // Announcements
        public static int home_home_view = 2131952551;
        public static int home_announcement_card_title = 2131952556;
        public static int home_announcement_card_empty_message = 2131952555;
        public static int home_announcement_card_empty_button = 2131952554;

        public static int home_task_card_view_all_tasks = 2131952553;
        public static int tasks_all_done_title = 2131954737;
        public static int tasks_to_approve = 2131954759;
        public static int tasks_due_soon = 2131954740;
        public static int tasks_overdue = 2131954748;
        public static int tasks_button_all_tasks = 2131954738;

        public static int home_calendar_card_tab_today = 2131952562;
        public static int home_calendar_card_tab_tomorrow = 2131952563;
        public static int home_calendar_card_shift_title = 2131952560;
        public static int home_calendar_card_no_events_today = 2131952558;
        public static int home_calendar_card_no_events_today_or_tomorrow = 2131952559;
        public static int home_calendar_card_error_loading_events = 2131952557;
        public static int home_calendar_card_view_full_calendar = 2131952564;
        public static int home_calendar_card_showing_count = 2131952561;

        public static int home_time_off_card_title = 2131952588;
        public static int home_time_off_card_view_more = 2131952589;
        public static int home_time_off_card_request_time_off = 2131952587;
        public static int home_time_off_card_empty_message = 2131952586;

        // Personal Branding
        public static int home_personalized_welcome_title = 2131952578;
        public static int card_recent_recognition_button_give_recognition = 2131951840;

        public static int home_welcome_title = 2131952590;

        public static int announcements_button_all_announcements = 2131951717;

        // My Team
        public static int home_my_team_card_title = 2131952576;
        public static int home_my_team_card_view_team_action = 2131952577;
        public static int home_my_team_card_team_member_menu = 2131952570;
        public static int home_my_team_card_team_member_menu_give_recognition = 2131952571;
        public static int home_my_team_card_team_member_menu_view_time_card = 2131952574;
        public static int home_my_team_card_team_member_menu_view_person_record = 2131952573;
        public static int home_my_team_card_team_member_menu_view_in_org_chart = 2131952572;
        public static int home_my_team_card_team_member_menu_view_workflows = 2131952575;

        // Recent Recognition Card
        public static int impression_recognition_screen_title = 2131952623;
        public static int impression_recognition_community_button = 2131952620;
        public static int impression_recognition_date = 2131952621;
        public static int impression_recognition_given = 2131952622;
        public static int card_impressions_title_empty_state = 2131951839;
        public static int home_recognition_card_give_recognition_success = 2131952552;

        // Celebrations Card
        public static int celebration_card_title = 2131951868;
        public static int celebration_button_all_announcements = 2131951867;
        public static int home_celebration_card_empty_message = 2131952565;
        public static int home_celebration_card_show_more = 2131952566;
        public static int celebration_type_anniversary = 2131951869;
        public static int celebration_type_birthday = 2131951870;
        public static int celebration_type_new_employee = 2131951871;
        public static int celebration_type_unknown = 2131951872;

        // Group Posts Card
        public static int home_group_posts_card_empty_message = 2131952567;
        public static int home_group_posts_card_empty_show_more = 2131952568;
        public static int home_group_posts_card_empty_title = 2131952569;

        // Recognition & Rewards Card
        public static int home_recognition_and_rewards_card_title = 2131952581;
        public static int home_recognition_and_rewards_card_empty_message = 2131952579;
        public static int home_recognition_and_rewards_card_show_more = 2131952580;

        // Group Posts Card subtitle
        public static int group_posts_card_subtitle = 2131952517;
        public static int group_posts_card_subtitle_last_item_separator = 2131952518;
        public static int group_posts_card_view_all = 2131952519;

        // Card Impressions
        public static int card_impressions_button_view_all_impressions = 2131951836;
        public static int card_impressions_author = 2131951834;
        public static int card_impressions_button_impression = 2131951835;
        public static int card_impressions_no_impressions = 2131951837;
        public static int card_impressions_title = 2131951838;

        // Chip settings
        public static int chip_settings_available_title = 2131951967;
        public static int chip_settings_btn_done = 2131951968;
        public static int chip_settings_selected_title = 2131951969;
        public static int chip_settings_subtitle = 2131951970;
        public static int chip_settings_title = 2131951971;
        public static int chip_settings_warning = 2131951972;

        // Emergency Punches
        public static int home_screen_emergency_punches_failed = 2131952582;
        public static int home_screen_emergency_punches_failed_retry_later = 2131952583;
        public static int home_screen_emergency_punches_success = 2131952584;

        private string() {}
    }

    public static final class plurals {
        public static int tasks_card_title = 2131820581;
        public static int group_posts_card_title = 2131820558;

        private plurals() {}
    }
}
