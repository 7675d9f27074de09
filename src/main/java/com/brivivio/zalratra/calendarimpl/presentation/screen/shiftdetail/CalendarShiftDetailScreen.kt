/*
 * Shows the details of one calendar shift as a navigation destination. The screen gets its
 * ShiftDetailViewModel from Koin, with the navigation arguments as its only parameter. It handles
 * one-shot events from the view model by navigating, and collects them only while the screen is at
 * least started. It passes the UI state and callbacks down to stateless composables, which draw a
 * colored header and any info items. A preview feeds the stateless screen sample data directly,
 * with no view model.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.shiftdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.calendarimpl.presentation.toFormattedCalendarDuration
import com.brivivio.zalratra.calendarimpl.presentation.components.calendarCustomHeader
import com.brivivio.zalratra.calendarimpl.presentation.components.detail.CalendarItemDetailDuration
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItem
import com.brivivio.zalratra.calendarimpl.presentation.components.infoitem.InfoItemsContent
import com.brivivio.zalratra.calendarimpl.presentation.components.topbar.CalendarTopBar
import com.brivivio.zalratra.calendarimpl.presentation.model.HeaderSectionUiState
import com.brivivio.zalratra.calendarimpl.presentation.screen.calendar.PreviewData
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.NoteScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.HeaderIcon
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionBottomContent
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionContentAlignment
import com.brivivio.zalratra.designsystem.zest.components.PctyHeaderSection
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.model.ColorAliasUiState
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.ramcosta.composedestinations.annotation.Destination
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDateTime
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Entry point for the destination: resolves the view model, wires its event stream to the
 * navigator and hands state and callbacks to the stateless screen.
 */
@Destination(navArgsDelegate = ShiftDetailNavArgs::class)
@Composable
fun CalendarShiftDetailScreen(navArgs: ShiftDetailNavArgs, navigator: ScreenNavigator) {
    // The check against GlobalViewModel picks the Koin scope: the global scope when it matches,
    // otherwise the user-session scope.
    val koinScope = if (ShiftDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition provides no
    // ViewModelStoreOwner, because the view model needs a store to live in.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Remembered per navArgs, so the lambda stays the same across recompositions and only changes
    // when the arguments change; Koin calls it to build a holder whose single value is navArgs.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf<Any?>(navArgs)) } }
    // The two nulls leave the store key and the Koin qualifier unset, so the view model is kept
    // under its default key in this owner's store.
    val viewModel: ShiftDetailViewModel = resolveViewModel(
        ShiftDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parameters
    )

    // Events are only handled while the screen is at least started
    val uiEvent = viewModel.uiEvent
    // Collection is tied to this lifecycle. repeatOnLifecycle cancels it when the screen falls
    // below STARTED and restarts it on return, so no navigation fires while the screen is stopped.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so collection restarts only if the view model exposes a
    // different flow.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    // OpenNote is the only event case handled; it navigates to the note screen
                    // with the event's note.
                    when (event) {
                        is ShiftDetailViewModel.UiEvent.OpenNote -> navigator.navigate(NoteScreenDestination(event.note))
                    }
                }
            }
        }
    }
    val uiState = viewModel.uiState

    // Back goes straight to the navigator, while info item clicks go to the view model, which may
    // answer with an OpenNote event.
    ShiftDetailScreen(
        state = uiState,
        onBackClick = navigator::navigateUp,
        onInfoItemClick = viewModel::onInfoItemClick
    )
}

/**
 * Stateless screen, so it can be previewed with a hand-built UiState and no-op callbacks.
 */
@Composable
private fun ShiftDetailScreen(
    state: ShiftDetailStateHandler.UiState,
    onBackClick: () -> Unit,
    onInfoItemClick: (InfoItem) -> Unit
) {
    // The scaffold puts the shift title bar above the scrollable content on the primary background
    // color.
    PctyScaffold(
        topBar = {
            CalendarTopBar(
                label = stringResource(R.string.calendar_shift_detail_title),
                onBackButtonClick = onBackClick
            )
        },
        backgroundColor = colors.background.primary,
        content = {
            ScreenContent(state.headerUiState, state.infoItems, onInfoItemClick)
        }
    )
}

@Composable
private fun ScreenContent(
    state: HeaderSectionUiState,
    list: List<InfoItem>,
    onInfoItemClick: (InfoItem) -> Unit
) {
    // The header card color and the icon colors both come from the same color alias, so they stay
    // matched.
    val categoryColors = state.colorAlias.toCategoryColors()

    // Fills the screen and scrolls vertically, so a long list of info items stays reachable below
    // the header.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
    ) {
        // The header shows the resolved title and the date range. The duration text is formatted
        // from that range using the current Context.
        PctyHeaderSection(
            type = calendarCustomHeader(
                color = categoryColors.card
            ),
            heading = state.title.asString(),
            topPadding = spacing.space_xl,
            alignment = HeaderSectionContentAlignment.Start,
            topContent = {
                HeaderIcon(
                    icon = ZestIcon.Schedule,
                    colors = categoryColors,
                    iconBackgroundColor = colors.background.primary
                )
            },
            bottomContent = HeaderSectionBottomContent(
                isDense = true,
                content = {
                    CalendarItemDetailDuration(
                        color = colors.text.primary,
                        dateTimeRange = state.dateTimeRange.start..state.dateTimeRange.endInclusive,
                        duration = state.dateTimeRange.toFormattedCalendarDuration(LocalContext.current),
                        title = state.eventDate,
                        modifier = Modifier.fillMaxWidth()
                    )
                }
            )
        )

        // When there are no info items, the list and its top padding are left out entirely.
        if (list.isNotEmpty()) {
            InfoItemsContent(
                items = list,
                modifier = Modifier.padding(top = spacing.space_xl),
                onItemClick = onInfoItemClick
            )
        }
    }
}

/**
 * Rendered in light and dark themes. The sample has a note plus a 15-minute break (8:30 to 8:45)
 * and a 30-minute meal (15:30 to 16:00).
 */
@PreviewLightDark
@Composable
fun LoadedScreenPreview() {
    ShiftDetailScreen(
        state = ShiftDetailStateHandler.UiState(
            headerUiState = HeaderSectionUiState(
                title = UiText.DynamicString("Cashier • Ops/North/Front house"),
                eventDate = "Tuesday, Oct 27",
                dateTimeRange = PreviewData.dateTime1,
                colorAlias = ColorAliasUiState.Shift,
                isAllDay = false
            ),
            infoItems = listOf(
                InfoItem.Description(
                    note = "Please make sure to check that the registers have enough paper when you end your shift."
                ),
                InfoItem.BreakInfoItem(
                    dateTimeRange = LocalDateTime(2026, 1, 5, 8, 30)..LocalDateTime(2026, 1, 5, 8, 45),
                    type = InfoItem.BreakInfoItem.Type.Break
                ),
                InfoItem.BreakInfoItem(
                    dateTimeRange = LocalDateTime(2026, 1, 5, 15, 30)..LocalDateTime(2026, 1, 5, 16, 0),
                    type = InfoItem.BreakInfoItem.Type.Meal
                )
            )
        ),
        onBackClick = {},
        onInfoItemClick = {}
    )
}
