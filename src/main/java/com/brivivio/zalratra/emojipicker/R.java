package com.brivivio.zalratra.emojipicker;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int ic_activity = 2131231138;
        public static int ic_animals = 2131231142;
        public static int ic_flags = 2131231278;
        public static int ic_food = 2131231281;
        public static int ic_objects = 2131231335;
        public static int ic_recents = 2131231406;
        public static int ic_smileys = 2131231432;
        public static int ic_symbols = 2131231442;
        public static int ic_travel = 2131231455;

        private drawable() {
        }
    }

    public static final class string {
        public static int emoji_category_activity = 2131952275;
        public static int emoji_category_flags = 2131952276;
        public static int emoji_category_foods = 2131952277;
        public static int emoji_category_frequent = 2131952278;
        public static int emoji_category_nature = 2131952279;
        public static int emoji_category_objects = 2131952280;
        public static int emoji_category_people = 2131952281;
        public static int emoji_category_places = 2131952282;
        public static int emoji_category_symbols = 2131952283;
        public static int emoji_default_skin_variant_title = 2131952284;
        public static int emoji_empty_state_title = 2131952285;
        public static int emoji_picker_title_react = 2131952286;

        private string() {
        }
    }
}
