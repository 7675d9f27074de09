package com.brivivio.zalratra.onboardingpresentation.components

/**
 * Enumeration representing the state of a banner.
 */
enum class BannerState {
    Locked,
    Pending,
    Declined,
    Completed,
    Waived,
    ViewOnly,
    /**
     * None is an explicit value, giving a non-null way to show no banner.
     */
    None,
}
