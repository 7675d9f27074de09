package com.brivivio.zalratra.videohubimpl;

/**
 * Class used to reference VideoHubImpl module resources.
 */
public final class R {

    private R() {

    }

    public static final class drawable {
        public static int img_empty_videohub_state = 2131231894;

        private drawable() {

        }
    }
}
