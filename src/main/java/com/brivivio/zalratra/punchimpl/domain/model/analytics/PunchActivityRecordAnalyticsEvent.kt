package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

/**
 * Punch record screen events. All are fixed, carry no properties, and are built once when the
 * object first loads, so every send reuses the same instance.
 */
object PunchActivityRecordAnalyticsEvent {

    private val eventPath = AnalyticsEventPath("Activity.Record", "Punch")

    val backButtonTapped = createUserEvent(
        path = eventPath,
        task = "Back button tapped"
    )
    val floatingButtonTapped = createUserEvent(
        path = eventPath,
        task = "Floating button tapped"
    )
    val moreButtonTapped = createUserEvent(
        path = eventPath,
        task = "More button tapped"
    )
    val editPunchButtonTapped = createUserEvent(
        path = eventPath,
        task = "Edit punch button tapped"
    )
    val deletePunchButtonTapped = createUserEvent(
        path = eventPath,
        task = "Delete punch button tapped"
    )
    val screenPresentation = createScreenPresentationEvent(
        path = eventPath
    )
    /**
     * The confirm and deny pair records both answers to cancelling a correction request, so their
     * task names must stay distinct.
     */
    val confirmCancelCorrectionRequestButtonTapped = createUserEvent(
        path = eventPath,
        task = "Confirm cancel correction request button tapped"
    )
    val denyCancelCorrectionRequestButtonTapped = createUserEvent(
        path = eventPath,
        task = "Deny cancel correction request button tapped"
    )
    val closeButtonTapped = createUserEvent(
        path = eventPath,
        task = "Close button tapped"
    )
}
