/*
 * Shows the screen where the user picks one option for a new time card action item and then
 * continues to a form for it. The public composable resolves AddActionItemViewModel through Koin,
 * passes it the navigation arguments and collects its state and one-off events. Events become
 * navigation, and the state goes to a private stateless layout. User clicks flow back to the view
 * model as method references, so the view model stays the only owner of the selection.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.picker.PctyPickerRow
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.theme.spacing
import com.brivivio.zalratra.timecardmanagementapi.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.FormNavArgs
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.model.OptionUiModel
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
internal fun AddActionItemScreen(
    navigator: ScreenNavigator,
    flowNavigator: DestinationsNavigator,
    navArgs: AddActionItemNavArgs,
) {
    // Chooses which Koin scope the view model is resolved from, based on a check against
    // GlobalViewModel.
    val scope = if (AddActionItemViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Keyed on navArgs so the parameter lambda is rebuilt only when the arguments change; Koin
    // calls it to hand navArgs to the view model when it creates one.
    val parameters = remember(navArgs) {
        { parametersOf(navArgs) }
    }
    // Fails fast with an IllegalStateException and this message when no owner is provided, rather
    // than resolving a view model without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is kept in the owner's ViewModelStore, so recompositions get the same
    // instance back instead of building a new one.
    val viewModel: AddActionItemViewModel = resolveViewModel(
        AddActionItemViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    // Collection pauses while the lifecycle is below STARTED, and the last value is read again
    // when it resumes.
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current

    // repeatOnLifecycle starts collecting each time the lifecycle reaches STARTED and cancels the
    // collection when it drops below, so navigation is never triggered while the screen is
    // stopped.
    LaunchedEffect(uiEvent) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // Going back uses the screen navigator, while moving forward uses the flow
                    // navigator, so the form opens inside the current flow.
                    when (event) {
                        is AddActionItemViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                        is AddActionItemViewModel.UiEvent.NavigateToForm -> {
                            // Copies the four fields carried by the event into the form's
                            // navigation arguments unchanged.
                            flowNavigator.navigate(
                                FormScreenDestination(
                                    navArgs = FormNavArgs(
                                        payPeriodId = event.payPeriodId,
                                        screenType = event.screenType,
                                        employeeAndCompanyId = event.employeeAndCompanyId,
                                        isMyTimeCardView = event.isMyTimeCardView,
                                    ),
                                )
                            )
                        }
                    }
                }
            }
        }
    }

    // Hands off to the stateless overload so the layout below depends only on plain state and
    // callbacks, not on the view model.
    AddActionItemScreen(
        uiState = uiState.value,
        onNextButtonClick = viewModel::onNextButtonClick,
        onOptionClick = viewModel::onOptionClick,
        onCloseButtonClick = viewModel::onCloseButtonClick,
    )
}

/**
 * Lays out a Next button in the bottom bar, a title and close action in the top bar, and the
 * option list in the body.
 */
@Composable
private fun AddActionItemScreen(
    uiState: AddActionItemViewModel.UiState,
    onNextButtonClick: () -> Unit,
    onOptionClick: (OptionUiModel) -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    // The Next button is always enabled here; whether a selection is required is left to
    // onNextButtonClick.
    PctyScaffold(
        bottomBar = {
            PctyBottomBar {
                PctyButton(
                    text = stringResource(R.string.tcm_actions_cta_next_button),
                    type = PctyButtonType.Common.Primary,
                    onClick = onNextButtonClick,
                    modifier = Modifier.padding(spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                )
            }
        },
        topBar = {
            PctyTopBar(
                title = {
                    PctyTopBarTextLabel(
                        text = stringResource(R.string.tcm_add_adjustments_title),
                        color = legacyTextDark,
                        textAlign = TextAlign.Center,
                    )
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseButton(
                        onClick = onCloseButtonClick,
                    )
                },
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // The same space_xl value sets both the outer padding and the gap between rows.
        LazyColumn(
            contentPadding = PaddingValues(spacing.space_xl),
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            // With an empty options list, the column renders no rows.
            if (uiState.options.isNotEmpty()) {
                // Rows are produced by index, so the list shows exactly options.size rows, in list
                // order.
                items(uiState.options.size) { index ->
                    val option = uiState.options[index]
                    SelectPickerRow(option, uiState.selectedOption, onOptionClick)
                }
            }
        }
    }
}

@Composable
private fun SelectPickerRow(
    item: OptionUiModel,
    selectedOption: OptionUiModel?,
    onClick: (OptionUiModel) -> Unit,
) {
    // A row is marked selected when it equals selectedOption under ==, so a null selection leaves
    // every row unselected. Rows are always enabled, and a click reports the row's own model.
    PctyPickerRow(
        selected = selectedOption == item,
        onClick = { onClick(item) },
        title = item.title.asString(),
        enabled = true,
        subtitle = item.subtitle.asString(),
        painter = painterResource(id = item.iconResource),
    )
}
