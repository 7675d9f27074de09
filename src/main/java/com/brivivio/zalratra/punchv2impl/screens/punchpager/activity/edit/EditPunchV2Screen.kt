/*
 * Shows the screen for editing or correcting a punch, and connects it to a view model resolved
 * from Koin, to navigation and to two picker screens that return results. The public composable
 * resolves the view model with its navigation arguments and collects its UI state. It turns the
 * view model's one-off events into navigation, dialogs, keyboard and scroll actions, and feeds
 * picker results back into the view model. It then hands the state and view model callbacks to a
 * private stateless overload, which lays out the top bar, the submit bar and the shared punch
 * form. The previews call that overload directly with fixed loading states.
 */
package com.brivivio.zalratra.punchv2impl.screens.punchpager.activity.edit

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.ScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyFakeBottomSheetScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.dialog.createDatePickerDialog
import com.brivivio.zalratra.corepresentation.components.dialog.createTimePickerDialog
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.punchv2.PunchV2TestIds
import com.brivivio.zalratra.punchv2.R
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.costcenter.CostCenterPickerViewModel
import com.brivivio.zalratra.punchv2impl.screens.destinations.CostCenterPickerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.destinations.PunchTypePickerV2ScreenDestination
import com.brivivio.zalratra.punchv2impl.screens.model.CostCenterLevelItem
import com.brivivio.zalratra.punchv2impl.screens.punchform.PunchFormScreen
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerNavArgs
import com.brivivio.zalratra.punchv2impl.screens.punchform.punchtypepicker.PunchTypePickerViewModel
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.coroutines.launch
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@OptIn(KoinInternalApi::class)
@Composable
fun EditPunchV2Screen(
    navigator: ScreenNavigator,
    parameters: EditPunchNavArgs,
    costCenterResultRecipient: ResultRecipient<CostCenterPickerV2ScreenDestination, CostCenterPickerViewModel.Result>,
    punchTypeResultRecipient: ResultRecipient<PunchTypePickerV2ScreenDestination, PunchTypePickerViewModel.Result>,
    resultBackNavigator: ResultBackNavigator<EditPunchViewModel.ResultType>,
) {
    // Resolve the view model inside the Koin scope matching its lifetime
    val koinScope = if (EditPunchViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails fast with an IllegalStateException carrying this message when no ViewModelStoreOwner
    // is in the composition, because the view model cannot be stored without one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is remembered per `parameters` value, so recompositions reuse the same instance
    // until the nav args change; it wraps the nav args in a ParametersHolder that Koin hands to
    // the view model's definition.
    val viewModelParameters = remember(parameters) {
        { ParametersHolder(mutableListOf(parameters)) }
    }
    // The positional arguments are the class, the store, a null key, the default extras, a null
    // qualifier, the scope chosen above and the parameters lambda; with a null key the view model
    // is cached in the store by class, so the parameters matter only when the instance is first
    // created.
    val viewModel: EditPunchViewModel = resolveViewModel(
        EditPunchViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        viewModelParameters,
    )

    // Collection pauses while the lifecycle is below STARTED, and the `by` delegate makes each new
    // state trigger a recomposition of the code that reads it.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // These three locals are captured here during composition because the event handlers below run
    // in coroutines, where composition locals cannot be read.
    val context = LocalContext.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current

    // The scroll state is created at this level instead of inside the form so that the
    // ScrollUpAndClearFocus event and the form share one instance; it is passed down through the
    // stateless overload.
    val scrollState = rememberScrollState()

    // One-off UI events are handled only while the screen is at least started
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // The effect restarts only if the event flow instance changes, and repeatOnLifecycle cancels
    // collection when the screen drops below STARTED and restarts it when the screen is started
    // again.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event gets its own child coroutine, so a suspending handler such as the
                // scroll animation does not hold up collection of the next event; these children
                // are cancelled together with the lifecycle-bound block.
                launch {
                    when (it) {
                        is EditPunchViewModel.UiEvent.Close -> navigator.navigateUp()
                        is EditPunchViewModel.UiEvent.ShowCostCentersScreen -> {
                            // The current selection and punch type are passed to the picker, and
                            // its result comes back through costCenterResultRecipient below.
                            navigator.navigate(CostCenterPickerV2ScreenDestination(CostCenterPickerNavArgs(it.selectedCostCenters, it.punchType)))
                        }
                        is EditPunchViewModel.UiEvent.PostResult -> resultBackNavigator.navigateBack(it.resultType)
                        is EditPunchViewModel.UiEvent.ShowDatePickerDialog -> {
                            // The dialog opens on the date from the event, and the chosen date
                            // goes straight to viewModel.onDateChange.
                            createDatePickerDialog(context, it.date, viewModel::onDateChange)
                        }
                        is EditPunchViewModel.UiEvent.ShowTimePickerDialog -> {
                            val time = it.time
                            // The argument order differs from the date dialog: time, callback,
                            // context, then the 24-hour flag taken from the event.
                            createTimePickerDialog(
                                time,
                                viewModel::onTimeChange,
                                context,
                                it.is24HourFormat,
                            )
                        }
                        is EditPunchViewModel.UiEvent.HideKeyboard -> keyboardController?.hide()
                        is EditPunchViewModel.UiEvent.ScrollUpAndClearFocus -> {
                            // Focus is cleared first, then the coroutine suspends until the
                            // animated scroll to offset 0 ends.
                            focusManager.clearFocus()
                            scrollState.animateScrollTo(0)
                        }
                        is EditPunchViewModel.UiEvent.ShowPunchTypePicker -> navigator.navigate(
                            PunchTypePickerV2ScreenDestination(
                                PunchTypePickerNavArgs(
                                    it.punchType,
                                    it.allowedTypes,
                                ),
                            ),
                        )
                    }
                }
            }
        }
    }

    // Closes the round trip that the ShowCostCentersScreen event starts: the picker's selection is
    // handed back to the view model.
    costCenterResultRecipient.onNavResultValue {
        viewModel.onCostCentersPicked(it.selectedCostCenters)
    }
    // Only the selected punch type code is passed on, not the whole result object.
    punchTypeResultRecipient.onNavResultValue { result ->
        viewModel.onPunchTypeSelected(result.punchTypeCode)
    }

    // The stateless overload receives only state, callbacks and the shared scroll state, which
    // keeps it free of navigation and DI so previews can render it.
    EditPunchV2Screen(
        uiState = uiState,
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
 * Stateless layout with the top bar title chosen by uiState.screenType, a close icon, a full-width
 * primary submit button and the punch form as content; the default scroll state exists for callers
 * such as the previews that do not share one.
 */
@Composable
private fun EditPunchV2Screen(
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
    // Two separate flags drive loading: isScreenLoading goes to the scaffold, while
    // isButtonLoading only affects the submit button.
    PctyFakeBottomSheetScaffold(
        topBar = {
            PctyTopBar(
                labelContent = {
                    PctyTopBarTextLabel(
                        text = stringResource(id = uiState.screenType.topBarTitleResource),
                        textAlign = TextAlign.Start,
                    )
                },
                endAction = {
                    PctyTopBarActionIcon(
                        painter = painterResource(DesignSystemR.drawable.ic_close),
                        contentDescription = null,
                        onClick = onCloseButtonClick,
                    )
                },
            )
        },
        bottomBar = {
            PctyBottomBar {
                // The test tag lets UI tests find the submit button, and padding is applied after
                // the tag on the same modifier chain.
                PctyButton(
                    text = stringResource(R.string.punch_punch_view_missing_punch_bottom_bar_button),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = onSubmitRequestButtonClick,
                    modifier = Modifier
                        .testTag(PunchV2TestIds.correctionFormSubmitButton)
                        .padding(spacing.space_xl),
                    isLoading = uiState.isButtonLoading,
                )
            }
        },
        isLoading = uiState.isScreenLoading,
    ) {
        // The form gets only the form sub-state and its field callbacks, while close and submit
        // stay with this screen's bars.
        PunchFormScreen(
            uiState = uiState.form,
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
 * Renders the stateless screen with no-op callbacks and only isScreenLoading set, so every other
 * UiState field keeps its constructor default.
 */
@Composable
private fun EditPunchScreenScreenLoadingPreview() {
    LegacyBrivivioTheme {
        EditPunchV2Screen(
            uiState = EditPunchViewModel.UiState(isScreenLoading = true),
            onCloseButtonClick = {},
            onPunchTypeClick = {},
            onDateClick = {},
            onTimeClick = {},
            onNavigateToCostCentersClick = {},
            onCommentChange = {},
            onNoteChange = {},
            onSubmitRequestButtonClick = {},
        )
    }
}

/**
 * Same as the preview above but with only isButtonLoading set, to show the submit button in its
 * loading state while the scaffold is not loading.
 */
@Composable
private fun EditPunchScreenButtonLoadingPreview() {
    LegacyBrivivioTheme {
        EditPunchV2Screen(
            uiState = EditPunchViewModel.UiState(isButtonLoading = true),
            onCloseButtonClick = {},
            onPunchTypeClick = {},
            onDateClick = {},
            onTimeClick = {},
            onNavigateToCostCentersClick = {},
            onCommentChange = {},
            onNoteChange = {},
            onSubmitRequestButtonClick = {},
        )
    }
}
