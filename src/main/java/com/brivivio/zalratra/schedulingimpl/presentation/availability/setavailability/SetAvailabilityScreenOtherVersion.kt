/*
 * Hosts the set-availability destination. It collects the view model's UiState, hands it to
 * SetAvailabilityContent, and sends each user action either to a view-model event or to one of
 * four other screens: date, time, note and repeat. A click calls a content callback, and that
 * callback either calls viewModel.event or navigates with values read from the latest state. The
 * note screen's reply comes back through the ResultRecipient and is turned into a NoteReceived
 * event. The collected state holder is read by both the navigation helpers and the content, so a
 * new emission recomposes the screen and later clicks see the new values. The view model defaults
 * to one resolved by Koin, and the Destination annotation ties the screen's arguments to
 * SetAvailabilityNavArgs.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material3.ListItem
import androidx.compose.material3.ListItemDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import org.koin.androidx.compose.koinViewModel
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.format as formatDate
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.calendar.utils.format as formatRange
import com.brivivio.zalratra.corepresentation.calendar.utils.hoursDurationTo
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.navigation.AnyScreenNavigator
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.LocalDateNavArgs
import com.brivivio.zalratra.corepresentation.utils.LocalDateResult
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.asCoherentText
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.buttons.destructive.PctyDestructiveButton
import com.brivivio.zalratra.designsystem.zest.components.calendar.card.CalendarCard
import com.brivivio.zalratra.designsystem.zest.components.calendar.week.getDaysOfWeek
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctyContainedListItemPlacement
import com.brivivio.zalratra.designsystem.zest.components.list.PctyListItemTextRole
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemLeadingContent
import com.brivivio.zalratra.designsystem.zest.components.list.model.PctyListItemTrailingContent
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.RepeatUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.model.stringResource
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler.UiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.SetAvailabilityStateHandler.UiState.ModeUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.MonthlySelectionUiState
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.repeat.monthly.description
import com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time.AvailabilityTimeNavArgs
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityDateScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityNoteScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityRepeatScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.AvailabilityTimeScreenDestination
import com.brivivio.zalratra.schedulingimpl.presentation.utils.daysOfWeekSet
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import com.ramcosta.composedestinations.navigation.DestinationsNavigator
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import java.time.DayOfWeek
import java.time.LocalDate as JavaLocalDate
import java.util.Locale
import kotlinx.datetime.LocalDate
import kotlinx.datetime.LocalTime
import kotlinx.datetime.toKotlinLocalDate
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * This entry point collects the view model state, turns the note screen's result into an event,
 * and maps content callbacks to events or navigation.
 */
@Composable
@RootNavGraph
@Destination(navArgsDelegate = SetAvailabilityNavArgs::class)
internal fun SetAvailabilityScreen(
    viewModel: SetAvailabilityViewModel = koinViewModel(),
    navController: DestinationsNavigator,
    resultRecipient: ResultRecipient<AvailabilityNoteScreenDestination, NoteResultNavArg>
) {
    // region Launcher/Navigation/Event Handling
    val viewModelUiState = viewModel.uiState.collectAsState()

    LifecycleResumeEffect(resultRecipient) { onPauseOrDispose { } }

    // EventHandler receives the same view model instance whose state is collected above, so both
    // work against one view model. It is called on every composition of this screen, before the
    // content is built.
    EventHandler(viewModel = viewModel)

    // The navigator is built directly in composition, so each recomposition wraps the same
    // navController in a new AnyScreenNavigator. All four helpers below navigate through it.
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

    // Opens the date screen with the current date wrapped in LocalDateNavArgs. If the state's date
    // changes between composition and the click, the newer date is sent, because .value is read
    // inside the call.
    fun navigateToDateScreen() =
        navigator.navigate(
            destination = AvailabilityDateScreenDestination(
                dateNavArgs = LocalDateNavArgs(viewModelUiState.value.date)
            )
        )

    // Passes the state's current timeRange inside AvailabilityTimeNavArgs, so the time screen
    // starts from the range held at the moment of the click. For example, if the state holds 16:30
    // to 19:45, the time screen opens with that range.
    fun navigateToTimeScreen() =
        navigator.navigate(
            destination = AvailabilityTimeScreenDestination(
                availabilityTimeNavArgs = AvailabilityTimeNavArgs(
                    timeRange = viewModelUiState.value.timeRange
                )
            )
        )

    // The repeat screen receives the RepeatUiState itself as its args, with no wrapper type.
    // Whatever repeat choice the state holds, such as Never, is the value that screen opens with.
    fun navigateToRepeatScreen() =
        navigator.navigate(
            destination = AvailabilityRepeatScreenDestination(
                args = viewModelUiState.value.repeat
            )
        )

    // The lambda is registered during composition. The compose-destinations library calls it with
    // a NavResult when the flow returns from the note destination, whether a value came back or
    // the screen was left without one.
    resultRecipient.onNavResult {
        // Any result other than NavResult.Value is dropped, such as leaving the note screen
        // without confirming, so the current note stays unchanged.
        if (it !is NavResult.Value) return@onNavResult
        // it.value is the NoteResultNavArg that the note screen sent back, and it is passed to the
        // view model unchanged. Any change to the note shown on this screen reaches it through
        // uiState, not through this callback.
        viewModel.event(SetAvailabilityEvent.NoteReceived(it.value))
    }
    // endregion

    // region Screen Builder
    val uiState = viewModelUiState.value

    // Reading viewModelUiState.value above subscribes this composition to the state, so each new
    // UiState runs this call again with fresh data. Close, type change, all-day, save and delete
    // become view-model events, and AllDayChanged carries the new checked boolean. The date, time,
    // note and repeat rows open their screens through the local helpers, which are passed as
    // function references.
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
