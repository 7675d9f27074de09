/*
 * Builds the Compose screen where a user cashes out rewards. It enters an amount, picks a
 * destination bank account and submits. The public composable resolves the view model through Koin
 * with the navigation arguments. It feeds the collected UiState into a stateless overload,
 * forwards the account id returned by the picker, and turns one-off view-model events into
 * navigation. The stateless overload and its helpers only read UiState and call back through
 * RewardsCashOutScreenContract, which the view model implements. That lets the previews drive the
 * same layout with fixed dummy state and no-op callbacks. While a redeem request is loading, the
 * system back press and the close icon are both suppressed.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.relocation.BringIntoViewRequester
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.components.PctyAmountInput
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyLoadingContent
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.SecurityRedirectNavArgs
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.navargs.recognition.RewardsCashOutNavArgs
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.R as DesignR
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBarHeight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.rewards.BankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.BankAccountPickerScreenDestination
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.RewardsCashOutViewModel.UiState
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.cashout.RewardsCashOutViewModel.UiState.RedeemProcess
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.AddBankAccountCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.components.WaitForPaycheckCallout
import com.brivivio.zalratra.recognitionandrewards.presentation.rewards.model.BankAccountUiState
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

import java.math.BigDecimal
import java.util.Currency
import java.util.Locale
import java.util.UUID

import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Entry point used by navigation. It wires the view model, the picker result, the event stream and
 * the back handler around the stateless layout below. A true result reaches the previous screen
 * only through the success event.
 */
@Composable
fun RewardsCashOutScreen(
    navigator: ScreenNavigator,
    navArgs: RewardsCashOutNavArgs,
    resultNavigator: ResultBackNavigator<Boolean>,
    resultRecipient: ResultRecipient<BankAccountPickerScreenDestination, String>
) {
    val scope: Scope = if (RewardsCashOutViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with the given message when no store owner is in composition, because the view
    // model cannot be stored or reused without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembers the parameter lambda so recompositions reuse one instance until navArgs change.
    // The args are wrapped as the single injected parameter for the view model.
    val parameters = remember(navArgs) {
        { ParametersHolder(mutableListOf<Any?>(navArgs)) }
    }
    // Looks up the view model in the owner's store, creating it on first use. An instance already
    // held in the store is returned as is, so the parameters matter only when the model is first
    // built.
    val model = resolveViewModel(
        RewardsCashOutViewModel::class,
        viewModelStoreOwner.viewModelStore,
        extras = defaultExtras(viewModelStoreOwner),
        scope = scope,
        parameters = parameters
    )
    // Lifecycle-aware state. Its value is also read inside the back handler at press time, so the
    // check there always sees the latest redeem status.
    val uiState = model.uiState.collectAsStateWithLifecycle()

    // The String returned by the bank account picker is handed to onBankAccountSelected, which
    // updates the selected account in UiState.
    resultRecipient.onNavResultValue(model::onBankAccountSelected)

    // Collects one-off UI events only while the screen is at least started
    val uiEvent = model.uiEvent
    // The lifecycle is captured outside the effect so repeatOnLifecycle can stop collecting when
    // the screen drops below STARTED and resume when it returns.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow instance, so collection restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is RewardsCashOutViewModel.UiEvent.ExpandBankAccountList ->
                        navigator.navigate(BankAccountPickerScreenDestination())
                    is RewardsCashOutViewModel.UiEvent.NavigateToAddBankAccount ->
                        navigator.navigate(
                            destination = DestinationTo.SecurityArea.Container(
                                navArgs = SecurityRedirectNavArgs(
                                    destination = DestinationTo.Profile.DirectDeposit,
                                ),
                            ),
                        )
                    // Sends true back to the caller only after a successful cash-out; a plain
                    // back pops without sending any result.
                    is RewardsCashOutViewModel.UiEvent.NavigateBackWithSuccessResult ->
                        resultNavigator.navigateBack(result = true)
                    is RewardsCashOutViewModel.UiEvent.NavigateUp -> resultNavigator.navigateBack()
                }
            }
        }
    }

    // Passes the model itself as the contract, so every user action in the layout goes straight to
    // the view model.
    RewardsCashOutScreen(
        state = uiState.value,
        contract = model
    )

    // Disable the back button while a request is in progress in order to respond to the result of the ongoing call.
    BackHandler {
        // While a redeem request is loading the press is consumed and ignored. Otherwise the model
        // decides how to leave, which ends in a NavigateUp event.
        if (!uiState.value.redeemProcess.isRedeemInLoadingState) {
            model.onBack()
        }
    }
}

/**
 * Stateless layout shared by the real screen and the previews. It only renders UiState and
 * forwards clicks to the contract.
 */
@Composable
private fun RewardsCashOutScreen(
    state: UiState,
    contract: RewardsCashOutScreenContract,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    Text(text = stringResource(R.string.rnr_rewards_cash_out_title))
                },
                backgroundColor = legacyBackgroundWhite,
                titleAlignment = Alignment.CenterStart,
                actions = {
                    // The close icon is hidden while redeeming, matching the blocked system back
                    // press.
                    if (!state.redeemProcess.isRedeemInLoadingState) {
                        // Closing goes through the contract rather than popping directly, so the
                        // model handles it like any other exit.
                        PctyTopBarActionIcon(
                            painter = painterResource(DesignR.drawable.ic_close),
                            contentDescription = null,
                            onClick = contract::onCloseButtonClick
                        )
                    }
                }
            )
        },
        content = { ScreenContent(state = state, contract = contract) },
        backgroundColor = legacyBackgroundWhite,
    )
}

@Composable
@OptIn(ExperimentalFoundationApi::class)
@Suppress("LongMethod")
private fun ScreenContent(
    state: UiState,
    contract: RewardsCashOutScreenContract,
) {
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // Shows the banner only while redeemProcess is an Error. For any other state the cast
            // yields null and the banner is hidden. The same Error state also puts the amount
            // input into its error styling.
            PctyAnimatedNullableVisibility((state.redeemProcess as? RedeemProcess.Error)?.message) { message ->
                ErrorBanner(message = message.asString())
            }

            // Callouts and the account selector exist only for the Loaded state. Any other
            // bankInfo state yields null here, so both are skipped.
            val bankInfoState =
                state.bankInfo as? RewardsCashOutViewModel.UiState.BankInfo.Loaded
            // A null callout renders nothing. Each non-null value maps to exactly one callout
            // composable.
            bankInfoState?.callout?.let { callout ->
                when (callout) {
                    BankAccountCallout.AddBankAccount -> {
                        // Only this callout has an action, which lets the model send the user to
                        // the secured direct-deposit flow.
                        AddBankAccountCallout(
                            modifier = Modifier.padding(spacing.space_xl),
                            onAddBankAccountButtonClick = contract::onAddBankAccountButtonClick
                        )
                    }

                    BankAccountCallout.WaitForPaycheck -> {
                        WaitForPaycheckCallout(modifier = Modifier.padding(spacing.space_xl))
                    }
                }
            }

            // The weight makes this column take the vertical space left over, so the amount block
            // sits centred between the callouts and the selector and button at the bottom.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(spacing.space_xl)
                    .fillMaxWidth(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Both requesters are remembered so the input keeps the same instances across
                // recompositions for focus and scroll-into-view handling.
                val focusRequester = remember { FocusRequester() }
                val bringIntoViewRequester = remember { BringIntoViewRequester() }
                // May be null when no software keyboard controller is available, hence the safe
                // call below.
                val keyboardController = LocalSoftwareKeyboardController.current

                // Each edit is reported through onRedeemValueChange, and the model sends back the
                // reformatted text. The confirm action only hides the keyboard and does not submit
                // anything. Editing is turned off whenever isAmountEditable is false.
                PctyAmountInput(
                    formattedAmount = state.redeemValues.formattedValueWithoutCurrencySymbol,
                    currencySymbol = state.redeemValues.valueToRedeem.currency.symbol,
                    isInErrorState = state.redeemProcess is RedeemProcess.Error,
                    focusRequester = focusRequester,
                    bringIntoViewRequester = bringIntoViewRequester,
                    onValueChange = contract::onRedeemValueChange,
                    onConfirmAmountClick = {
                        keyboardController?.hide()
                    },
                    maxLength = amountInputMaxLength,
                    isEnabled = state.isAmountEditable
                )

                // Shows the allowed range under the input. With the preview limits of 5 and 2500
                // USD, this is the text built from those two amounts.
                Text(
                    modifier = Modifier.padding(top = spacing.space_xs),
                    text = state.redeemTransferLimits.minAndMaxFormatted.asString(),
                    style = legacyBody2Regular,
                    color = legacyTextLight,
                )
            }

            // The selector appears only when the Loaded state has at least one account. With an
            // empty list, as in the add-account preview, only the callout guides the user.
            val accounts = bankInfoState?.accounts
            if (!accounts.isNullOrEmpty()) {
                // The current selection may be null, in which case the row shows just the label
                // and chevron. Expanding is blocked while a redeem is loading.
                BankAccountSelector(
                    state = state.bankInfo.selected,
                    enabled = !state.redeemProcess.isRedeemInLoadingState,
                    onClick = contract::onBankAccountExpandClick
                )
            }

            Divider(modifier = Modifier.padding(top = spacing.space_xl))
            // The label is the formatted amount with its currency symbol, so the button reads as
            // the sum being cashed out. It shows a spinner while loading and is disabled whenever
            // the model reports the next step unavailable.
            PctyButton(
                modifier = Modifier.padding(spacing.space_xl),
                type = PctyButtonType.Common.Primary,
                isDisabled = !state.isNextButtonEnabled,
                width = PctyButtonWidth.Fill,
                isLoading = state.redeemProcess.isRedeemInLoadingState,
                onClick = contract::onRedeemButtonClick,
                text = state.redeemValues.formattedValueWithCurrencySymbol.asString()
            )
        }
    }
}

/**
 * Tappable row that opens the account picker. It shows a fixed label, the selected account's title
 * when present, and a chevron.
 */
@Composable
@OptIn(ExperimentalFoundationApi::class)
private fun BankAccountSelector(state: BankAccountUiState?, enabled: Boolean, onClick: () -> Unit) {
    // Modifier order matters here. The outer padding stays outside the border, clipping before
    // clickable keeps the ripple inside the rounded shape, and the last padding insets the content
    // within the border.
    Row(
        modifier = Modifier
            .defaultMinSize(
                minHeight = LegacyBarHeight.m48
            )
            .padding(horizontal = spacing.space_xl, vertical = 0.dp)
            .border(
                BorderStroke(borders.weight.default, legacyBorderInactive),
                shape = MaterialTheme.shapes.medium
            )
            .clip(MaterialTheme.shapes.medium)
            .clickable(enabled = enabled) { onClick() }
            .padding(horizontal = spacing.space_lg),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        // The end padding keeps a gap between the label and the right-aligned account title.
        Text(
            modifier = Modifier.padding(end = spacing.space_4xl),
            text = stringResource(R.string.rnr_rewards_redeem_transfer_to),
            style = legacyBody2Bold.copy(color = legacyTextLight)
        )

        if (state.isNotNull()) {
            // Takes the remaining width and truncates a long title to one line with an ellipsis,
            // so the chevron is never pushed off the row.
            Text(
                modifier = Modifier.weight(1f),
                text = state.title.asString(),
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = legacyBody2Regular.copy(color = legacyTextLight),
                textAlign = TextAlign.End
            )
        }

        Icon(
            modifier = Modifier.padding(start = spacing.space_lg, end = spacing.space_md),
            painter = painterResource(DesignR.drawable.ic_chevron_right), contentDescription = null,
            tint = legacyTextLight,
        )
    }
}

@Composable
private fun ErrorBanner(message: String) {
    // Full-width banner with white text on the red error background, used for redeem failures.
    PctyBanner(
        modifier = Modifier.fillMaxWidth(),
        leadingIcon = painterResource(DesignR.drawable.ic_info_filled),
        message = message,
        contentColor = legacyTextWhite,
        backgroundColor = legacyErrorMediumRed,
    )
}

/**
 * Default preview with a loaded account selected and an idle redeem state. Every contract callback
 * is a no-op.
 */
@Composable
@Preview
private fun RewardsCashOutScreenPreview() {
    LegacyBrivivioTheme {
        RewardsCashOutScreen(
            state = getCashOutDummyData(),
            contract = object : RewardsCashOutScreenContract {
                override fun onRedeemValueChange(value: String) {}
                override fun onBankAccountExpandClick() {}
                override fun onAddBankAccountButtonClick() {}
                override fun onRedeemButtonClick() {}
                override fun onCloseButtonClick() {}
            }
        )
    }
}

/**
 * Same data at double font scale, to check that the label, the truncated title and the button
 * still fit.
 */
@Preview(fontScale = 2f)
@Composable
private fun RewardsCashOutScreenHighFontScalePreview() {
    LegacyBrivivioTheme {
        RewardsCashOutScreen(
            state = getCashOutDummyData(),
            contract = object : RewardsCashOutScreenContract {
                override fun onRedeemValueChange(value: String) {}
                override fun onBankAccountExpandClick() {}
                override fun onAddBankAccountButtonClick() {}
                override fun onRedeemButtonClick() {}
                override fun onCloseButtonClick() {}
            }
        )
    }
}


/**
 * Error variant. The banner appears at the top and the amount input switches to its error styling.
 */
@Composable
@Preview
private fun RewardsCashOutExceededScreenPreview() {
    LegacyBrivivioTheme {
        RewardsCashOutScreen(
            state = getCashOutDummyData().copy(
                redeemProcess = RedeemProcess.Error(
                    message = UiText.DynamicString("An error occurred while processing your request.")
                )
            ),
            contract = object : RewardsCashOutScreenContract {
                override fun onRedeemValueChange(value: String) {}
                override fun onBankAccountExpandClick() {}
                override fun onAddBankAccountButtonClick() {}
                override fun onRedeemButtonClick() {}
                override fun onCloseButtonClick() {}
            }
        )
    }
}

/**
 * Shows only the shared loading component, not the cash-out layout.
 */
@Composable
@Preview
private fun RewardsCashOutLoadingScreenPreview() {
    LegacyBrivivioTheme {
        PctyLoadingContent()
    }
}

/**
 * Loaded state with no accounts and the AddBankAccount callout, so the selector is hidden and the
 * add-account action is shown.
 */
@Composable
@Preview
@Suppress("MaxLineLength")
private fun RewardsCashOutScreenAddBankAccountPreview() {
    LegacyBrivivioTheme {
        RewardsCashOutScreen(
            state = getCashOutDummyData().copy(
                bankInfo = RewardsCashOutViewModel.UiState.BankInfo.Loaded(
                    accounts = emptyList(),
                    callout = BankAccountCallout.AddBankAccount,
                    selected = null
                )
            ),
            contract = object : RewardsCashOutScreenContract {
                override fun onRedeemValueChange(value: String) {}
                override fun onBankAccountExpandClick() {}
                override fun onAddBankAccountButtonClick() {}
                override fun onRedeemButtonClick() {}
                override fun onCloseButtonClick() {}
            }
        )
    }
}

/**
 * Like the previous preview but with the WaitForPaycheck callout, which has no action button.
 */
@Composable
@Preview
@Suppress("MaxLineLength")
private fun RewardsCashOutScreenWaitForPaycheckPreview() {
    LegacyBrivivioTheme {
        RewardsCashOutScreen(
            state = getCashOutDummyData().copy(
                bankInfo = RewardsCashOutViewModel.UiState.BankInfo.Loaded(
                    accounts = emptyList(),
                    callout = BankAccountCallout.WaitForPaycheck,
                    selected = null
                )
            ),
            contract = object : RewardsCashOutScreenContract {
                override fun onRedeemValueChange(value: String) {}
                override fun onBankAccountExpandClick() {}
                override fun onAddBankAccountButtonClick() {}
                override fun onRedeemButtonClick() {}
                override fun onCloseButtonClick() {}
            }
        )
    }
}

/**
 * Builds a fixed preview state. The amount is 1500 USD, the limits run from 5 to 2500 USD, the
 * redeem state is idle, and one account is both listed and selected.
 */
private fun getCashOutDummyData(): RewardsCashOutViewModel.UiState {
    // A fresh random UUID is generated on each call, so the account id differs between preview
    // renders.
    val bankAccount = BankAccountUiState(
        "employeeId",
        UUID.randomUUID().toString(),
        "JPMorgan Chase & Co.",
        "bank description",
        "Bank Acc Nick Name",
    )

    // The same Money instance feeds the first positional argument of UiState and valueToRedeem, so
    // both describe the same 1500 USD amount.
    val redeemValueInCurrency = Money(BigDecimal.valueOf(1500L), Currency.getInstance(Locale.US))

    return RewardsCashOutViewModel.UiState(
        redeemValueInCurrency,
        redeemTransferLimits = RewardsCashOutViewModel.UiState.RedeemTransferLimits(
            min = Money(BigDecimal.valueOf(5L), Currency.getInstance(Locale.US)),
            max = Money(BigDecimal.valueOf(2500L), Currency.getInstance(Locale.US))
        ),
        redeemValues = RewardsCashOutViewModel.UiState.RedeemValues(
            valueToRedeem = redeemValueInCurrency,
            formattedValueWithoutCurrencySymbol = redeemValueInCurrency.formatByLocaleWithZeroMinimumFractionDigits(showCurrencySymbol = false),
            formattedValueWithCurrencySymbol = UiText.DynamicString(redeemValueInCurrency.formatByLocaleWithZeroMinimumFractionDigits())
        ),
        bankInfo = RewardsCashOutViewModel.UiState.BankInfo.Loaded(
            accounts = listOf(bankAccount),
            selected = bankAccount
        ),
        redeemProcess = RedeemProcess.Idle
    )
}

/**
 * Passed to the amount input as maxLength. The preview maximum of 2500 has four digits and stays
 * within it.
 */
private const val amountInputMaxLength = 5
