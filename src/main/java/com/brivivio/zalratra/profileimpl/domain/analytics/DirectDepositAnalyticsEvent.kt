/*
 * Holds fixed, prebuilt events for the direct deposit screen: one screen presentation and two user
 * actions, all named by AnalyticsEvent("DirectDeposit").
 */
package com.brivivio.zalratra.profileimpl.domain.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEvent

object DirectDepositAnalyticsEvent : AnalyticsEvent("DirectDeposit") {
    val screenPresentation = createScreenPresentation()
    val backButtonTapped = createUserAction(actionName = "Back button tapped")
    val addBankAccountsButtonTapped = createUserAction(actionName = "Add bank accounts button tapped")
}
