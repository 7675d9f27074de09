/*
 * Central set of UI test identifiers for the direct-deposit onboarding screens, grouped by the
 * element they mark: inputs, buttons, the account card, banners and the single-account explanation
 * sheet. Most entries wrap a dotted string in NativeTestId.Tag, and SingleAccountExplanation
 * applies two of them through its testTag modifiers. The checking and savings options are the only
 * entries built from string resources through NativeTestId.Text.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import com.brivivio.zalratra.corepresentation.utils.NativeTestId
import com.brivivio.zalratra.onboardingpresentation.R

object OnboardingDirectDepositTestIds {
    /**
     * Tag names follow the pattern onboarding.direct_deposit.<element>.<kind>, so a new id should
     * keep that prefix and stay unique within this object.
     */
    val accountNameInput = NativeTestId.Tag("onboarding.direct_deposit.account_name.input")
    val accountNumberInput = NativeTestId.Tag("onboarding.direct_deposit.account_number.input")
    val confirmAccountNumberInput =
        NativeTestId.Tag("onboarding.direct_deposit.confirm_account_number.input")
    val routingNumberInput = NativeTestId.Tag("onboarding.direct_deposit.routing_number.input")
    val addAccountButton = NativeTestId.Tag("onboarding.direct_deposit.add_account.button")

    /**
     * The three account-card ids mark the name, icon and edit button of the card that shows an
     * added account.
     */
    val accountCardName = NativeTestId.Tag("onboarding.direct_deposit.account_card.name")
    val accountCardIcon = NativeTestId.Tag("onboarding.direct_deposit.account_card.icon")
    val accountCardEditButton =
        NativeTestId.Tag("onboarding.direct_deposit.account_card.edit_button")

    // NICKNAME
    val accountNicknameInput = NativeTestId.Tag("onboarding.direct_deposit.account_nickname.input")

    // SAVE
    val saveAccountButton = NativeTestId.Tag("onboarding.direct_deposit.save_account.button")

    // SINGLE ACCOUNT EXPLANATION
    val singleAccountExplanationContainer =
        NativeTestId.Tag("onboarding.direct_deposit.single_account_explanation.container")
    /**
     * The explanation's container and close-button ids are attached in SingleAccountExplanation,
     * so renaming them only needs changes here.
     */
    val singleAccountExplanationCloseButton =
        NativeTestId.Tag("onboarding.direct_deposit.single_account_explanation.close_button")

    // ACCOUNT TYPE
    val accountTypeDropdown = NativeTestId.Tag("onboarding.direct_deposit.account_type.dropdown")
    /**
     * These two are declared as NativeTestId rather than the inferred subtype and point at the
     * dropdown option strings rather than a tag, so changing those string resources also changes
     * what these ids refer to.
     */
    val checkingAccountOption: NativeTestId =
        NativeTestId.Text(R.string.onboarding_direct_deposit_account_checking)
    val savingAccountOption: NativeTestId = NativeTestId.Text(R.string.onboarding_direct_deposit_account_savings)

    // ADD ACCOUNT SCROLLABLE CONTAINER
    val addAccountScrollableContainer =
        NativeTestId.Tag("onboarding.direct_deposit.add_account.scrollable_container")

    // ADD ACCOUNT ERROR BANNER
    val addAccountErrorBanner =
        NativeTestId.Tag("onboarding.direct_deposit.add_account.error_banner")

    // OPT OUT WARNING BANNER
    val optOutWarningBanner =
        NativeTestId.Tag("onboarding.direct_deposit.opt_out.warning_banner")

    // LABEL AT TOP OF ACCOUNT INFO SCREENS
    val accountInfoLabel =
        NativeTestId.Tag("onboarding.direct_deposit.account_info.label")

    // ONBOARDING DIRECT DEPOSIT INSTRUCTIONAL TEXT
    val instructionalText =
        NativeTestId.Tag("onboarding.direct_deposit.instructional_text")
}
