package com.brivivio.zalratra.tasks;

public final class R {

    public static final class drawable {
        public static int image_tasks_empty_employee = 2131231883;
        public static int image_tasks_empty_supervisor = 2131231884;

        private drawable() {
        }
    }

    public static final class plurals {
        public static int tasks_total_title = 2131820584;

        private plurals() {
        }
    }

    public static final class string {
        public static int tasks_action_button_review = 2131954733;
        public static int tasks_action_button_survey = 2131954734;
        public static int tasks_action_button_training = 2131954735;
        public static int tasks_action_button_view = 2131954736;
        public static int tasks_due_one_week_title = 2131954739;
        public static int tasks_due_today_title = 2131954741;
        public static int tasks_employee_voice_detail_action_item = 2131954742;
        public static int tasks_employee_voice_detail_due_date = 2131954743;
        public static int tasks_employee_voice_detail_owner = 2131954744;
        public static int tasks_empty_state = 2131954745;
        public static int tasks_future_items_title = 2131954746;
        public static int tasks_in_progress_title = 2131954747;
        public static int tasks_quick_actions_approve = 2131954749;
        public static int tasks_quick_actions_deny = 2131954750;
        public static int tasks_quick_actions_mark_complete = 2131954751;
        public static int tasks_quick_actions_success = 2131954752;
        public static int tasks_requested_title = 2131954753;
        public static int tasks_tab_approvals = 2131954754;
        public static int tasks_tab_personal_tasks = 2131954755;
        public static int tasks_tag_title_due_one_week = 2131954756;
        public static int tasks_tag_title_due_today = 2131954757;
        public static int tasks_tag_title_urgent = 2131954758;
        public static int tasks_topbar_title = 2131954760;
        public static int tasks_urgent_title = 2131954761;

        private string() {
        }
    }

    private R() {
    }
}
