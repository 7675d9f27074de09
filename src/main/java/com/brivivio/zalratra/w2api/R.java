package com.brivivio.zalratra.w2api;

/**
 * Class used to reference W-2 API module resources.
 */
public final class R {

    private R() {

    }

    public static final class string {
        public static int w2_tax_banner_button = 2131955249;
        public static int w2_tax_banner_title = 2131955250;
        public static int w2_tax_provider_primary_button = 2131955251;
        public static int w2_tax_provider_secondary_button = 2131955252;
        public static int w2_tax_provider_subtitle = 2131955253;
        public static int w2_tax_provider_title = 2131955254;

        private string() {

        }
    }
}
