/*
 * Maps each video kind to the lowercase string used as its analytics value.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

enum class AnalyticsVideoType(val value: String) {
    Embedded("embedded"),
    Link("link"),
    Custom("custom")
}
