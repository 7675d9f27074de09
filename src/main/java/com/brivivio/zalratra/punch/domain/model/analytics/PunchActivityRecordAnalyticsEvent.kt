/*
 * Declares fixed user actions and a screen presentation for the "Punch.Activity.Record" analytics
 * event, each built once as an object property through factories inherited from AnalyticsEvent.
 * None take parameters, so each property holds a single instance created when the object
 * initializes.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.zalratra.analyticsdomain.AnalyticsEvent

object PunchActivityRecordAnalyticsEvent : AnalyticsEvent("Punch.Activity.Record") {

    val backButtonTapped =
        createUserAction("Back button tapped")

    val floatingButtonTapped =
        createUserAction("Floating button tapped")

    val moreButtonTapped =
        createUserAction("More button tapped")

    val editPunchButtonTapped =
        createUserAction("Edit punch button tapped")

    val deletePunchButtonTapped =
        createUserAction("Delete punch button tapped")

    val screenPresentation =
        createScreenPresentation()

    val confirmCancelCorrectionRequestButtonTapped =
        createUserAction("Confirm cancel correction request button tapped")

    val denyCancelCorrectionRequestButtonTapped =
        createUserAction("Deny cancel correction request button tapped")

    /**
     * Uses the base class's dedicated close-button factory instead of createUserAction with a
     * name.
     */
    val closeButtonTapped =
        createCloseButtonTappedUserAction()
}
