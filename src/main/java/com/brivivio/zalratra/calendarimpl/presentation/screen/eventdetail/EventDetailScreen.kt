/*
 * Shows the details of one calendar event and wires that screen to its view model, navigation and
 * the result coming back from the RSVP attendance screen. The public entry point resolves the view
 * model through Koin with the nav args as its parameter. It collects UI state and one-off UI
 * events only while the lifecycle is at least STARTED. It then hands plain state and callbacks to
 * a stateless overload, which picks error, loading or loaded content. The previews call that
 * overload directly with fixed state.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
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
import com.brivivio.zalratra.calendarimpl.presentation.screen.destinations.RsvpAttendanceScreenDestination
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.EventDetailStateHandler.UiState
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.rsvp.RsvpAction
import com.brivivio.zalratra.calendarimpl.presentation.screen.eventdetail.rsvp.RsvpErrorDialog
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionBottomContent
import com.brivivio.zalratra.designsystem.zest.components.HeaderSectionContentAlignment
import com.brivivio.zalratra.designsystem.zest.components.PctyHeaderSection
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.CategoryColors
import com.brivivio.zalratra.designsystem.zest.components.calendar.getUnknownCategoryIcon
import com.brivivio.zalratra.designsystem.zest.components.calendar.toCategoryColors
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.shapes.PctyShape
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.datetime.LocalDateTime
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Destination(
    navArgsDelegate = EventDetailNavArgs::class,
)
/**
 * Navigation entry point whose arguments are built from EventDetailNavArgs; everything it renders
 * comes from the view model it resolves here.
 */
@Composable
fun EventDetailScreen(
    navArgs: EventDetailNavArgs,
    navigator: ScreenNavigator,
    rsvpAttendanceResultRecipient: ResultRecipient<RsvpAttendanceScreenDestination, RsvpAction>,
) {
    // Global view models are resolved in the global scope, all others in the user session scope
    val scope: Scope = if (EventDetailViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Resolving a view model needs a store to keep it in, so a missing owner fails at once with
    // this message instead of yielding an unscoped instance.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The factory wraps navArgs as the only injected parameter, so the view model definition
    // receives this screen's arguments. Keying remember on navArgs rebuilds the lambda only when
    // the arguments change.
    val parameters: () -> ParametersHolder = remember(navArgs) { { ParametersHolder(mutableListOf(navArgs)) } }
    val extras = defaultExtras(viewModelStoreOwner)
    // The instance is stored in the owner's ViewModelStore, so recomposition returns the same view
    // model instead of creating a new one.
    val viewModel: EventDetailViewModel = resolveViewModel(
        EventDetailViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        extras,
        null,
        scope,
        parameters,
    )
    // State is gathered only while the lifecycle is at least STARTED, so a stopped screen does not
    // keep collecting.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // An RsvpAction sent back from the RSVP attendance screen is forwarded to the view model,
    // which decides how the state changes.
    rsvpAttendanceResultRecipient.onNavResultValue(viewModel::onRsvpActionResult)

    val context = LocalContext.current
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the screen drops below STARTED and resumes on return.
        // Navigation and context-based work therefore run only while the screen is visible.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collectUiEvents(navigator, context)
        }
    }

    // Delegates to the stateless overload so rendering depends only on UiState and callbacks,
    // which lets the previews reuse it without a view model.
    EventDetailScreen(
        state = uiState,
        onBackButtonClick = viewModel::onBackButtonClick,
        onInfoItemClick = viewModel::onInfoItemClick,
        onErrorRetryClick = viewModel::onErrorRetryClick,
        onRsvpErrorTryAgainClick = viewModel::onRsvpErrorTryAgainButtonClick,
        onRsvpErrorBackClick = viewModel::onRsvpErrorBackButtonClick,
    )
}

@Composable
private fun EventDetailScreen(
    state: UiState,
    onBackButtonClick: () -> Unit,
    onInfoItemClick: (InfoItem) -> Unit,
    onErrorRetryClick: () -> Unit,
    onRsvpErrorTryAgainClick: () -> Unit,
    onRsvpErrorBackClick: () -> Unit,
) {
    PctyScaffold(
        backgroundColor = colors.background.primary,
        topBar = {
            CalendarTopBar(
                label = stringResource(R.string.calendar_event_detail_title),
                onBackButtonClick = onBackButtonClick
            )
        }
    ) {
        // Exactly one body is drawn per state; the back button in the top bar stays available in
        // all three.
        when (state) {
            is UiState.Error -> PctyErrorContent(onErrorRetryClick)
            is UiState.Loading -> LoadingContent()
            is UiState.Loaded -> LoadedContent(state, onInfoItemClick, onRsvpErrorTryAgainClick, onRsvpErrorBackClick)
        }
    }
}

@Composable
internal fun LoadedContent(
    loaded: UiState.Loaded,
    onInfoItemClick: (InfoItem) -> Unit,
    onRsvpErrorTryAgainClick: () -> Unit,
    onRsvpErrorBackClick: () -> Unit,
) {
    // The whole body scrolls as one column, so long info or participation lists push content down
    // rather than being clipped.
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(scrollState),
    ) {
        // The colour alias drives both the header card colour and the icon tint, keeping them
        // matched for each category.
        val categoryColors = loaded.headerDataUiState.colorAlias.toCategoryColors()
        PctyHeaderSection(
            type = calendarCustomHeader(
                color = categoryColors.card
            ),
            heading = loaded.headerDataUiState.title.asString(),
            topPadding = spacing.space_xl,
            alignment = HeaderSectionContentAlignment.Start,
            topContent = {
                HeaderIcon(
                    icon = loaded.headerDataUiState.colorAlias.getUnknownCategoryIcon(ZestIcon.Building),
                    colors = categoryColors,
                    iconBackgroundColor = colors.background.primary,
                )
            },
            bottomContent = HeaderSectionBottomContent(isDense = true) {
                // For all-day events a fixed "all day" string replaces the computed duration.
                // Otherwise the duration is formatted from eventRange, not from the header's
                // dateTimeRange, using the current context for localisation.
                CalendarItemDetailDuration(
                    modifier = Modifier.fillMaxWidth(),
                    color = colors.text.primary,
                    dateTimeRange = loaded.headerDataUiState.dateTimeRange,
                    duration = if (loaded.headerDataUiState.isAllDay) {
                        UiText.StringResource(R.string.calendar_item_detail_duration_all_day)
                    } else {
                        loaded.eventRange.toFormattedCalendarDuration(LocalContext.current)
                    },
                    title = loaded.headerDataUiState.eventDate,
                )
            }
        )

        // Each list is rendered only when it has items, so an event without info items shows no
        // empty section or extra top gap.
        if (loaded.infoItems.isNotEmpty()) {
            InfoItemsContent(
                modifier = Modifier
                    .padding(top = spacing.space_xl),
                items = loaded.infoItems,
                onItemClick = onInfoItemClick
            )
        }

        // Vertical padding here also adds space below the last section at the end of the scroll.
        if (loaded.participationItems.isNotEmpty()) {
            InfoItemsContent(
                modifier = Modifier.padding(vertical = spacing.space_xl),
                items = loaded.participationItems,
                onItemClick = onInfoItemClick
            )
        }
    }

    // Placed outside the Column so the dialog overlays the screen regardless of scroll position.
    // It stays up for as long as the state keeps showRsvpError true.
    if (loaded.showRsvpError) {
        RsvpErrorDialog(
            onTryAgainButtonClick = onRsvpErrorTryAgainClick,
            onBackButtonClick = onRsvpErrorBackClick
        )
    }
}

/**
 * Draws a 48 dp circle filled with the given background and centres the category icon in it,
 * tinted with the category's icon colour. The shimmerable modifier lets the circle act as a
 * placeholder shape when a surrounding ShimmerProvider is loading.
 */
@Composable
fun HeaderIcon(
    icon: ZestIcon,
    colors: CategoryColors,
    iconBackgroundColor: Color,
) {
    Box(
        modifier = Modifier
            .size(48.dp)
            .shimmerable(shape = PctyShimmerShape.Content)
            .background(
                color = iconBackgroundColor,
                shape = PctyShape.Circle.value
            ),
        contentAlignment = Alignment.Center,
    ) {
        PctyIcon(
            icon = PctyButtonIcon.Zest(icon),
            size = PctyIconSize.Xxl,
            color = colors.icon
        )
    }
}

@Composable
private fun LoadingContent() {
    ShimmerProvider(
        isLoading = true,
        content = loadingShimmerContent,
    )
}

@Composable
@Preview
fun LoadedScreenPreview() {
    EventDetailScreen(
        state = EventDetailPreviewData.loadedUiState,
        onBackButtonClick = {},
        onInfoItemClick = {},
        onErrorRetryClick = {},
        onRsvpErrorTryAgainClick = {},
        onRsvpErrorBackClick = {},
    )
}

@Composable
@Preview
fun LoadedScreenAllDayPreview() {
    // Start and end are the same midnight, but because isAllDay is true the duration line shows
    // the "all day" string, not a zero-length duration.
    EventDetailScreen(
        state = EventDetailPreviewData.loadedUiState.copy(
            headerDataUiState = EventDetailPreviewData.loadedUiState.headerDataUiState.copy(
                dateTimeRange = LocalDateTime(2024, 10, 27, 0, 0) .. LocalDateTime(2024, 10, 27, 0, 0),
                isAllDay = true,
            ),
        ),
        onBackButtonClick = {},
        onInfoItemClick = {},
        onErrorRetryClick = {},
        onRsvpErrorTryAgainClick = {},
        onRsvpErrorBackClick = {},
    )
}

@Composable
@Preview
fun LoadingScreenPreview() {
    // Loading carries no data, so this preview shows only the shimmer placeholders under the top
    // bar.
    EventDetailScreen(
        state = UiState.Loading,
        onBackButtonClick = {},
        onInfoItemClick = {},
        onErrorRetryClick = {},
        onRsvpErrorTryAgainClick = {},
        onRsvpErrorBackClick = {},
    )
}

@Composable
@Preview
fun ErrorScreenPreview() {
    // Shows the full-screen error content whose retry button calls onErrorRetryClick.
    EventDetailScreen(
        state = UiState.Error,
        onBackButtonClick = {},
        onInfoItemClick = {},
        onErrorRetryClick = {},
        onRsvpErrorTryAgainClick = {},
        onRsvpErrorBackClick = {},
    )
}

@Composable
@Preview
fun RsvpErrorScreenPreview() {
    // Sets showRsvpError on the sample loaded state so the RSVP error dialog appears over the
    // normal loaded content.
    EventDetailScreen(
        state = EventDetailPreviewData.loadedUiState.copy(showRsvpError = true),
        onBackButtonClick = {},
        onInfoItemClick = {},
        onErrorRetryClick = {},
        onRsvpErrorTryAgainClick = {},
        onRsvpErrorBackClick = {},
    )
}
