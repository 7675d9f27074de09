package com.brivivio.zalratra.onboardingpresentation.customfields

/**
 * The id of the onboarding task whose custom fields the screen shows.
 */
typealias TaskId = String
