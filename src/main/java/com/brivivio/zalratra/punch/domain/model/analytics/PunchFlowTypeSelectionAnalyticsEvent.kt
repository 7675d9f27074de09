/*
 * Holds the analytics actions for the punch type selection screen. Functions build actions that
 * attach the chosen punch type's code or the state of the manual punch toggle.
 */
package com.brivivio.zalratra.punch.domain.model.analytics

import com.brivivio.zalratra.punch.domain.model.PunchState
import com.zalratra.analyticsdomain.AnalyticsEvent
import com.zalratra.analyticsdomain.utils.asEventPropertyValue

object PunchFlowTypeSelectionAnalyticsEvent : AnalyticsEvent("PunchFlow.TypeSelection") {

    val closeButtonTapped = createCloseButtonTappedUserAction()

    /**
     * Sends the punch type's code, converted by asEventPropertyValue, rather than the type
     * itself.
     */
    fun createNextButtonTapped(punchType: PunchState.PunchType) =
        createUserAction("Next button tapped", mapOf("PunchType" to punchType.code.asEventPropertyValue))

    /**
     * Sends the checkbox state under the Checked key as the string "true" or "false".
     */
    fun createManualPunchTypeTapped(checked: Boolean) =
        createUserAction("Manual punch type tapped", mapOf("Checked" to checked.toString()))

    val screenPresentation = createScreenPresentation()
}
