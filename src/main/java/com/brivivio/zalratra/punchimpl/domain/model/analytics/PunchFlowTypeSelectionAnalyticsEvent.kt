package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.extensions.getAsEventPropertyValue
import com.brivivio.zalratra.punch.domain.model.PunchType

object PunchFlowTypeSelectionAnalyticsEvent {

    private val eventPath = AnalyticsEventPath(
        relativePath = "PunchFlow.TypeSelection",
        featureName = "Punch",
    )

    val closeButtonTapped = createUserEvent(eventPath, "Close button tapped")

    /**
     * The punch type goes through getAsEventPropertyValue rather than being passed as the
     * PunchType itself.
     */
    fun createNextButtonTapped(code: PunchType) = createUserEvent(
        eventPath = eventPath,
        subjectName = "Next button tapped",
        eventProperties = mapOf("PunchType" to code.getAsEventPropertyValue()),
    )

    /**
     * checked is sent as "true" or "false" through toString. It is whatever state the caller
     * passes in.
     */
    fun createManualPunchTypeTapped(checked: Boolean) = createUserEvent(
        eventPath = eventPath,
        subjectName = "Manual punch type tapped",
        eventProperties = mapOf("Checked" to checked.toString()),
    )

    val screenPresentation = createScreenPresentationEvent(eventPath)
}
