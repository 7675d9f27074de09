package com.brivivio.zalratra.search;

public final class R {
    private R() {
    }

    public static final class string {
        public static int search_input_placeholder = 2131954536;
        public static int search_screen_title = 2131954538;

        private string() {
        }
    }
}
