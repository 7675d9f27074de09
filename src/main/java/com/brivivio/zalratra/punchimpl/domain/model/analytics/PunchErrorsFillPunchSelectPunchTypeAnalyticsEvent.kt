/*
 * Holds two fixed analytics actions, the close tap and the screen presentation. Both sit under
 * "Errors.FillPunch.SelectPunchType" and "Punch", and are built once on first access.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchErrorsFillPunchSelectPunchTypeAnalyticsEvent {

    private val eventPath = AnalyticsEventPath("Errors.FillPunch.SelectPunchType", "Punch")

    val closeButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Close button tapped"
    )
    val screenPresentation = createScreenPresentationEvent(
        eventPath = eventPath
    )
}
