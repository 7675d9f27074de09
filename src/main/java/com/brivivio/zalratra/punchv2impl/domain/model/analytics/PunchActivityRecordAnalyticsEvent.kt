/*
 * Declares the fixed user events for a single punch record, with "Activity.Record" passed to
 * PunchAnalyticsV2Tracker. None of them carry properties, so each is a val created once along with
 * the object.
 */
package com.brivivio.zalratra.punchv2impl.domain.model.analytics

import com.brivivio.zalratra.punchv2impl.domain.model.analytics.tracker.PunchAnalyticsV2Tracker

internal object PunchActivityRecordAnalyticsEvent : PunchAnalyticsV2Tracker("Activity.Record") {
    val backButtonTapped = createUserEvent("Back button tapped")

    val floatingButtonTapped = createUserEvent("Floating button tapped")

    val moreButtonTapped = createUserEvent("More button tapped")

    val editPunchButtonTapped = createUserEvent("Edit punch button tapped")

    val deletePunchButtonTapped = createUserEvent("Delete punch button tapped")

    /**
     * Confirm and deny are separate events, so the user's choice shows in the event name rather
     * than in a property.
     */
    val confirmCancelCorrectionRequestButtonTapped = createUserEvent("Confirm cancel correction request button tapped")

    val denyCancelCorrectionRequestButtonTapped = createUserEvent("Deny cancel correction request button tapped")

    val closeButtonTapped = createUserEvent("Close button tapped")
}
