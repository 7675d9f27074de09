/*
 * Defines the events for the change assignment screen, all built with the inherited
 * AnalyticsEvent("ChangeAssignment") builders.
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object ChangeAssignmentAnalyticsEvent : AnalyticsEvent("ChangeAssignment") {
    /**
     * These events are built once, when the object first initializes, and are then reused.
     */
    val screenPresentation = createScreenPresentation()
    val closeButtonTapped = createCloseButtonTappedUserAction()
    val saveButtonTapped = createUserAction(actionName = "Save button tapped")

    fun createUpdateRequestFailed(failureReason: Throwable) = createBusinessError(
        name = "Update request failed",
        failureReason = failureReason,
    )

    /**
     * The ResponseType property is "userSession" when wasSuccess is true and "loginSession" when
     * it is false.
     */
    fun createUpdateRequestSuccess(wasSuccess: Boolean) = createBusinessAction(
        name = "Update request success",
        properties = mapOf("ResponseType" to if (wasSuccess) "userSession" else "loginSession"),
    )
}
