/*
 * Maps each welcome-message element kind to its lowercase analytics string value.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

enum class AnalyticsWelcomeMessageElementType(val value: String) {
    Message("message"),
    Video("video"),
    Image("image")
}
