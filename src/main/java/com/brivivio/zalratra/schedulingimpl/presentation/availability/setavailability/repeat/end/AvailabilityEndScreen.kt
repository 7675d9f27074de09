/*
 * Lets the user pick how a repeating availability ends: never, on a chosen date, or after a count.
 * AvailabilityEndScreen gets a view model built from the incoming end value. It collects that
 * model's state and one-off events, and passes the state and the model's handlers to the stateless
 * AvailabilityEndContent, which the previews reuse. The model's NavigateBackWithResult event is
 * the only path that returns a chosen end to the previous screen. The extension properties at the
 * bottom derive the row texts from whichever EndUiState is current.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.input.TextFieldState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.components.EventObservingEffect
import com.brivivio.zalratra.designsystem.components.PctyAnimatedNullableVisibility
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItemType
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.DatePicker
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.PctyDatePickerState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.rememberPctyDatePickerState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.components.rememberSelectableDates
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.end.AvailabilityEndStateHandler.UiState.EndUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.utils.formatAsOnEnd
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.LocalDate
import kotlinx.datetime.plus
import org.koin.compose.koinInject
import org.koin.core.parameter.parametersOf

@Composable
internal fun AvailabilityEndScreen(
    end: RepeatUiState.EndUiState,
    resultNavigator: ResultBackNavigator<RepeatUiState.EndUiState>,
    navigator: ScreenNavigator
) {
    // The caller's end value is passed as the construction parameter of the view model.
    val model: AvailabilityEndViewModel = scopedKoinViewModel(parameters = end)
    val state by model.uiState.collectAsStateWithLifecycle()
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow instance, so collection restarts only if the model hands out a
    // different flow.
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and restarts it
        // on return, so navigation is never attempted while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is AvailabilityEndViewModel.UiEvent.NavigateBackWithResult -> resultNavigator.navigateBack(result = event.end)
                }
            }
        }
    }
    // Back returns with no result, leaving the caller's value unchanged. Close pops the back stack
    // inclusively up to the SetAvailability screen. Save goes to the model, which answers with
    // NavigateBackWithResult.
    AvailabilityEndContent(
        uiState = state,
        onBackButtonClick = { resultNavigator.navigateBack() },
        onCloseButtonClick = { navigator.popUpTo(SetAvailabilityScreenDestination.route, true) },
        onNeverOptionClick = model::onNeverOptionClick,
        onOnOptionClick = model::onOnOptionClick,
        onAfterOptionClick = model::onAfterOptionClick,
        onDateChange = model::onDateChange,
        onSaveButtonClick = model::onSaveButtonClick
    )
}

@Composable
fun AvailabilityEndContent(
    uiState: AvailabilityEndStateHandler.UiState,
    onBackButtonClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onNeverOptionClick: () -> Unit,
    onOnOptionClick: () -> Unit,
    onAfterOptionClick: () -> Unit,
    onDateChange: (LocalDate) -> Unit,
    onSaveButtonClick: () -> Unit
) {
    // Shared by the scrolling column and the button dock, which shows its divider only while more
    // content lies below.
    val scrollState = rememberScrollState()
    PctyScaffold(
        backgroundColor = colors.background.primary,
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(text = stringResource(R.string.scheduling_availability_end_title)),
                leading = { PctyBackButton(onClick = onBackButtonClick) },
                trailing = { PctyCloseButton(onClick = onCloseButtonClick) }
            )
        },
        bottomBar = {
            PctyButtonDock(showDivider = scrollState.canScrollForward) {
                PctyButton(
                    text = stringResource(R.string.scheduling_availability_end_save),
                    type = PctyButtonType.Common.Primary,
                    onClick = onSaveButtonClick,
                    width = PctyButtonWidth.Fill
                )
            }
        }
    ) {
        Column(
            modifier = Modifier
                .verticalScroll(scrollState)
                .padding(spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Column(
                verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
            ) {
                // Selection comes purely from the subtype of uiState.end. The sealed interface has
                // three cases, so exactly one of the three rows is selected.
                PctySelectableListItem(
                    heading = stringResource(R.string.scheduling_availability_end_never),
                    type = PctySelectableListItemType.RadioButton,
                    isSelected = uiState.end is EndUiState.Never,
                    onClick = onNeverOptionClick
                )
                // The description is the formatted date only while On is selected, and an empty
                // string otherwise.
                PctySelectableListItem(
                    heading = stringResource(R.string.scheduling_availability_end_on),
                    type = PctySelectableListItemType.RadioButton,
                    isSelected = uiState.end is EndUiState.On,
                    onClick = onOnOptionClick,
                    description = uiState.end.onDescription
                )
                // The heading reflects the count typed into the After text field. With no parsable
                // count it falls back to the unknown text.
                PctySelectableListItem(
                    heading = uiState.end.afterHeading.asString(),
                    type = PctySelectableListItemType.RadioButton,
                    isSelected = uiState.end is EndUiState.After,
                    onClick = onAfterOptionClick
                )
            }
            // Gets null unless the end is On, so the date picker block exists only while that
            // option is selected.
            PctyAnimatedNullableVisibility(uiState.end as? EndUiState.On) { on ->
                val date = on.date
                // The year rule uses tomorrow's year. For example, if today is 2025-12-31,
                // tomorrow is 2026-01-01, so 2025 cannot be chosen even though it is the current
                // year.
                val pickerState = rememberPctyDatePickerState(
                    initialSelectedDate = date,
                    // Only dates after today can be picked
                    selectableDates = rememberSelectableDates(
                        isSelectableDate = { date -> date > today },
                        isSelectableYear = { year -> year >= today.plus(DatePeriod(days = 1)).year }
                    )
                )
                // Runs once each time this block enters composition. snapshotFlow emits the
                // current selection first and then each change. Null selections are skipped, so
                // the model receives every picked date, including the initial one.
                LaunchedEffect(Unit) {
                    snapshotFlow { pickerState.selectedDate }.collect { selected ->
                        selected?.let(onDateChange)
                    }
                }
                Column {
                    PctyDivider(
                        type = PctyDividerType.Cell(),
                        modifier = Modifier.padding(top = spacing.space_md)
                    )
                    DatePicker(state = pickerState)
                }
            }
            // Gets null unless the end is After, so the count field exists only for that option.
            PctyAnimatedNullableVisibility(uiState.end as? EndUiState.After) { after ->
                Column {
                    PctyDivider(
                        type = PctyDividerType.Cell(),
                        modifier = Modifier.padding(top = spacing.space_md)
                    )
                    // Edits go straight into the TextFieldState held in the UI state, with no
                    // callback to the model. afterHeading reads the same state, so the heading
                    // follows the text as it is typed.
                    BasicTextField(state = after.count)
                }
            }
        }
    }
}

/**
 * The previews render the content with fixed states and no-op handlers, one per end option.
 */
@Preview
@Composable
private fun NeverPreview() {
    Preview(uiState = AvailabilityEndStateHandler.UiState(end = EndUiState.Never))
}

@Preview
@Composable
private fun OnPreview() {
    // Which picker dates are selectable still depends on today, so this preview's greyed-out dates
    // vary with the day it is rendered.
    Preview(uiState = AvailabilityEndStateHandler.UiState(end = EndUiState.On(date = LocalDate(2025, 8, 9))))
}

@Preview
@Composable
private fun AfterPreview() {
    Preview(uiState = AvailabilityEndStateHandler.UiState(end = EndUiState.After(count = TextFieldState(initialText = "5"))))
}

/**
 * Shared wrapper that supplies empty handlers so each preview only chooses a state.
 */
@Composable
private fun Preview(uiState: AvailabilityEndStateHandler.UiState) {
    AvailabilityEndContent(
        uiState = uiState,
        onBackButtonClick = {},
        onCloseButtonClick = {},
        onNeverOptionClick = {},
        onOnOptionClick = {},
        onAfterOptionClick = {},
        onDateChange = {},
        onSaveButtonClick = {}
    )
}

/**
 * Yields an empty string for Never and After, or when the date formats to nothing, so the On row
 * never shows stale text.
 */
val EndUiState.onDescription: String get() = (this as? EndUiState.On)?.date?.formatAsOnEnd().orEmpty()
val EndUiState.afterHeading: UiText
    get() {
        // Parses the live text of the count field. For example, "5" gives 5 and the plural
        // resource for that quantity, while "", "abc" or any non-After case gives null and the
        // unknown string. Any text toIntOrNull accepts, including "0" or "-2", takes the plural
        // branch.
        val count = (this as? EndUiState.After)?.count?.text?.toString()?.toIntOrNull()
        return count?.let {
            UiText.PluralStringResource(
                R.plurals.scheduling_availability_end_after,
                count,
                count
            )
        } ?: UiText.StringResource(R.string.scheduling_availability_end_after_unknown)
    }
