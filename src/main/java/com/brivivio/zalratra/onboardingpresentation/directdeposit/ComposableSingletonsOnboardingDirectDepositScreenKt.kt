/*
 * Holds fixed composable lambdas that render the direct-deposit screen in sample states. There are
 * small pieces for an opt-out warning callout, a bank icon and an edit pencil icon, plus two full
 * Content renderings. Each Content lambda builds a Loaded UI state and passes a matching opt-out
 * checkbox lambda through optOutContent. The first pairing shows an existing checking account with
 * the box unchecked, and the second shows no account with the user opted out and the box checked.
 * All callbacks are no-ops, so these compositions only display state and ignore interaction.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.list.PctyLeadingContent
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.CheckboxFormField

@Suppress("ktlint:standard:property-naming")
internal object `ComposableSingletons$OnboardingDirectDepositScreenKt` {
    /**
     * The receiver is AnimatedVisibilityScope, so this lambda can only be invoked with such a
     * scope, for example inside an AnimatedVisibility content block. The bottom padding separates
     * the callout from whatever follows it.
     */
    val `lambda$_1403956109`: @Composable AnimatedVisibilityScope.() -> Unit = {
        PctyCallout(
            text = stringResource(R.string.onboarding_direct_deposit_optout_warning),
            calloutType = CalloutType.Info,
            modifier = Modifier
                .testTag(OnboardingDirectDepositTestIds.optOutWarningBanner)
                .padding(bottom = spacing.space_xl),
        )
    }
    /**
     * Bank icon inside a circle, sized to AvatarSize.Default so it lines up with other
     * avatar-sized leading content. Its content description is left null.
     */
    val `lambda$_480790381`: @Composable PctyLeadingContent.() -> Unit = {
        CircleIcon(
            icon = com.brivivio.zalratra.designsystem.R.drawable.ic_bank_house,
            contentDescription = null,
            background = legacyGraphite200,
            tint = legacyTextLight,
            modifier = Modifier
                .testTag(OnboardingDirectDepositTestIds.accountCardIcon)
                .size(AvatarSize.Default.size),
        )
    }
    /**
     * Unlike the bank icon, this pencil icon carries a localized content description, so
     * accessibility services can announce the edit action.
     */
    val `lambda$2084307434`: @Composable () -> Unit = {
        Icon(
            painter = painterResource(
                id = com.brivivio.zalratra.designsystem.R.drawable.ic_edit_pencil,
            ),
            contentDescription = stringResource(R.string.onboarding_form_dropdown_item_edit),
            modifier = Modifier
                .testTag(OnboardingDirectDepositTestIds.accountCardEditButton),
            tint = legacyTextLight,
        )
    }

    /**
     * Unchecked opt-out checkbox. The label resource receives the literal "direct deposit info" as
     * its format argument.
     */
    val `lambda$_1238687732` = @Composable {
        CheckboxFormField(
            label = stringResource(
                R.string.onboarding_task_detail_container_opt_out_label,
                "direct deposit info",
            ),
            onCheckedChange = {},
            isChecked = false,
            modifier = Modifier.padding(vertical = spacing.space_xl),
            enabled = true,
        )
    }

    val `lambda$_163871649` = @Composable {

        // The state has an active checking account on file and leaves isOpted unset, unlike the
        // opted-out state further down.
        val uiState = OnboardingDirectDepositViewModel.UiState.Loaded(
            uiData = OnboardingDirectDepositViewModel.UiData(
                bankAccount = Account(
                    accountNickName = "My account",
                    name = "John Doe",
                    routingNumber = "123123",
                    accountNumber = "123456",
                    id = "a8bs-12bg-556p",
                    active = true,
                    type = AccountType.Checking,
                ),
            ),
            isMandatory = true,
        )

        // optOutContent gets the unchecked checkbox, which agrees with this state having an
        // account and no opt-out.
        Content(
            uiState = uiState,
            onAddBankAccountClick = {},
            onBackClick = {},
            onMoreOptionsSelect = {},
            onDismissAccountOverflowMenu = {},
            optOutContent = `lambda$_1238687732`,
        )
    }

    /**
     * Same checkbox as the one above but checked, matching the opted-out state it is handed to.
     */
    val `lambda$1998814451` = @Composable {
        CheckboxFormField(
            label = stringResource(
                R.string.onboarding_task_detail_container_opt_out_label,
                "direct deposit info",
            ),
            onCheckedChange = {},
            isChecked = true,
            modifier = Modifier.padding(vertical = spacing.space_xl),
            enabled = true,
        )
    }

    val `lambda$_1221336762` = @Composable {

        // bankAccount is null and isOpted is true, which describes a mandatory task the user opted
        // out of with no account on file.
        val uiState = OnboardingDirectDepositViewModel.UiState.Loaded(
            uiData = OnboardingDirectDepositViewModel.UiData(
                isOpted = true,
                bankAccount = null,
            ),
            isMandatory = true,
        )

        // The checked checkbox is passed here, so the visible box agrees with isOpted in this
        // state.
        Content(
            uiState = uiState,
            onAddBankAccountClick = {},
            onBackClick = {},
            onMoreOptionsSelect = {},
            onDismissAccountOverflowMenu = {},
            optOutContent = `lambda$1998814451`,
        )
    }
}
