package com.brivivio.zalratra.onboardingdata;

/**
 * Empty R class for the onboardingdata library, which defines no resources.
 */
public final class R {
    private R() {}
}
