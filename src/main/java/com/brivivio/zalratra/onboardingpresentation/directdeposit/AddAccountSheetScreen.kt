/*
 * Renders a full-screen sheet where the user enters bank account details for direct deposit. The
 * screen keeps almost no state of its own. Every field's text, error flag and the Done button's
 * enabled state come from the `account` value passed in, and every edit or focus gain goes back
 * out through `onAccountDetailChanged` as an `AccountDetailChangedEvent`. What the user sees
 * therefore only changes when the caller supplies a new `Account`. The IME Next action moves focus
 * down from field to field, and on the last field Done hides the keyboard. The system back button
 * and the close icon both call `onDismiss`.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyButtonSecondary
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R

import compose.icons.FeatherIcons
import compose.icons.feathericons.ChevronDown

/**
 * Reads values from `account` and emits events, so the caller owns the account data. Local state
 * is limited to the scroll position and the remembered change lambdas.
 */
@Composable
fun AddAccountSheetScreen(
    account: OnboardingDirectDepositViewModel.Account,
    onAccountDetailChanged: (OnboardingDirectDepositViewModel.AccountDetailChangedEvent) -> Unit,
    onDoneButtonClick: () -> Unit,
    onPrefillButtonClick: () -> Unit,
    onDismiss: () -> Unit,
) {
    // While this composable is in composition, `BackHandler` takes the system back press. Back
    // then dismisses the sheet the same way as the close icon, instead of reaching any outer back
    // handling.
    BackHandler { onDismiss() }
    // The top bar has no title, and its only action is the close icon, which goes to `onDismiss`.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                title = {
                    // Leave blank on purpose
                },
                titleAlignment = Alignment.Center,
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = com.brivivio.zalratra.corepresentation.R.drawable.ic_close),
                        onClick = onDismiss,
                        contentDescription = null,
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar {
                // `isDisabled` is the negation of `account.areAllFieldsValid`. For example, if any
                // one check fails, `areAllFieldsValid` is false, the button is disabled and
                // `onDoneButtonClick` cannot be triggered from here.
                OneButtonContent(
                    buttonText = stringResource(R.string.onboarding_direct_deposit_action_done),
                    isDisabled = !account.areAllFieldsValid,
                    onClick = onDoneButtonClick,
                )
            }
        }
    ) {
        // `verticalScroll` comes before `padding` in the modifier chain. The `m` spacing is
        // therefore applied inside the scrolling area and scrolls with the fields.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(MaterialTheme.spacing.m),
        ) {


            // Tapping this only calls `onPrefillButtonClick`. Any filled-in values appear only
            // after the caller passes back an updated `account`.
            PctyButtonSecondary(onClick = onPrefillButtonClick, text = "PREFILL")

            // `LocalSoftwareKeyboardController.current` can be null, so the Done action calls
            // `hide` through a safe call.
            val keyboardController = LocalSoftwareKeyboardController.current
            // The same `focusManager` serves every field: it moves focus `Down` on Next and clears
            // focus on the final Done.
            val focusManager = LocalFocusManager.current

            // Keying `remember` on `onAccountDetailChanged` gives `PctyInputText` the same
            // `onValueChange` instance across recompositions. A new callback from the parent
            // builds a new lambda, so the field never holds on to a stale callback.
            val onNickNameChanged = remember(onAccountDetailChanged) {
                { nickName: String ->
                    onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.NickName(nickName))
                }
            }
            // The nickname field passes no error state, so `validationState` never marks this
            // input.
            PctyInputText(
                text = account.nickname,
                onValueChange = onNickNameChanged,
                modifier = Modifier.onFocusChanged {
                    // `onFocusChanged` fires on both gaining and losing focus, and only gaining
                    // focus sends an event. `hasFocus` also counts a focused child, while
                    // `isFocused` covers the node itself. The event re-sends the current value, so
                    // the parent gets an event for the field even if the user leaves it without
                    // typing. The value sent is `account` as it was in the last composition.
                    if (it.hasFocus || it.isFocused) {
                        // on focus, notify parent with the field's current value
                        onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.NickName(account.nickname))
                    }
                },
                hint = stringResource(R.string.onboarding_direct_deposit_add_label_nickname),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    },
                )
            )

            // Same pattern as the nickname lambda, wrapping the text in the `Name` event.
            val onNameChanged = remember(onAccountDetailChanged) {
                { name: String ->
                    onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.Name(name))
                }
            }
            // `hasError` is checked against `AccountFieldType.Name`, which is a separate key from
            // the `Name` event type. Validation results are therefore read per field type, not per
            // event.
            val nameErrorState = account.validationState.hasError(OnboardingDirectDepositViewModel.AccountFieldType.Name)
            // `errorMessage` is resolved on every composition whether or not there is an error.
            // `hasErrorState` is what decides if the field is shown in its error state.
            PctyInputText(
                text = account.name,
                onValueChange = onNameChanged,
                modifier = Modifier.onFocusChanged {
                    if (it.hasFocus || it.isFocused) {
                        // on focus, notify parent with the field's current value
                        onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.Name(account.name))
                    }
                },
                hint = stringResource(R.string.onboarding_direct_deposit_add_label_name),
                hasErrorState = nameErrorState,
                errorMessage = stringResource(OnboardingDirectDepositViewModel.AccountFieldType.Name.errorStringRes),
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                )
            )

            PctyInputText(
                hint = stringResource(R.string.onboarding_direct_deposit_add_label_type),
                onValueChange = { /*TODO*/ },
                text = "TODO selection",
                keyboardOptions = KeyboardOptions(
                    imeAction = ImeAction.Next
                ),
                trailingIcon = {
                    Icon(
                        imageVector = FeatherIcons.ChevronDown,
                        contentDescription = null,
                    )
                }
            )

            // Wraps routing-number edits in the `RoutingNumber` event. The keyboard is numeric,
            // but the text is sent unchanged, so any digit checks are left to whatever fills
            // `validationState`.
            val onRoutingNumberChanged = remember(onAccountDetailChanged) {
                { number: String ->
                    onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.RoutingNumber(number))
                }
            }
            // The error flag is looked up under `AccountFieldType.RoutingNumber`, which matches
            // the event's name.
            val routingNumberErrorState = account.validationState.hasError(OnboardingDirectDepositViewModel.AccountFieldType.RoutingNumber)
            PctyInputText(
                text = account.routingNumber,
                onValueChange = onRoutingNumberChanged,
                modifier = Modifier.onFocusChanged {
                    if (it.hasFocus || it.isFocused) {
                        // on focus, notify parent with the field's current value
                        onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.RoutingNumber(account.routingNumber))
                    }
                },
                hint = stringResource(R.string.onboarding_direct_deposit_add_label_routing_code),
                hasErrorState = routingNumberErrorState,
                errorMessage = stringResource(OnboardingDirectDepositViewModel.AccountFieldType.RoutingNumber.errorStringRes),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                )
            )

            // The event here is `AccountNumber`, but the error lookup below uses
            // `AccountFieldType.Number`. Event names and field-type names do not always match one
            // to one.
            val onNumberChanged = remember(onAccountDetailChanged) {
                { number: String ->
                    onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.AccountNumber(number))
                }
            }
            // The error flag is read from `validationState` for the `Number` field type on each
            // recomposition.
            val numberErrorState = account.validationState.hasError(OnboardingDirectDepositViewModel.AccountFieldType.Number)
            PctyInputText(
                text = account.number,
                onValueChange = onNumberChanged,
                modifier = Modifier.onFocusChanged {
                    if (it.hasFocus || it.isFocused) {
                        // on focus, notify parent with the field's current value
                        onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.AccountNumber(account.number))
                    }
                },
                hint = stringResource(R.string.onboarding_direct_deposit_add_label_account_number),
                hasErrorState = numberErrorState,
                errorMessage = stringResource(OnboardingDirectDepositViewModel.AccountFieldType.Number.errorStringRes),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Next
                ),
                keyboardActions = KeyboardActions(
                    onNext = {
                        focusManager.moveFocus(FocusDirection.Down)
                    }
                )
            )

            // Wraps confirmation edits in their own event, so the parent receives the confirmation
            // separately from the account number.
            val onNumberConfirmationChanged = remember(onAccountDetailChanged) {
                { numberConfirmation: String ->
                    onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.AccountNumberConfirmation(numberConfirmation))
                }
            }
            // The confirmation's error flag is kept under its own `NumberConfirmation` field type,
            // separate from `Number`.
            val numberConfirmationErrorState = account.validationState.hasError(OnboardingDirectDepositViewModel.AccountFieldType.NumberConfirmation)
            // As the last field, it uses `ImeAction.Done` instead of `Next`. The Done action hides
            // the keyboard and calls `clearFocus` with `force` set to true, which clears focus
            // even if a focused element would otherwise keep it. Clearing focus sends no event,
            // because the focus listener only reacts to gaining focus.
            PctyInputText(
                text = account.numberConfirmation,
                onValueChange = onNumberConfirmationChanged,
                modifier = Modifier.onFocusChanged {
                    if (it.hasFocus || it.isFocused) {
                        // on focus, notify parent with the field's current value
                        onAccountDetailChanged(OnboardingDirectDepositViewModel.AccountDetailChangedEvent.AccountNumberConfirmation(account.numberConfirmation))
                    }
                },
                hint = stringResource(R.string.onboarding_direct_deposit_add_label_account_number_confirm),
                hasErrorState = numberConfirmationErrorState,
                errorMessage = stringResource(OnboardingDirectDepositViewModel.AccountFieldType.NumberConfirmation.errorStringRes),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = ImeAction.Done
                ),
                keyboardActions = KeyboardActions(
                    onDone = {
                        // Dismiss keyboard on done input
                        keyboardController?.hide()
                        focusManager.clearFocus(true)
                    }
                )
            )
        }
    }
}

/**
 * A preview only, used by the IDE and not by the running app.
 */
@Composable
@Preview
private fun PreviewContent() {
    BrivivioTheme {
        // Uses a default `Account()` with no-op callbacks. Typing in the preview sends events to
        // nothing, so the fields do not change, and the Done button's state follows
        // `areAllFieldsValid` of that default account.
        AddAccountSheetScreen(
            account = OnboardingDirectDepositViewModel.Account(),
            onAccountDetailChanged = { },
            onDoneButtonClick = { },
            onPrefillButtonClick = { },
            onDismiss = { }
        )
    }
}
