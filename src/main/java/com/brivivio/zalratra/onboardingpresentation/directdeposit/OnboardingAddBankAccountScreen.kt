/*
 * A Compose screen that ties OnboardingAddBankAccountViewModel to a scrolling form for a bank
 * account's nickname, name, type, routing number, and account number with its confirmation. The
 * entry composable creates the view model from params and collects its state. It hands the view
 * model's event flow to observeBankAccountEvents along with both navigators, turns dropdown picker
 * results back into type changes, and sends the system back press to the same close handler as the
 * top bar. ScreenContent shows either a spinner or the form, and adds the save bar and the
 * unsaved-changes dialog when the state asks for them. AccountForm turns every edit into an
 * AccountDetailChangedEvent, and AccountNumberInput masks the two account number fields.
 */
package com.brivivio.zalratra.onboardingpresentation.directdeposit

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.PasswordVisualTransformation
import androidx.compose.ui.text.input.VisualTransformation
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorMediumRed
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.ConfirmUnsavedChangesDialog
import com.brivivio.zalratra.onboardingpresentation.components.forms.DropdownPickerResult
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingAddBankAccountViewModel.AccountDetailChangedEvent
import com.brivivio.zalratra.onboardingpresentation.directdeposit.OnboardingAddBankAccountViewModel.UiState
import com.brivivio.zalratra.onboardingpresentation.navigation.OnboardingScreenNavigator
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Adds or edits the direct deposit bank account. A saved account goes back to the direct deposit
 * screen through resultNavigator; the account type is picked on the dropdown picker screen and
 * comes back as the index of an entry of the state's accountTypes.
 */
@Composable
fun OnboardingAddBankAccountScreen(
    params: AddBankAccountParams,
    navigator: OnboardingScreenNavigator,
    resultNavigator: ResultBackNavigator<Account>,
    dropdownPickerResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>,
) {
    // params go into the view model's creation. collectAsStateWithLifecycle stops collecting state
    // while the screen's lifecycle is below started.
    val viewModel = scopedKoinViewModel<OnboardingAddBankAccountViewModel>(parameters = params)
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The effect is keyed on the uiEvent flow, so it starts once and restarts only if the view
    // model hands out a different flow. Passing the effect's own scope means event handling stops
    // when the screen leaves composition.
    LaunchedEffect(viewModel.uiEvent) {
        viewModel.uiEvent.observeBankAccountEvents(
            coroutineScope = this,
            onboardingScreenNavigator = navigator,
            resultBackNavigator = resultNavigator,
        )
    }

    // The picker returns only an index, which is mapped back through the current Loaded state's
    // accountTypes. When the state is not Loaded, or the index is out of range such as -1,
    // getOrNull gives null and the result is dropped. Example: accountTypes [A, B] with index 1
    // sends Type(B).
    dropdownPickerResultRecipient.onNavResultValue { result ->
        (uiState as? UiState.Loaded)?.accountTypes?.getOrNull(result.selectedIndex)?.let {
            viewModel.onAccountDetailChange(AccountDetailChangedEvent.Type(it))
        }
    }

    // Back goes through onCloseClick, the same path as the close button, rather than leaving the
    // screen directly.
    BackHandler(onBack = viewModel::onCloseClick)

    // These strings are resolved during composition because stringResource can't be called inside
    // the click lambda that navigates. The options keep the order of accountTypes, which is what
    // lets the returned index map back above. When the state is not Loaded there are no options.
    val typePickerTitle = stringResource(R.string.onboarding_direct_deposit_add_label_type)
    val typeOptions = (uiState as? UiState.Loaded)?.accountTypes.orEmpty()
        .map { stringResource(it.titleResId) }
        .toTypedArray()
    // Discarding from the dialog calls navigateBack, not onCloseClick, so confirming the dialog
    // leaves instead of asking again.
    ScreenContent(
        uiState = uiState,
        onCloseClick = viewModel::onCloseClick,
        onSaveButtonClick = viewModel::onSaveButtonClick,
        onAccountDetailChange = viewModel::onAccountDetailChange,
        onInfoIconClick = viewModel::onInfoIconClick,
        onAccountTypeClick = { selectedIndex ->
            navigator.navigate(
                DropdownPickerScreenDestination(
                    tag = ACCOUNT_TYPE_PICKER_TAG,
                    title = typePickerTitle,
                    selectedOptionIndex = selectedIndex,
                    options = typeOptions,
                ),
            )
        },
        onBankAccountRevealChange = viewModel::onBankAccountRevealChange,
        onBankAccountConfirmationRevealChange = viewModel::onBankAccountConfirmationRevealChange,
        onContinueEditingClick = viewModel::onContinueEditingClick,
        onDiscardClick = viewModel::navigateBack,
    )
}

/**
 * A stateless body that takes every action as a callback, so it can be composed without a view
 * model.
 */
@Composable
internal fun ScreenContent(
    uiState: UiState,
    onCloseClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    onAccountDetailChange: (AccountDetailChangedEvent) -> Unit,
    onInfoIconClick: (InfoPrompt) -> Unit,
    onAccountTypeClick: (selectedIndex: Int) -> Unit,
    onBankAccountRevealChange: (Boolean) -> Unit,
    onBankAccountConfirmationRevealChange: (Boolean) -> Unit,
    onContinueEditingClick: () -> Unit,
    onDiscardClick: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarStyledTextLabel(text = stringResource(R.string.onboarding_direct_deposit_account_title))
                },
                labelAlignment = Alignment.CenterStart,
                endAction = { PctyTopBarCloseButton(onClick = onCloseClick) },
            )
        },
        bottomBar = {
            if (uiState.canShowBottomBar) {
                // The save bar depends only on uiState.canShowBottomBar, and that property is
                // checked for every state, not just Loaded.
                PctyBottomBar {
                    OneButtonContent(
                        buttonText = stringResource(CoreR.string.save),
                        onClick = onSaveButtonClick,
                        modifier = Modifier.testTag(OnboardingDirectDepositTestIds.saveAccountButton),
                    )
                }
            }
        },
    ) {
        // Loading shows a centered spinner. Loaded shows the form, with the unsaved-changes dialog
        // drawn over it while showDiscardAlertDialog is set.
        when (uiState) {
            is UiState.Loading -> PctyCircularProgressIndicator(modifier = Modifier.align(Alignment.Center))
            is UiState.Loaded -> {
                AccountForm(
                    state = uiState,
                    onAccountDetailChange = onAccountDetailChange,
                    onInfoIconClick = onInfoIconClick,
                    onAccountTypeClick = onAccountTypeClick,
                    onBankAccountRevealChange = onBankAccountRevealChange,
                    onBankAccountConfirmationRevealChange = onBankAccountConfirmationRevealChange,
                )
                // Continue editing calls onContinueEditingClick; discard calls onDiscardClick,
                // which the entry screen wires to navigateBack.
                if (uiState.showDiscardAlertDialog) {
                    ConfirmUnsavedChangesDialog(
                        onDiscardChangesButtonClick = onDiscardClick,
                        onContinueEditingButtonClick = onContinueEditingClick,
                    )
                }
            }
        }
    }
}

@Composable
private fun AccountForm(
    state: UiState.Loaded,
    onAccountDetailChange: (AccountDetailChangedEvent) -> Unit,
    onInfoIconClick: (InfoPrompt) -> Unit,
    onAccountTypeClick: (selectedIndex: Int) -> Unit,
    onBankAccountRevealChange: (Boolean) -> Unit,
    onBankAccountConfirmationRevealChange: (Boolean) -> Unit,
) {
    // A single flag from canEditScreen turns off every text field and the type picker's click
    // together.
    val isEnabled = state.canEditScreen
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(spacing.space_xl)
            .testTag(OnboardingDirectDepositTestIds.addAccountScrollableContainer),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
    ) {
        // A form-wide error appears above the fields; its UiText is resolved with asString.
        state.errorMessage?.let {
            Text(
                text = it.text.asString(),
                color = legacyErrorMediumRed,
                modifier = Modifier.testTag(OnboardingDirectDepositTestIds.addAccountErrorBanner),
            )
        }
        PctyInputText(
            text = state.account.nickname,
            label = stringResource(R.string.onboarding_direct_deposit_add_label_nickname),
            onValueChange = { onAccountDetailChange(AccountDetailChangedEvent.NickName(it)) },
            isEnabled = isEnabled,
            modifier = Modifier
                .fillMaxWidth()
                .testTag(OnboardingDirectDepositTestIds.accountNicknameInput),
        )
        PctyInputText(
            text = state.account.name,
            label = stringResource(R.string.onboarding_direct_deposit_add_label_name),
            onValueChange = { onAccountDetailChange(AccountDetailChangedEvent.Name(it)) },
            isEnabled = isEnabled,
            isError = state.nameError != null,
            supportingText = state.nameError?.asString(),
            modifier = Modifier
                .fillMaxWidth()
                .testTag(OnboardingDirectDepositTestIds.accountNameInput),
        )
        // The type field is display-only: it is disabled and ignores typing, so the value changes
        // only through the picker. It shows the chosen type's title, or nothing when no type is
        // set.
        PctyInputText(
            text = state.account.type?.let { stringResource(it.titleResId) }.orEmpty(),
            label = stringResource(R.string.onboarding_direct_deposit_add_label_type),
            onValueChange = {},
            isEnabled = false,
            isError = state.accountTypeError != null,
            supportingText = state.accountTypeError?.asString(),
            modifier = Modifier
                .fillMaxWidth()
                .testTag(OnboardingDirectDepositTestIds.accountTypeDropdown)
                .clickable(enabled = isEnabled) {
                    // indexOf gives -1 when no type is chosen yet or the type is not in
                    // accountTypes, and that -1 becomes the picker's selectedOptionIndex. Example:
                    // type B in [A, B] opens the picker with index 1.
                    onAccountTypeClick(state.accountTypes.indexOf(state.account.type))
                },
        )
        // The routing number uses a numeric keyboard, and its info icon reports
        // InfoPrompt.RoutingNumber.
        PctyInputText(
            text = state.account.routingNumber,
            label = stringResource(R.string.onboarding_direct_deposit_add_label_routing_code),
            onValueChange = { onAccountDetailChange(AccountDetailChangedEvent.RoutingNumber(it)) },
            isEnabled = isEnabled,
            isError = state.routingNumberError != null,
            supportingText = state.routingNumberError?.asString(),
            options = KeyboardOptions(keyboardType = KeyboardType.Number),
            trailingContent = { InfoIcon { onInfoIconClick(InfoPrompt.RoutingNumber) } },
            modifier = Modifier
                .fillMaxWidth()
                .testTag(OnboardingDirectDepositTestIds.routingNumberInput),
        )
        // The account number and its confirmation each have their own reveal flag and error. Only
        // this field gets an info icon; the confirmation passes null.
        AccountNumberInput(
            numberState = state.accountNumber,
            label = stringResource(R.string.onboarding_direct_deposit_add_label_account_number),
            isRevealed = state.isBankAccountRevealed,
            isEnabled = isEnabled,
            error = state.accountNumberError?.asString(),
            onValueChange = { onAccountDetailChange(AccountDetailChangedEvent.AccountNumber(it)) },
            onRevealChange = onBankAccountRevealChange,
            onInfoIconClick = { onInfoIconClick(InfoPrompt.AccountNumber) },
            modifier = Modifier.testTag(OnboardingDirectDepositTestIds.accountNumberInput),
        )
        AccountNumberInput(
            numberState = state.accountNumberConfirmation,
            label = stringResource(R.string.onboarding_direct_deposit_add_label_account_number_confirm),
            isRevealed = state.isBankAccountConfirmationRevealed,
            isEnabled = isEnabled,
            error = state.confirmAccountNumberError?.asString(),
            onValueChange = { onAccountDetailChange(AccountDetailChangedEvent.AccountNumberConfirmation(it)) },
            onRevealChange = onBankAccountConfirmationRevealChange,
            onInfoIconClick = null,
            modifier = Modifier.testTag(OnboardingDirectDepositTestIds.confirmAccountNumberInput),
        )
    }
}

/**
 * A masked account number shows its placeholder until revealed; revealing asks the view model,
 * which fetches the stored number when it is not known yet.
 */
@Composable
private fun AccountNumberInput(
    numberState: UiState.Loaded.AccountNumberState,
    label: String,
    isRevealed: Boolean,
    isEnabled: Boolean,
    error: String?,
    onValueChange: (String) -> Unit,
    onRevealChange: (Boolean) -> Unit,
    onInfoIconClick: (() -> Unit)?,
    modifier: Modifier = Modifier,
) {
    // The field shows inputValue when there is one, otherwise placeholderValue. It masks only a
    // non-null inputValue that is not revealed, so the placeholder is always shown plainly.
    // Example: inputValue "12345" appears as dots until isRevealed is true.
    PctyInputText(
        text = numberState.inputValue ?: numberState.placeholderValue,
        label = label,
        onValueChange = onValueChange,
        isEnabled = isEnabled,
        isError = error != null,
        supportingText = error,
        options = KeyboardOptions(keyboardType = KeyboardType.Number),
        transformation = if (isRevealed || numberState.inputValue == null) {
            VisualTransformation.None
        } else {
            PasswordVisualTransformation()
        },
        trailingContent = {
            IconButton(onClick = { onRevealChange(!isRevealed) }) {
                // The button sends the opposite of the current isRevealed. The icon follows the
                // state from the view model, so it changes only after the view model updates that
                // flag.
                Icon(
                    painter = painterResource(
                        if (isRevealed) R.drawable.design_ic_visibility_off else R.drawable.design_ic_visibility,
                    ),
                    contentDescription = null,
                )
            }
            onInfoIconClick?.let { InfoIcon(onClick = it) }
        },
        modifier = modifier.fillMaxWidth(),
    )
}

/**
 * An info button without a content description; each caller supplies the prompt to report.
 */
@Composable
private fun InfoIcon(onClick: () -> Unit) {
    IconButton(onClick = onClick) {
        Icon(
            painter = painterResource(DesignSystemR.drawable.ic_info_filled),
            contentDescription = null,
        )
    }
}

/**
 * The tag that marks this screen's account type picker; it differs from other pickers' tags such
 * as the respondent picker.
 */
private const val ACCOUNT_TYPE_PICKER_TAG = "direct_deposit_account_type"
