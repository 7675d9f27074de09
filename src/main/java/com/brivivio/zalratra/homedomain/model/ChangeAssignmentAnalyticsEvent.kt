/*
 * Declares analytics events for the ChangeAssignment screen, including the outcome of its update
 * request. Success events tag the payload with which kind of switch-account result came back, and
 * failures carry the thrown error.
 */
package com.brivivio.zalratra.homedomain.model

import com.brivivio.zalratra.homedomain.usecases.userprofile.SwitchAccountUiResult
import com.brivivio.zalratra.homedomain.usecases.userprofile.UserSessionResult
import com.brivivio.zalratra.homedomain.usecases.userprofile.WebLoginResult
import com.zalratra.analyticsdomain.AnalyticsEvent

object ChangeAssignmentAnalyticsEvent : AnalyticsEvent("ChangeAssignment") {
    val screenPresentation = createScreenPresentation()
    val closeButtonTapped = createCloseButtonTappedUserAction()
    val saveButtonTapped = createUserAction("Save button tapped")

    fun createUpdateRequestFailed(failureReason: Throwable) = createBusinessError(
        name = "Update request failed",
        failureReason
    )

    /**
     * The when has no else branch, so it compiles only while SwitchAccountUiResult's subtypes are
     * exactly these two; adding one forces a new label here.
     */
    fun createUpdateRequestSuccess(switchAccountUiResult: SwitchAccountUiResult) = createBusinessAction(
        name = "Update request success",
        payload = mapOf(
            "ResponseType" to when(switchAccountUiResult) {
                is UserSessionResult -> "userSession"
                is WebLoginResult -> "loginSession"
            }
        )
    )
}
