package com.brivivio.zalratra.earnedwageaccessimpl;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int payactiv_logo_light_background = 2131231997;

        private drawable() {
        }
    }
}
