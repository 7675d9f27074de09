package com.brivivio.zalratra.corepresentation.components

/**
 * Represents duration options for a banner.
 */
enum class BannerDuration(val durationInMs: kotlin.Long) {
    /** 4000ms */
    Short(4_000),

    /** 6000ms */
    Medium(6_000),

    /** 10000ms */
    Long(10_000),

    /**
     * MAX LONG MILLIS ms
     *
     * [Indefinite] prevents the banner from being dismissed until the user explicitly dismisses it.
     */
    Indefinite(kotlin.Long.MAX_VALUE),
}
