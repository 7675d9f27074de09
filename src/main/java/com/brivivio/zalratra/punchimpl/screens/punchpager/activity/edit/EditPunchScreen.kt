/*
 * Shows the screen for editing a punch and connects it to its view model, the cost center picker,
 * the punch type picker and the system date and time dialogs. The destination overload collects
 * the view model's state and passes it to a stateless overload that draws the top bar, the submit
 * bar and the shared punch form. One-off events from the view model are turned into keyboard,
 * navigation, dialog and scroll actions. Picker results come back through result recipients and
 * are handed to the view model. The stateless overload also feeds the two previews.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit

import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.corepresentation.components.dialog.createTimePickerDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.EventObservingEffect
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punch.PunchTestIds
import com.brivivio.zalratra.punch.R as PunchR
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchimpl.screens.destinations.CostCenterPickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.destinations.PunchTypePickerScreenDestination
import com.brivivio.zalratra.punchimpl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchimpl.screens.punchform.PunchFormScreen
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchimpl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.brivivio.zalratra.punchimpl.screens.punchpager.activity.edit.EditPunchViewModel.UiEvent
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * Navigation entry point: it owns the view model, the one-off event handling and the picker
 * results, and leaves drawing to the stateless overload below.
 */
@Destination
@Composable
fun EditPunchScreen(
    navigator: ScreenNavigator,
    parameters: EditPunchNavArgs,
    costCenterResultRecipient: ResultRecipient<
        CostCenterPickerScreenDestination,
        CostCenterPickerViewModel.Result>,
    punchTypeResultRecipient: ResultRecipient<
        PunchTypePickerScreenDestination,
        PunchTypePickerViewModel.Result>,
    resultBackNavigator: ResultBackNavigator<EditPunchViewModel.ResultType>,
) {
    // The nav args are passed into the view model's construction, so the view model starts from
    // the punch chosen for editing.
    val viewModel = scopedKoinViewModel<EditPunchViewModel>(parameters = parameters)
    // Collection follows the lifecycle, so state updates are not collected while the screen is in
    // the background.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val context = LocalContext.current
    val keyboard = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // The scroll state is created here rather than inside the form so that the
    // ScrollUpAndClearFocus event and the form's scrolling use the same instance.
    val scrollState = rememberScrollState()

    EventObservingEffect(viewModel.uiEvent) {
        // Each event is handled once. PostResult sets the edit result and leaves the screen, while
        // Close only navigates up with no result. A null date from the date dialog is dropped, so
        // onDateChange only ever receives a picked date.
        when (it) {
            is UiEvent.HideKeyboard -> keyboard?.hide()

            is UiEvent.PostResult -> resultBackNavigator.navigateBack(it.resultType)

            is UiEvent.Close -> navigator.navigateUp()

            is UiEvent.ShowCostCentersScreen -> navigator.navigate(
                CostCenterPickerScreenDestination(
                    CostCenterPickerNavArgs(
                        inputCostCenters = it.selectedCostCenters,
                        punchType = it.punchType,
                    ),
                ),
            )

            is UiEvent.ShowPunchTypePicker -> navigator.navigate(
                PunchTypePickerScreenDestination(
                    PunchTypePickerNavArgs(
                        selectedPunchType = it.punchType,
                        allowedPunchTypes = it.allowedTypes,
                    ),
                ),
            )

            is UiEvent.ShowDatePickerDialog -> createDatePickerDialog(
                context = context,
                value = it.date,
                onValueChange = { date -> date?.let(viewModel::onDateChange) },
            )

            is UiEvent.ShowTimePickerDialog -> createTimePickerDialog(
                value = it.time,
                onValueChange = viewModel::onTimeChange,
                context = context,
                is24HourView = it.is24HourFormat,
            )

            is UiEvent.ScrollUpAndClearFocus -> {
                // Focus is cleared before the scroll starts because animateScrollTo suspends until
                // the animation ends. Clearing focus afterwards would leave a field focused for
                // the whole scroll.
                focusManager.clearFocus()
                // Scrolls back to offset 0, the top of the form.
                scrollState.animateScrollTo(0)
            }
        }
    }

    // Receives the cost center picker's Result after returning from the picker opened by
    // ShowCostCentersScreen. Only its selectedCostCenters list is passed on to the view model.
    costCenterResultRecipient.onNavResultValue {
        viewModel.onCostCentersPicked(it.selectedCostCenters)
    }

    // Receives the punch type picker's Result and passes only its punchTypeCode to the view model.
    punchTypeResultRecipient.onNavResultValue {
        viewModel.onPunchTypeSelected(it.punchTypeCode)
    }

    // Every callback is a view model method reference. The stateless overload therefore never
    // changes state itself, and every change flows back through uiState.
    EditPunchScreen(
        state = state,
        onCloseButtonClick = viewModel::onCloseButtonClick,
        onPunchTypeClick = viewModel::onPunchTypeClick,
        onDateClick = viewModel::onDateClick,
        onTimeClick = viewModel::onTimeClick,
        onNavigateToCostCentersClick = viewModel::onNavigateToCostCentersClick,
        onCommentChange = viewModel::onCommentChange,
        onNoteChange = viewModel::onNoteChange,
        onSubmitRequestButtonClick = viewModel::onSubmitRequestButtonClick,
        scrollState = scrollState,
    )
}

/**
 * Stateless overload that draws whatever UiState it is given, which lets the previews render fixed
 * states. It falls back to its own scroll state when none is passed in.
 */
@Composable
fun EditPunchScreen(
    state: EditPunchViewModel.UiState,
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
    // isScreenLoading controls the scaffold's loading display for the whole screen.
    // isButtonLoading below affects only the submit button, so the two loading states are
    // separate.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                labelContent = {
                    PctyTopBarTextLabel(
                        stringResource(state.screenType.topBarTitleResource),
                        textAlign = TextAlign.Start,
                    )
                },
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(id = R.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseButtonClick,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The submit button shows its own loading state and carries the correction form
                // test tag, which tests use to find it.
                PctyButton(
                    text = stringResource(PunchR.string.punch_punch_view_missing_punch_bottom_bar_button),
                    type = PctyButtonType.Common.Primary,
                    onClick = onSubmitRequestButtonClick,
                    modifier = Modifier
                        .testTag(PunchTestIds.correctionFormSubmitButton)
                        .padding(all = spacing.space_xl),
                    width = PctyButtonWidth.Fill,
                    isLoading = state.isButtonLoading,
                )
            }
        },
        isLoading = state.isScreenLoading,
    ) {
        // The form receives only the form part of the state plus the shared scroll state. Close
        // and submit stay in the bars, so the form never triggers them.
        PunchFormScreen(
            uiState = state.form,
            onPunchTypeClick = onPunchTypeClick,
            onDateClick = onDateClick,
            onTimeClick = onTimeClick,
            onNavigateToCostCentersClick = onNavigateToCostCentersClick,
            onCommentChange = onCommentChange,
            onNoteChange = onNoteChange,
            scrollState = scrollState,
        )
    }
}

/**
 * Previews the whole-screen loading state, with every other UiState field left at its default and
 * no-op callbacks.
 */
@Preview
@Composable
private fun EditPunchScreenScreenLoadingPreview() = LegacyBrivivioTheme {
    EditPunchScreen(
        state = EditPunchViewModel.UiState(isScreenLoading = true),
        onCloseButtonClick = {},
        onPunchTypeClick = {},
        onDateClick = {},
        onTimeClick = {},
        onNavigateToCostCentersClick = { _ -> },
        onCommentChange = {},
        onNoteChange = {},
        onSubmitRequestButtonClick = {},
    )
}

/**
 * Previews the state where only the submit button is loading, again with default fields and no-op
 * callbacks.
 */
@Preview
@Composable
private fun EditPunchScreenButtonLoadingPreview() = LegacyBrivivioTheme {
    EditPunchScreen(
        state = EditPunchViewModel.UiState(isButtonLoading = true),
        onCloseButtonClick = {},
        onPunchTypeClick = {},
        onDateClick = {},
        onTimeClick = {},
        onNavigateToCostCentersClick = { _ -> },
        onCommentChange = {},
        onNoteChange = {},
        onSubmitRequestButtonClick = {},
    )
}
