package com.brivivio.zalratra.menu;

/**
 * String resource ids used by the menu feature.
 */
public final class R {

    private R() {}

    public static final class string {
        public static int menu_menu_screen_all = 2131952783;
        public static int menu_menu_screen_recents = 2131952785;
        public static int menu_menu_screen_error_message = 2131952784;

        private string() {}
    }
}
