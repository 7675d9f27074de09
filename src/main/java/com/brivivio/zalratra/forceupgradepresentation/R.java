package com.brivivio.zalratra.forceupgradepresentation;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int image_force_update = 2131231874;
        public static int image_force_update_onboarding = 2131231875;

        private drawable() {
        }
    }

    public static final class plurals {
        public static int force_app_upgrade_dialog_message = 2131820557;

        private plurals() {
        }
    }

    public static final class string {
        public static int force_app_upgrade_dialog_message_today = 2131952460;
        public static int force_upgrade_description_onboarding_text = 2131952462;
        public static int force_upgrade_description_text = 2131952463;
        public static int force_upgrade_go_to_play_store = 2131952464;
        public static int force_upgrade_os_go_to_settings_button = 2131952465;
        public static int force_upgrade_os_reasoning_text = 2131952466;
        public static int force_upgrade_remind_later = 2131952467;
        public static int force_upgrade_title = 2131952468;
        public static int force_upgrade_update_now = 2131952469;

        private string() {
        }
    }
}
