/*
 * Holds the fixed analytics actions for a single punch record, under the path "Activity.Record"
 * and "Punch". Every member is a value built once on first access, and none carries properties.
 */
package com.brivivio.zalratra.punchimpl.domain.model.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent

object PunchActivityRecordAnalyticsEvent {

    /**
     * The dotted first part places this screen beneath "Activity". Event names repeat across
     * objects, such as Floating button tapped, so only this path tells them apart.
     */
    private val eventPath = AnalyticsEventPath("Activity.Record", "Punch")

    val backButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Back button tapped"
    )
    val floatingButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Floating button tapped"
    )
    val moreButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "More button tapped"
    )
    val editPunchButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Edit punch button tapped"
    )
    val deletePunchButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Delete punch button tapped"
    )
    val screenPresentation = createScreenPresentationEvent(
        eventPath = eventPath
    )
    /**
     * The confirm and deny answers to the cancel correction prompt are separate events, so the two
     * answers are counted apart.
     */
    val confirmCancelCorrectionRequestButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Confirm cancel correction request button tapped"
    )
    val denyCancelCorrectionRequestButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Deny cancel correction request button tapped"
    )
    val closeButtonTapped = createUserEvent(
        eventPath = eventPath,
        eventName = "Close button tapped"
    )
}
