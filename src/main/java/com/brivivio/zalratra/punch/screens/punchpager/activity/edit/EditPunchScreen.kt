/*
 * Shows the edit punch screen and connects it to EditPunchViewModel. The public composable gets
 * the view model from the injector and collects its state. It turns one-shot UiEvents into
 * navigation, date and time dialogs, and keyboard and scroll actions, and passes picker results
 * back to the view model. It then hands the state and view-model method references to an internal
 * stateless overload, which lays out the top bar, the submit bar and the shared punch form.
 * Previews call that overload directly with fixed loading states.
 */
package com.brivivio.zalratra.punch.screens.punchpager.activity.edit

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.getViewModelOf
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.corepresentation.components.dialog.createTimePickerDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.punch.R
import com.brivivio.zalratra.punch.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punch.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punch.screens.destinations.PunchTypePickerScreenDestination
import com.brivivio.zalratra.punch.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punch.screens.punchform.PunchFormScreen
import com.brivivio.zalratra.punch.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.brivivio.zalratra.punch.screens.punchpager.PunchDestinationTo
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import com.brivivio.zalratra.corepresentation.R as CoreR

/**
 * Stateful entry point that owns the view model, its events and results. Only the stateless
 * overload below draws anything.
 */
@Composable
fun EditPunchScreen(
    injector: Injector,
    navigator: ScreenNavigator,
    parameters: EditPunchViewModel.Parameters,
    costCenterResultRecipient: ResultRecipient<CostCenterPickerScreenDestination, CostCenterPickerViewModel.Result>,
    punchTypeResultRecipient: ResultRecipient<PunchTypePickerScreenDestination, PunchTypePickerViewModel.Result>,
    resultBackNavigator: ResultBackNavigator<EditPunchViewModel.ResultType>
) {
    // Builds the view model through the injector from its constructor reference and the navigation
    // parameters. Everything else in this function runs inside this block, so every callback
    // points at that one instance.
    injector.getViewModelOf(::EditPunchViewModel, parameters).also { viewModel ->
        val uiState by viewModel.uiState.collectAsState()

        // Platform handles are read here, during composition, because the event handlers run in
        // coroutines where composition locals cannot be read.
        val context = LocalContext.current
        val keyboardController = LocalSoftwareKeyboardController.current
        val focusManager = LocalFocusManager.current
        // This scroll state is created once here and passed down to the form, so
        // ScrollUpAndClearFocus scrolls the same list the user sees. The stateless overload's
        // default would make a separate state that no event could reach.
        val scrollState = rememberScrollState()

        // Each UI event is handled in its own coroutine so a slow handler doesn't block collection
        LaunchedEffect(viewModel.uiEvent) {
            // Keyed on the event stream, so collection starts again only if that stream object
            // changes. Leaving composition cancels the collector and every handler coroutine it
            // launched.
            viewModel.uiEvent.collect { event ->
                launch {
                    // Each event is turned into one side effect. The date and time dialogs report
                    // the picked value back through onDateChange and onTimeChange, so the chosen
                    // value travels back through the view model and not through this screen.
                    when (event) {
                        is EditPunchViewModel.UiEvent.ShowPunchTypePicker ->
                            navigator.navigate(PunchDestinationTo.PunchTypePicker(event.punchType, event.allowedTypes))

                        is EditPunchViewModel.UiEvent.ShowDatePickerDialog ->
                            context.createDatePickerDialog(event.date, viewModel::onDateChange)

                        is EditPunchViewModel.UiEvent.ShowTimePickerDialog ->
                            createTimePickerDialog(event.time, viewModel::onTimeChange, context, event.is24HourFormat)

                        is EditPunchViewModel.UiEvent.ShowCostCentersScreen ->
                            navigator.navigate(PunchDestinationTo.CostCenterPicker(event.selectedCostCenters))

                        is EditPunchViewModel.UiEvent.Close ->
                            navigator.navigateUp()

                        is EditPunchViewModel.UiEvent.PostResult ->
                            resultBackNavigator.navigateBack(event.resultType)

                        is EditPunchViewModel.UiEvent.HideKeyboard ->
                            keyboardController?.hide()

                        is EditPunchViewModel.UiEvent.ScrollUpAndClearFocus -> {
                            // Focus is cleared before scrolling so the focused text field stops
                            // holding the keyboard and its own scroll position.
                            focusManager.clearFocus()
                            // animateScrollTo suspends until the animation ends, which is one
                            // reason each event gets its own coroutine.
                            scrollState.animateScrollTo(0)
                        }
                    }
                }
            }
        }

        // Only a delivered value is passed on. A cancelled picker result is ignored, so the form
        // keeps its previous cost centers.
        costCenterResultRecipient.onNavResult { if (it is NavResult.Value) viewModel.onCostCentersPicked(it.value.selectedCostCenters) }

        // Same as above for the punch type picker: only a returned code reaches
        // onPunchTypeSelected.
        punchTypeResultRecipient.onNavResult { if (it is NavResult.Value) viewModel.onPunchTypeSelected(it.value.punchTypeCode) }

        // Arguments are passed by position, so their order must match the stateless overload's
        // parameter list exactly.
        EditPunchScreen(
            uiState,
            viewModel::onCloseButtonClick,
            viewModel::onPunchTypeClick,
            viewModel::onDateClick,
            viewModel::onTimeClick,
            viewModel::onNavigateToCostCentersClick,
            viewModel::onCommentChange,
            viewModel::onNoteChange,
            viewModel::onSubmitRequestButtonClick,
            scrollState
        )
    }
}

/**
 * Stateless layout that depends only on UiState and callbacks, which lets previews render it
 * without an injector or navigator.
 */
@Composable
internal fun EditPunchScreen(
    uiState: EditPunchViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onPunchTypeClick: () -> Unit,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
    onNavigateToCostCentersClick: (List<CostCenterLevelItem>) -> Unit,
    onCommentChange: (String) -> Unit,
    onNoteChange: (String) -> Unit,
    onSubmitRequestButtonClick: () -> Unit,
    scrollState: ScrollState = rememberScrollState(),

    ) {
    // The scaffold shows its own loading state when isScreenLoading() is true. The submit button
    // shows its spinner separately through isButtonLoading(), so the screen and the button can
    // load independently.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                Modifier,
                true,
                title = {
                    PctyTopBarTextLabel(
                        text = stringResource(uiState.screenType.topBarTitleResource),
                        textAlign = TextAlign.Start,
                    )
                },
                actions = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = CoreR.drawable.ic_close),
                        onClick = onCloseButtonClick,
                        contentDescription = null
                    )
                }
            )
        },
        bottomBar = {
            PctyBottomBar(
                content = {
                    OneButtonContent(
                        text = stringResource(id = R.string.punch_punch_view_missing_punch_bottom_bar_button),
                        isLoading = uiState.isButtonLoading(),
                        clickCallback = onSubmitRequestButtonClick
                    )
                }
            )
        },
        isLoading = uiState.isScreenLoading()
    ) {
        // Form content and its field callbacks are delegated unchanged. The scroll state given
        // here is the one the outer function animates.
        PunchFormScreen(
            form = uiState.form,
            scrollState = scrollState,
            onPunchTypeClick = onPunchTypeClick,
            onDateClick = onDateClick,
            onTimeClick = onTimeClick,
            onNavigateToCostCentersClick = onNavigateToCostCentersClick,
            onCommentChange = onCommentChange,
            onNoteChange = onNoteChange
        )
    }
}

/**
 * Preview of the whole screen in its loading state.
 */
@Composable
@Preview(showBackground = true)
private fun EditPunchScreenScreenLoadingPreview() {
    BrivivioTheme {
        // Uses the default scroll state and no-op callbacks, since nothing here navigates or
        // scrolls.
        EditPunchScreen(
            uiState = EditPunchViewModel.UiState.ScreenLoading,
            onCloseButtonClick = { },
            onPunchTypeClick = { },
            onDateClick = { },
            onTimeClick = { },
            onNavigateToCostCentersClick = { },
            onCommentChange = { },
            onNoteChange = { },
            onSubmitRequestButtonClick = { }
        )
    }
}

/**
 * Preview of the screen while only the submit button is loading.
 */
@Composable
@Preview(showBackground = true)
private fun EditPunchScreenButtonLoadingPreview() {
    BrivivioTheme {
        // Same wiring as the screen-loading preview; only the UiState differs.
        EditPunchScreen(
            uiState = EditPunchViewModel.UiState.ButtonLoading,
            onCloseButtonClick = { },
            onPunchTypeClick = { },
            onDateClick = { },
            onTimeClick = { },
            onNavigateToCostCentersClick = { },
            onCommentChange = { },
            onNoteChange = { },
            onSubmitRequestButtonClick = { }
        )
    }
}
