package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.hilt.navigation.compose.hiltViewModel
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler.UiState.ModeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityDateScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityNoteScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityTimeScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

/**
 * This entry point collects the view model state, turns the note screen's result into an event,
 * and maps content callbacks to events or navigation.
 */
@Composable
@RootNavGraph
@Destination(navArgsDelegate = SetAvailabilityNavArgs::class)
internal fun SetAvailabilityScreen(
    viewModel: SetAvailabilityViewModel = hiltViewModel(),
    navController: DestinationsNavigator,
    resultRecipient: ResultRecipient<AvailabilityNoteScreenDestination, NoteResultNavArg>
) {
    // region Launcher/Navigation/Event Handling
    val viewModelUiState = viewModel.uiState.collectAsState()

    LifecycleResumeEffect(resultRecipient) { onPauseOrDispose { } }

    EventHandler(viewModel = viewModel)

    val navigator: ScreenNavigator = AnyScreenNavigator(navController)

    // These helpers read viewModelUiState.value when they run, not when they are composed. A click
    // therefore navigates with the note, date, time or repeat values current at that moment. The
    // note screen opens read-only whenever the mode is View.
    fun navigateToNoteScreen() =
        navigator.navigate(
            destination = AvailabilityNoteScreenDestination(
                note = viewModelUiState.value.note,
                editable = viewModelUiState.value.mode !is ModeUiState.View
            )
        )

    fun navigateToDateScreen() =
        navigator.navigate(
            destination = AvailabilityDateScreenDestination(
                dateNavArgs = LocalDateNavArgs(viewModelUiState.value.date)
            )
        )

    fun navigateToTimeScreen() =
        navigator.navigate(
            destination = AvailabilityTimeScreenDestination(
                availabilityTimeNavArgs = AvailabilityTimeNavArgs(
                    timeRange = viewModelUiState.value.timeRange
                )
            )
        )

    fun navigateToRepeatScreen() =
        navigator.navigate(
            destination = AvailabilityRepeatScreenDestination(
                args = viewModelUiState.value.repeat
            )
        )

    resultRecipient.onResult {
        // Any result other than NavResult.Value is dropped, such as leaving the note screen
        // without confirming, so the current note stays unchanged.
        if (it !is NavResult.Value) return@onResult
        viewModel.event(SetAvailabilityEvent.NoteReceived(it.value))
    }
    // endregion

    // region Screen Builder
    val uiState = viewModelUiState.value

    SetAvailabilityContent(
        uiState = uiState,
        onCloseButtonClick = { viewModel.event(CloseButtonClicked) },
        onTypeChange = { viewModel.event(SetAvailabilityEvent.TypeChanged) },
        onDateClick = ::navigateToDateScreen,
        onTimeClick = ::navigateToTimeScreen,
        onAllDayCheckedChange = { viewModel.event(SetAvailabilityEvent.AllDayChanged(it)) },
        onNoteClick = ::navigateToNoteScreen,
        onRepeatClick = ::navigateToRepeatScreen,
        onSaveButtonClick = { viewModel.event(SaveButtonClicked) },
        onDeleteButtonClick = { viewModel.event(DeleteButtonClicked) }
    )
    // endregion
}

/**
 * This content is stateless. Every user action is handed back through a callback, so it can be
 * composed from the given UiState alone. The suppression covers the long callback list.
 */
@Extension
@Composable
@Suppress("kotlin:S107")
fun SetAvailabilityContent(
    uiState: UiState,
    onCloseButtonClick: () -> Unit,
    onTypeChange: (Boolean) -> Unit,
    onDateClick: () -> Unit,
    onTimeClick: () -> Unit,
    onAllDayCheckedChange: (Boolean) -> Unit,
    onNoteClick: () -> Unit,
    onRepeatClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    onDeleteButtonClick: () -> Unit,
) {
    // The column and the button dock share this scroll state. The dock is elevated only while more
    // content remains below the visible area.
    val verticalScrollState = rememberScrollState()

    PctyScaffold(
        background = colors.background.primary,
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(uiState.mode.getTitle().asString()),
                startButton = {
                    PctyCloseButton(onClick = onCloseButtonClick)
                }
            )
        },
        bottomBar = {
            if (uiState.mode !is ModeUiState.View) PctyButtonDock(
                elevate = verticalScrollState.canScrollForward
            ) {
                // Copying the mode to a local val lets the smart cast to Edit reach mode.deleting.
                val mode = uiState.mode
                // Delete is offered only in Edit mode. It shows a loading state while
                // mode.deleting is true. Save is shown in every non-View mode.
                if (mode is ModeUiState.Edit) {
                    PctyDestructiveButton(
                        text = stringResource(
                            R.string.scheduling_set_availability_delete_availability
                        ),
                        type = PctyButtonType.Destructive.Secondary,
                        onClick = onDeleteButtonClick,
                        width = PctyButtonWidth.Fill,
                        isLoading = mode.deleting
                    )
                }

                PctyButton(
                    text = stringResource(R.string.scheduling_set_availability_save),
                    type = PctyButtonType.Common.Primary,
                    onClick = onSaveButtonClick,
                    width = PctyButtonWidth.Fill,
                )
            }
        }
    ) {
        // Padding is applied after verticalScroll, so it sits inside the scrolled content and
        // scrolls with it.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .verticalScroll(verticalScrollState)
                .padding(spacing.space_xl),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.spacedBy(spacing.space_xl)
        ) {
            // The type card takes its editability from uiState.typeCardEditable rather than from
            // the mode, unlike the day and repeat cards.
            TypeCard(
                isAvailable = uiState.isAvailable,
                editable = uiState.typeCardEditable,
                onTypeChange = onTypeChange
            )
            DayCard(
                date = uiState.date,
                allDay = uiState.allDayChecked,
                timeRange = uiState.timeRange,
                timeRangeError = uiState.isTimeRangeError,
                editable = uiState.mode !is ModeUiState.View,
                onDateClick = onDateClick,
                onTimeClick = onTimeClick,
                onAllDayChange = onAllDayCheckedChange
            )
            RepeatCard(
                state = uiState.repeat,
                editable = uiState.mode !is ModeUiState.View,
                onRepeatClick = onRepeatClick
            )
            // Note has no editable flag here. The editable argument passed on navigation decides
            // whether the note can be changed.
            NoteCard(
                note = uiState.note,
                onNoteClick = onNoteClick
            )
            // The alert is shown only outside View mode and only when the type is not available.
            // AnimatedVisibility animates it in and out as the type is toggled.
            if (uiState.mode !is ModeUiState.View) AnimatedVisibility(visible = !uiState.isAvailable) {
                PctyAlert(
                    styling = PctyAlertStyling.Info,
                    contentDescription = "",
                    title = {
                        PctyText(text = stringResource(R.string.scheduling_set_availability_space_automatically_closes))
                    },
                    body = {
                        PctyText(text = stringResource(R.string.scheduling_set_availability_set_minimum_one_hour))
                    }
                )
            }
        }
    }
}
