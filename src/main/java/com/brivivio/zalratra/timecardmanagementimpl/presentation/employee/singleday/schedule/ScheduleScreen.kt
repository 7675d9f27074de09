/*
 * Renders one employee's schedule for a single day and connects it to ScheduleViewModel. The
 * public ScheduleScreen resolves the view model through Koin, collects its state with lifecycle
 * awareness, and turns close events into navigation. It then hands the state and the view model,
 * acting as the contract, to an internal overload that draws the top bar. That overload picks one
 * of four bodies from the screen state: loaded shifts, an empty placeholder, skeleton rows or an
 * error page. The banner and error page both call the same retry method on the contract.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.schedule

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Divider
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.ShiftSegmentUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.drawableResource
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.getScheduledDurationFormatted
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.singleday.model.stringResource
import kotlinx.datetime.LocalDateTime
import kotlinx.datetime.toJavaLocalDateTime
import org.koin.core.annotation.KoinInternalApi
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import kotlin.time.Duration
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.timecardmanagementimpl.R as ImplR

@OptIn(KoinInternalApi::class)
@Composable
fun ScheduleScreen(navigator: ScreenNavigator) {
    val scope = if (ScheduleViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, so the view model is never resolved without a store to hold it.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The instance is stored in the owner's ViewModelStore, so recompositions get the same view
    // model and its state back rather than a new one.
    val viewModel: ScheduleViewModel = resolveViewModel(
        vmClass = ScheduleViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = scope,
        parameters = null,
    )
    // The default minimum state of collectAsStateWithLifecycle is STARTED, so state updates are
    // not collected while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keying on the event flow means recompositions do not restart collection; repeatOnLifecycle
    // keeps suspending until the lifecycle is destroyed and relaunches the block each time the
    // screen is started again.
    LaunchedEffect(uiEvent) {
        // Events are only collected while the screen is at least started.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is ScheduleViewModel.UiEvent.OnClose -> navigator.navigateUp()
                }
            }
        }
    }

    // Rendering goes through the stateless overload, so the UI depends only on the state value and
    // the contract, not on Koin or the lifecycle.
    ScheduleScreen(
        uiState = uiState,
        contract = viewModel,
    )
}

/**
 * Keeps the top bar's title and close button on screen in every state; only the body below it
 * changes with screenUiState.
 */
@Composable
internal fun ScheduleScreen(
    uiState: ScheduleViewModel.UiState,
    contract: ScheduleScreenContract,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = {
                    PctyTopBarTextLabel(text = uiState.title.asString())
                },
                titleAlignment = Alignment.CenterStart,
                actions = {
                    PctyTopBarCloseButton(onClick = contract::onCloseButtonClick)
                }
            )
        },
        backgroundColor = MaterialTheme.colors.surface,
    ) {
        // Smart-casting into screenUiState lets the Loaded branch read its shifts and flags
        // without further checks.
        when (val screenUiState = uiState.screenUiState) {
            is ScheduleViewModel.ScreenUiState.Loaded -> {
                // A failed refresh stays in this branch and is shown as a banner, while the Error
                // branch replaces the whole body; both retry through the same contract method.
                LoadedContent(
                    loaded = screenUiState,
                    function = contract::onRetryButtonClick,
                )
            }

            is ScheduleViewModel.ScreenUiState.Empty -> {
                // The first name is formatted into the empty-state message string.
                EmptyContent(uiState.firstName)
            }

            is ScheduleViewModel.ScreenUiState.Loading -> {
                LoadingContent()
            }

            is ScheduleViewModel.ScreenUiState.Error -> {
                ErrorContent(
                    function = contract::onRetryButtonClick,
                )
            }
        }
    }
}

/**
 * Fills the body and centers the placeholder vertically, using a custom image drawn at 125 dp
 * high.
 */
@Composable
private fun EmptyContent(
    firstName: String,
) {
    PctyEmptyStatePlaceholder(
        message = stringResource(
            id = R.string.tcm_single_day_view_schedule_empty_state_message,
            firstName
        ),
        modifier = Modifier
            .fillMaxSize(),
        verticalArrangement = Arrangement.Center,
        type = EmptyStateType.Custom(
            height = 125.dp,
            imageResourceId = ImplR.drawable.image_empty_schedule,
        ),
    )
}

/**
 * Shows a full-page error with a title and a retry button wired to the contract's retry handler.
 */
@Composable
private fun ErrorContent(
    function: () -> Unit,
) {
    PctyErrorPage(
        onRetryButtonClick = function,
        title = stringResource(id = R.string.tcm_single_day_view_schedule_error_title)
    )
}

/**
 * Stacks, from top to bottom, an optional error banner, an optional progress bar and the list of
 * shifts, so those indicators sit above the list.
 */
@Composable
private fun LoadedContent(
    loaded: ScheduleViewModel.ScreenUiState.Loaded,
    function: () -> Unit,
) {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The banner appears above shifts that are already loaded, when a refresh fails. Its retry
        // refetches while the shifts already held stay on screen, flagged as loading.
        AnimatedVisibility(visible = loaded.showErrorBanner) {
            // Uses the theme's error and onError colors, with an info icon and an outlined retry
            // button that calls the function passed in.
            PctyBanner(
                leadingIcon = painterResource(DesignSystemR.drawable.ic_info_filled),
                message = stringResource(id = R.string.tcm_common_refresh_data_failure),
                backgroundColor = MaterialTheme.colors.error,
                contentColor = MaterialTheme.colors.onError,
                button = {
                    OutlinedButton(
                        text = stringResource(id = R.string.tcm_employee_time_cards_list_item_error_button_retry),
                        onClick = function,
                    )
                }
            )
        }

        // While isLoading is true, a thin progress bar is shown above the list instead of the
        // skeleton rows, so shifts already loaded stay readable.
        AnimatedVisibility(visible = loaded.isLoading) {
            LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
        }

        LazyColumn {
            // Each shift's start time is its item key, so two shifts that start at the same moment
            // would break the lazy list's rule that keys are unique; converting to
            // java.time.LocalDateTime gives a key type that Android can save in a Bundle.
            items(
                items = loaded.shifts,
                key = { shift -> shift.startDateTime.toJavaLocalDateTime() },
            ) { shift ->
                ScheduleRow(time = shift.startDateTime, duration = shift.duration)
                // Segments are drawn inside the same lazy item as their shift header, so a shift
                // and its segments scroll, and are keyed, as one unit.
                shift.segments.forEach { SegmentRow(model = it) }
            }
        }

    }
}

/**
 * The label takes the free width through weight(1f), pushing the formatted time range to the
 * trailing edge; the dark text and W600 weight set it apart from the lighter segment rows.
 */
@Composable
private fun ScheduleRow(
    time: LocalDateTime,
    duration: Duration,
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_lg,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(R.string.tcm_single_day_view_scheduled),
            color = legacyTextDark,
            fontWeight = FontWeight.W600,
            style = MaterialTheme.typography.subtitle1,
        )
        // The displayed range comes from the start time and the duration, not from a stored end
        // time.
        Text(
            text = getScheduledDurationFormatted(
                startDateTime = time,
                duration = duration,
            ),
            color = legacyTextDark,
            fontWeight = FontWeight.W600,
            style = MaterialTheme.typography.subtitle1,
        )
    }
    // Every schedule and segment row ends with a full-width divider, so rows are separated without
    // extra spacing.
    Divider(modifier = Modifier.fillMaxWidth())
}

/**
 * Uses the same padding and layout as ScheduleRow but with light, normal-weight text, so segments
 * read as detail under their shift.
 */
@Composable
private fun SegmentRow(model: ShiftSegmentUiModel) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = spacing.space_xl,
                vertical = spacing.space_lg,
            ),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // When the pay type has no drawable, no image is drawn and its end padding is skipped, so
        // the label starts right at the row's padding.
        model.payType.drawableResource?.let {
            // The content description is null because the label text next to the icon already
            // names the pay type.
            Image(
                painter = painterResource(it),
                contentDescription = null,
                modifier = Modifier
                    .padding(end = spacing.space_lg)
                    .size(16.dp),
            )
        }
        Text(
            modifier = Modifier.weight(1f),
            text = stringResource(model.payType.stringResource),
            color = legacyTextLight,
            style = MaterialTheme.typography.subtitle1,
        )
        // The segment's own start time and duration give its range, separately from the shift
        // header above it.
        Text(
            text = getScheduledDurationFormatted(
                startDateTime = model.startDateTime,
                duration = model.duration,
            ),
            color = legacyTextLight,
            style = MaterialTheme.typography.subtitle1,
        )
    }
    Divider(modifier = Modifier.fillMaxWidth())
}

/**
 * Draws a fixed skeleton that mimics the loaded layout before any shifts are available.
 */
@Composable
private fun LoadingContent() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Skeleton rows shown while the schedule is loading
        val itemCount = 3
        repeat(itemCount) {
            // SpaceBetween pushes the two boxes to opposite edges, matching the label on the
            // leading side and the time range on the trailing side of the real rows, with the same
            // padding.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        horizontal = spacing.space_xl,
                        vertical = spacing.space_lg,
                    ),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top
            ) {
                // The 77 by 24 dp box stands in for the row label; the 156 by 24 dp box after it
                // stands in for the wider time range.
                PctyShimmerBox(
                    shape = MaterialTheme.shapes.medium,
                    modifier = Modifier.size(width = 77.dp, height = 24.dp)
                )

                PctyShimmerBox(
                    shape = MaterialTheme.shapes.medium,
                    modifier = Modifier.size(width = 156.dp, height = 24.dp)
                )
            }
            // A divider after each skeleton row copies the dividers under the real schedule and
            // segment rows.
            Divider(Modifier.fillMaxWidth())

        }
    }
}
