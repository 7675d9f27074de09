/*
 * Analytics actions for the direct deposit onboarding task and its add-bank-account form. Fixed
 * events are built once as object properties on two private paths, one for the task screen and one
 * for DirectDeposit.AddBankAccount. The routing and account number prompts have separate paths,
 * and the card tap uses Home. The only event built per call is addBankAccountTypePicked, which
 * names the event after the picked AccountType through a private extension.
 */
package com.brivivio.zalratra.onboardingpresentation.analytics

import com.brivivio.zalratra.analytics.domain.AnalyticsEventPath
import com.brivivio.zalratra.analytics.domain.createBusinessErrorEvent
import com.brivivio.zalratra.analytics.domain.createScreenPresentationEvent
import com.brivivio.zalratra.analytics.domain.createUserEvent
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.onboardingpresentation.directdeposit.AccountType

/**
 * Screen name used only by the main path; child screens spell out the DirectDeposit prefix in
 * their own literals.
 */
private const val ANALYTICS_SCREEN_DIRECT_DEPOSIT = "DirectDeposit"

internal object DirectDepositAnalytics {
    private val directDepositEventPath = AnalyticsEventPath(ANALYTICS_SCREEN_DIRECT_DEPOSIT, "Onboarding")

    private val addBankAccountEventPath = AnalyticsEventPath("DirectDeposit.AddBankAccount", "Onboarding")

    val analyticsDirectDepositHomeClick = createUserEvent(
        AnalyticsEventPath("Home", "Onboarding"),
        "Direct deposit card tapped",
    )

    val directDepositPresentation = createScreenPresentationEvent(directDepositEventPath)

    /**
     * A new action is built on each call. Example: AccountType.Savings gives a user event on the
     * add-bank-account path named "Savings option picked".
     */
    fun addBankAccountTypePicked(accountType: AccountType): AnalyticsAction {
        return createUserEvent(addBankAccountEventPath, accountType.getAccountTypeEventName())
    }

    val directDepositEditAccountClick = createUserEvent(
        directDepositEventPath,
        "Edit bank account button tapped",
    )

    val directDepositEditTaskClick = createUserEvent(
        directDepositEventPath,
        "Edit Task button tapped",
    )

    val addBankAccountClick = createUserEvent(
        directDepositEventPath,
        "Add bank account button tapped",
    )

    val directDepositCloseButtonClick = createUserEvent(
        directDepositEventPath,
        "Close button tapped",
    )

    val directDepositCompleteTaskButtonClick = createUserEvent(
        directDepositEventPath,
        "Complete task button tapped",
    )

    val directDepositOptOutCheckboxClick = createUserEvent(
        directDepositEventPath,
        "Opt out of Direct deposit check box tapped",
    )

    val addBankAccountCloseButtonClick = createUserEvent(
        addBankAccountEventPath,
        "Close button tapped",
    )

    val addBankAccountPresentation = createScreenPresentationEvent(addBankAccountEventPath)

    val addBankAccountSaveButtonClick = createUserEvent(
        addBankAccountEventPath,
        "Save button tapped",
    )

    /**
     * Raised on the form's own path, unlike the custom fields error, so it carries no TaskType
     * property.
     */
    val addBankAccountInvalidFormViolation =
        createBusinessErrorEvent(addBankAccountEventPath, "Correct the errors and try again")

    val addBankAccountRoutingNumberInfoClick = createUserEvent(
        addBankAccountEventPath,
        "Routing number prompt tapped",
    )

    val addBankAccountAccountNumberInfoClick = createUserEvent(
        addBankAccountEventPath,
        "Account number prompt tapped",
    )

    /**
     * Prompt screens get their own paths, separate from the add-bank-account path their info taps
     * are logged on.
     */
    val routingNumberPromptPresentation = createScreenPresentationEvent(
        AnalyticsEventPath("DirectDeposit.RoutingNumber", "Onboarding")
    )

    val accountNumberPromptPresentation = createScreenPresentationEvent(
        AnalyticsEventPath("DirectDeposit.AccountNumber", "Onboarding")
    )

    /**
     * The when has no else, so a new AccountType value will not compile until it is given an event
     * name here.
     */
    private fun AccountType.getAccountTypeEventName(): String {
        return when (this) {
            AccountType.Checking -> "Checking option picked"
            AccountType.Savings -> "Savings option picked"
            AccountType.Pay -> "Pay card option picked"
        }
    }
}
