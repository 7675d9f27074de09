/*
 * Builds events for the e-sign agreement screen. This object does not extend AnalyticsEvent, so it
 * uses only the path-based helpers with ESignAgreement/Profile.
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createPrehireProperty
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent

object EsignAgreementAnalytics {
    private val eventPath = AnalyticsEventPath("ESignAgreement", "Profile")

    /**
     * Unlike the other screens, this one has no non-prehire branch; isPrehire only sets the
     * attached property.
     */
    fun createScreenPresentation(isPrehire: Boolean) =
        createScreenPresentationEvent(eventPath, properties = createPrehireProperty(isPrehire))

    /**
     * The load failure is logged on a path with a null first part under Profile, not on eventPath,
     * and failureReason may be null.
     */
    fun createRequestFailed(failureReason: Throwable?, isPrehire: Boolean) =
        createBusinessErrorEvent(
            eventPath = AnalyticsEventPath(null, "Profile"),
            eventName = "Failed to load E-Sign Agreement",
            failureReason = failureReason,
            properties = createPrehireProperty(isPrehire),
        )
}
