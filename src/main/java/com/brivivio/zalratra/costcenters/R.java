package com.brivivio.zalratra.costcenters;

public final class R {
    private R() {
    }

    public static final class string {
        public static int cost_center_assign_divider_title = 2131952047;
        public static int cost_centers_assignments_title = 2131952048;
        public static int cost_centers_assignments_unavailable = 2131952049;
        public static int cost_centers_cta_save_button = 2131952050;
        public static int cost_centers_levels_assigned = 2131952051;
        public static int cost_centers_levels_recents = 2131952052;
        public static int cost_centers_levels_results = 2131952053;
        public static int cost_centers_levels_unassigned = 2131952054;
        public static int cost_centers_title = 2131952055;
        public static int cost_centers_type_selection_empty = 2131952056;

        private string() {
        }
    }
}
