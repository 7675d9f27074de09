package com.brivivio.zalratra.welcomepresentation;

/**
 * Class used to reference Welcome Presentation module resources.
 */
public final class R {
    private R() {

    }

    public static final class drawable {
        public static int bg_home = 2131230914;
        public static int bg_menu = 2131230916;
        public static int bg_my_profile = 2131230917;
        public static int bg_quick_actions = 2131230918;
        public static int bg_tasks = 2131230920;

        private drawable() {

        }
    }

    public static final class string {
        public static int welcome_page_tasks = 2131955269;
        public static int welcome_page_profile = 2131955266;
        public static int welcome_page_quick_actions_part_1 = 2131955267;
        public static int welcome_page_quick_actions_part_2 = 2131955268;
        public static int welcome_page_menu = 2131955265;
        public static int welcome_page_home = 2131955264;
        public static int welcome_skip_menu_button_remind_later = 2131955271;
        public static int welcome_skip_menu_button_dont_show_again = 2131955270;
        public static int welcome_button_next = 2131955262;
        public static int welcome_button_skip = 2131955263;
        public static int welcome_button_back = 2131955260;
        public static int welcome_button_get_started = 2131955261;

        private string() {

        }
    }
}
