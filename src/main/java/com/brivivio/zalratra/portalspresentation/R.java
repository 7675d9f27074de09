package com.brivivio.zalratra.portalspresentation;

public final class R {
    private R() {}

    public static final class string {
        public static int portals_loading_failed_message = 2131953584;

        public static int portals_loading_problem_message = 2131953585;

        public static int portals_photo_prompt_photo_library = 2131953586;

        public static int portals_photo_prompt_take_photo = 2131953587;

        public static int portals_title_benefits = 2131953588;

        public static int portals_title_calendar = 2131953589;

        public static int portals_title_community = 2131953590;

        public static int portals_title_company_links = 2131953591;

        public static int portals_title_employee = 2131953592;

        public static int portals_title_expense = 2131953593;

        public static int portals_title_hr_actions = 2131953594;

        public static int portals_title_impressions = 2131953595;

        public static int portals_title_journals = 2131953596;

        public static int portals_title_knowledge_base = 2131953597;

        public static int portals_title_learning = 2131953598;

        public static int portals_title_on_demand_pay = 2131953599;

        public static int portals_title_pay = 2131953600;

        public static int portals_title_pay_current = 2131953601;

        public static int portals_title_pay_history = 2131953602;

        public static int portals_title_pay_tabs = 2131953603;

        public static int portals_title_pay_tax = 2131953604;

        public static int portals_title_people = 2131953605;

        public static int portals_title_performance = 2131953606;

        public static int portals_title_profile = 2131953607;

        public static int portals_title_punch = 2131953608;

        public static int portals_title_recruiting = 2131953609;

        public static int portals_title_resources = 2131953610;

        public static int portals_title_schedule = 2131953611;

        public static int portals_title_spending_accounts = 2131953612;

        public static int portals_title_surveys = 2131953613;

        public static int portals_title_time_cards = 2131953614;

        public static int portals_title_timeoff = 2131953615;

        public static int portals_title_timesheet = 2131953616;

        public static int portals_title_upcoming_pay = 2131953617;

        public static int portals_title_workflow = 2131953618;

        public static int portals_video_prompt_add_video = 2131953619;

        public static int portals_video_prompt_take_video = 2131953620;

        public static int portals_video_prompt_video_hub = 2131953621;

        private string() {}
    }
}
