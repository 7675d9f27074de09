/*
 * Declares analytics events for the DirectDeposit screen: presentation, back navigation, and taps
 * to edit or add bank accounts.
 */
package com.brivivio.zalratra.homedomain.model

import com.zalratra.analyticsdomain.AnalyticsEvent

object DirectDepositAnalyticsEvent : AnalyticsEvent("DirectDeposit") {
    val screenPresentation = createScreenPresentation()
    val backButtonTapped = createUserAction("Back button tapped")
    val editBankAccountsButtonTapped = createUserAction("Edit bank accounts button tapped")
    val addBankAccountsButtonTapped = createUserAction("Add bank accounts button tapped")
}
