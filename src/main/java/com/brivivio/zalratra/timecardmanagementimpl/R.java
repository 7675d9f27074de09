package com.brivivio.zalratra.timecardmanagementimpl;

/**
 * Class used to reference TimeCard Management module resources.
 */
public final class R {

    private R() {
    }

    public static final class drawable {
        public static int image_empty_schedule = 2131231873;
        public static int image_no_activities = 2131231877;

        private drawable() {

        }
    }

}
