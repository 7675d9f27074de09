/*
 * Shows a bottom-sheet picker where the user chooses whether a recognition is given by the company
 * or by the employee. The public destination builds OriginatorPickerViewModel through Koin, seeded
 * with the incoming type. It collects the view model's UiState and its event stream, and turns
 * Close and Confirm events into back navigation, with or without a result. The internal overload
 * draws everything from UiState alone and forwards clicks to callbacks, which lets the previews
 * render it without a view model. Private helpers map each OriginatorType to its string resources.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.AvatarSize
import com.brivivio.zalratra.corepresentation.components.PctyAvatar
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite200
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.radio.PctyRadioButtonContent
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.OriginatorType
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.spec.DestinationStyleBottomSheet
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.parameter.ParametersHolder

/**
 * Bottom-sheet destination; the caller gets the chosen OriginatorType back through
 * resultNavigator, or nothing if the screen is closed.
 */
@Destination(style = DestinationStyleBottomSheet::class)
@Composable
fun OriginatorPickerScreen(
    type: OriginatorType?,
    resultNavigator: ResultBackNavigator<OriginatorType>
) {
    // The incoming type may be null when nothing was chosen before; it is wrapped so it can reach
    // the view model through Koin parameters.
    val parameters = OriginatorPickerParams(type)
    // Global view models are resolved from the global scope, all others from the user session scope
    val scope = if (GlobalViewModel::class.java.isAssignableFrom(OriginatorPickerViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Precondition: the screen must be hosted where a ViewModelStoreOwner is in composition,
    // otherwise checkNotNull throws IllegalStateException with this message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is rebuilt only when parameters changes by equality, so recompositions with an
    // equal value reuse it; Koin calls it to build the ParametersHolder when it has to create the
    // view model.
    val parametersDefinition = remember(parameters) {
        { ParametersHolder(mutableListOf<Any?>(parameters)) }
    }
    // The view model lives in viewModelStoreOwner's store, so it outlives recomposition, and it is
    // resolved from the scope chosen above.
    val viewModel = koinViewModel<OriginatorPickerViewModel>(
        viewModelStoreOwner = viewModelStoreOwner,
        scope = scope,
        parameters = parametersDefinition
    )
    // Collection stops while the lifecycle is below STARTED; each new UiState read through the
    // delegate triggers recomposition.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on uiEvent, so collection restarts only if the view model hands out a different event
    // source. repeatOnLifecycle cancels the collector when the screen drops below STARTED and
    // relaunches it on return, so events are not acted on while in the background.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    // Close returns without a result, so the caller keeps its prior choice;
                    // Confirm returns the selected type to the caller.
                    OriginatorPickerViewModel.UiEvent.Close -> resultNavigator.navigateBack()
                    is OriginatorPickerViewModel.UiEvent.Confirm -> resultNavigator.navigateBack(result = event.originatorType)
                }
            }
        }
    }

    // Hands the collected state and the view model's handlers to the stateless overload below.
    OriginatorPickerScreen(
        uiState = uiState,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onSelectOriginatorType = viewModel::onSelectOriginatorType,
        onConfirmClick = viewModel::onConfirmClick
    )
}

/**
 * Stateless rendering of the picker: every visual decision comes from uiState, and every click
 * only calls a callback, leaving selection and confirmation logic to the caller.
 */
@Composable
internal fun OriginatorPickerScreen(
    uiState: OriginatorPickerViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onSelectOriginatorType: (OriginatorType) -> Unit,
    onConfirmClick: () -> Unit
) {
    PctyScaffold(
        bottomBar = {
            PctyBottomBar {
                // The button is disabled while selectedOriginatorType is null, so confirming needs
                // a prior card tap.
                PctyButton(
                    text = stringResource(R.string.rnr_give_recognition_originator_picker_confirm),
                    type = PctyButtonType.Common.Primary,
                    onClick = onConfirmClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isDisabled = uiState.selectedOriginatorType == null,
                )
            }
        },
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {
                    Text(text = stringResource(R.string.rnr_give_recognition_originator_picker_top_bar_title))
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseActionIcon(onCloseButtonClick)
                }
            )
        },
        backgroundColor = legacyBackgroundWhite
    ) {
        // verticalScroll sits before padding, so the padding is part of the scrolled content
        // rather than a fixed inset.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
        ) {
            // Selection is derived by comparing the single selectedOriginatorType, so at most one
            // card shows as selected: Company marks this card only, and null leaves both
            // unselected. The company avatar gets no image url and no initials from state.
            OriginatorCard(
                name = uiState.companyName,
                boostingEnabled = uiState.isBoostingEnabled,
                type = OriginatorType.Company,
                balance = uiState.companyBalance,
                selected = uiState.selectedOriginatorType == OriginatorType.Company,
                onCardClick = { onSelectOriginatorType(OriginatorType.Company) },
                content = {
                    PctyAvatar(
                        url = null,
                        initials = "",
                        size = AvatarSize.Default
                    )
                }
            )

            // Same pattern as the company card, but the avatar uses the employee's url and
            // initials from state.
            OriginatorCard(
                name = uiState.employeeName,
                boostingEnabled = uiState.isBoostingEnabled,
                balance = uiState.employeeBalance,
                type = OriginatorType.Employee,
                selected = uiState.selectedOriginatorType == OriginatorType.Employee,
                onCardClick = { onSelectOriginatorType(OriginatorType.Employee) },
                content = {
                    PctyAvatar(
                        url = uiState.employeeAvatarUrl,
                        initials = uiState.employeeInitials,
                        size = AvatarSize.Default
                    )
                }
            )
        }
    }
}

/**
 * Card with onClick needs the ExperimentalMaterialApi opt-in. The whole card is the tap target, so
 * taps anywhere on it select the originator. The top section holds the avatar slot, name and
 * subtitle, radio and description; a wallet footer follows only when boosting is enabled.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun OriginatorCard(
    name: String,
    boostingEnabled: Boolean,
    balance: String,
    type: OriginatorType,
    selected: Boolean,
    onCardClick: () -> Unit,
    content: @Composable () -> Unit
) {
    Card(
        onClick = onCardClick
    ) {
        Column {
            Column(
                modifier = Modifier.padding(spacing.space_xl),
                verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
            ) {
                Row(
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_xl)
                ) {
                    content.invoke()
                    // weight(1f) gives this column all width left over by the avatar and radio,
                    // keeping the radio at the row's end.
                    Column(
                        modifier = Modifier.weight(1f),
                        verticalArrangement = Arrangement.spacedBy(spacing.space_xs)
                    ) {
                        // Long names are cut to one line with an ellipsis instead of wrapping and
                        // growing the card.
                        Text(
                            text = name,
                            style = legacyBody1Bold,
                            maxLines = 1,
                            overflow = TextOverflow.Ellipsis
                        )
                        Text(
                            text = getSubtitle(type),
                            style = legacyCaptionListItem
                        )
                    }
                    // The radio only mirrors selected; clicks reach the Card's onClick, not the
                    // radio.
                    PctyRadioButtonContent(selected = selected)
                }
                // Boosting on picks the boost wording, boosting off the plain description for the
                // same type.
                Text(
                    text = if (boostingEnabled) getBoostDescription(type) else getDescription(type),
                    style = legacyFootnoteRegular
                )
            }

            // The wallet footer and balance appear only with boosting on. The balance is shown
            // exactly as given, for example "$ 500.00" in the previews, with no formatting here.
            if (boostingEnabled) {
                Row(
                    modifier = Modifier
                        .fillMaxWidth()
                        .background(legacyGraphite200)
                        .padding(spacing.space_xl),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.Top
                ) {
                    Text(
                        text = getWallet(type),
                        style = legacyBody1Bold
                    )
                    Text(
                        text = balance,
                        style = legacyBody1Bold
                    )
                }
            }
        }
    }
}

/**
 * The when has no else branch, so it compiles only while it covers every OriginatorType; a new
 * type must be added here and in the helpers below. The helpers are composable because
 * stringResource reads the current configuration.
 */
@Composable
private fun getSubtitle(type: OriginatorType): String {
    return when (type) {
        OriginatorType.Company -> stringResource(R.string.rnr_give_recognition_originator_picker_company_subtitle)
        OriginatorType.Employee -> stringResource(R.string.rnr_give_recognition_originator_picker_employee_subtitle)
    }
}

/**
 * Wording shown under the card when boosting is enabled.
 */
@Composable
private fun getBoostDescription(type: OriginatorType): String {
    return when (type) {
        OriginatorType.Company -> stringResource(R.string.rnr_give_recognition_originator_picker_company_boost_description)
        OriginatorType.Employee -> stringResource(R.string.rnr_give_recognition_originator_picker_employee_boost_description)
    }
}

/**
 * Wording shown under the card when boosting is disabled.
 */
@Composable
private fun getDescription(type: OriginatorType): String {
    return when (type) {
        OriginatorType.Company -> stringResource(R.string.rnr_give_recognition_originator_picker_company_description)
        OriginatorType.Employee -> stringResource(R.string.rnr_give_recognition_originator_picker_employee_description)
    }
}

/**
 * Label for the footer row that sits next to the balance.
 */
@Composable
private fun getWallet(type: OriginatorType): String {
    return when (type) {
        OriginatorType.Company -> stringResource(R.string.rnr_give_recognition_originator_picker_company_wallet)
        OriginatorType.Employee -> stringResource(R.string.rnr_give_recognition_originator_picker_employee_wallet)
    }
}

/**
 * Nothing selected with boosting on: both radios off, the confirm button disabled, and both wallet
 * footers shown.
 */
@Preview
@Composable
private fun PickerUnselectedPreview() {
    LegacyBrivivioTheme {
        OriginatorPickerScreen(
            uiState = OriginatorPickerViewModel.UiState(
                selectedOriginatorType = null,
                companyName = "Company name",
                employeeName = "Employee name",
                employeeAvatarUrl = null,
                isBoostingEnabled = true,
                companyBalance = "$ 500.00",
                employeeBalance = "$ 10.00",
            ),
            onSelectOriginatorType = {},
            onCloseButtonClick = { },
            onConfirmClick = { }
        )
    }
}

/**
 * Company selected with boosting on: only the company radio is on, and the confirm button is
 * enabled.
 */
@Preview
@Composable
private fun PickerSelectedPreview() {
    LegacyBrivivioTheme {
        OriginatorPickerScreen(
            uiState = OriginatorPickerViewModel.UiState(
                selectedOriginatorType = OriginatorType.Company,
                companyName = "Company name",
                employeeName = "Employee name",
                employeeAvatarUrl = null,
                isBoostingEnabled = true,
                companyBalance = "$ 500.00",
                employeeBalance = "$ 10.00",
            ),
            onSelectOriginatorType = {},
            onCloseButtonClick = { },
            onConfirmClick = { }
        )
    }
}
