package com.brivivio.zalratra.companylinksimpl;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static int img_empty_state = 2131231893;

        private drawable() {
        }
    }
}
