/*
 * Holds the screen name shared by self-service profile analytics paths.
 */
@file:JvmName("SelfServiceProfileAnalyticsKt")

package com.brivivio.zalratra.onboardingpresentation.analytics

const val ANALYTICS_SCREEN_SELF_SERVICE_PROFILE = "SelfServiceProfile"
