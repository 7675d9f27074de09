package com.brivivio.zalratra.onboardingpresentation.analytics

// Analytics module name
internal const val ANALYTICS_MODULE = "Onboarding"

