package com.brivivio.zalratra.onboardingpresentation.domain

/** Thrown when the onboarding feature is disabled. */
object FeatureDisabledException : Throwable()
