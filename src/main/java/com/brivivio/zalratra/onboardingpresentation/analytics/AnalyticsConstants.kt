package com.brivivio.zalratra.onboardingpresentation.analytics

// Analytics module name
internal const val ANALYTICS_MODULE = "Onboarding"

// Analytics screen names
internal const val ANALYTICS_SCREEN_HOME = "Home"
