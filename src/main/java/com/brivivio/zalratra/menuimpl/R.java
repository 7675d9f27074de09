package com.brivivio.zalratra.menuimpl;

public final class R {
    private R() {}

    public static final class integer {
        // Grid column count for all menu views
        public static int grid_column_count = 2131427340;

        private integer() {}
    }
}
