/*
 * Builds analytics actions for the punch errors screen, under the path "Errors" and "Punch". A tap
 * on a punch item carries its type, and the screen presentation is a fixed value.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.asEventPropertyValue
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.punch.domain.model.PunchType

object PunchErrorsAnalyticsEvent {

    /**
     * The event name Punch item tapped is also used by the activity list, so only this path tells
     * the two apart.
     */
    private val eventPath = AnalyticsEventPath("Errors", "Punch")

    /**
     * Unlike the activity list version, no missing flag is sent; only the punch type, converted by
     * asEventPropertyValue.
     */
    fun createPunchItemTapped(punchType: PunchType): AnalyticsAction {
        return createUserEvent(
            eventPath = eventPath,
            eventName = "Punch item tapped",
            properties = mapOf("PunchType" to punchType.asEventPropertyValue)
        )
    }

    /**
     * Built once on first access and reused on every send.
     */
    val screenPresentation = createScreenPresentationEvent(
        eventPath = eventPath
    )
}
