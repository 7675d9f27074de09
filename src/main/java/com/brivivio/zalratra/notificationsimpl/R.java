package com.brivivio.zalratra.notificationsimpl;

public final class R {
    private R() {}

    public static final class drawable {
        public static int image_notifications_empty = 2131231878;

        private drawable() {}
    }
}
