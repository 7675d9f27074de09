/*
 * Presents a screen for picking a start and an end time of day, and hands the chosen range back to
 * the previous destination as a TimeRange result. The routed screen resolves
 * AvailabilityTimeViewModel through Koin, passing the navigation arguments in. It collects the
 * view model's UiState and one-shot UiEvents, then passes that state and the view model's
 * callbacks to the stateless AvailabilityTimeContent. The content shows two selectable time tiles,
 * a duration line, an error banner and one or two stacked time pickers. Each picker reports every
 * hour or minute change back through onStartChange or onEndChange, and a NavigateBack event from
 * the view model ends the screen with its time range.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.availability.setavailability.time

import android.text.format.DateFormat
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TimePickerDefaults
import androidx.compose.material3.rememberTimePickerState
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
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.DateTimePatterns
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.calendar.utils.hoursDurationTo
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.models.TimeRange
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBanner
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerPriority
import com.brivivio.zalratra.designsystem.zest.components.banner.PctyBannerRole
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.tile.PctySelectableTile
import com.brivivio.zalratra.designsystem.zest.components.tile.PctySelectableTileArtWork
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.SetAvailabilityScreenDestination
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.datetime.LocalTime
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The opt-in covers the direct call to Koin's resolveViewModel and defaultExtras below.
 */
@OptIn(KoinInternalApi::class)
@Destination(
    navArgsDelegate = AvailabilityTimeNavArgs::class,
)
@Composable
fun AvailabilityTimeScreen(
    navArgs: AvailabilityTimeNavArgs,
    resultNavigator: ResultBackNavigator<TimeRange>,
    navigator: ScreenNavigator,
) {
    // Global view models live in the global scope, everything else in the user session scope
    val koinScope: Scope = if (AvailabilityTimeViewModel::class is GlobalViewModel) {
        Injector.globalScope
    } else {
        Injector.userSessionScope
    }
    // The view model is stored in this owner's ViewModelStore, so recompositions reuse the same
    // instance; with no owner in the composition this throws IllegalStateException with the given
    // message.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on navArgs so the same lambda survives recomposition; Koin invokes it when it builds
    // the view model, and navArgs becomes the single injected constructor parameter.
    val parameters = remember(navArgs) {
        { ParametersHolder(mutableListOf(navArgs)) }
    }
    // The two nulls are the key and the qualifier, so the instance is looked up by class alone in
    // this store and scope.
    val viewModel = resolveViewModel(
        AvailabilityTimeViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parameters,
    )
    // Collection pauses while the lifecycle is below STARTED, so the screen reads the latest state
    // again when it returns.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the flow instance, so the collector restarts only if uiEvent changes;
    // repeatOnLifecycle cancels collection below STARTED and restarts it on return, so navigation
    // is never triggered while the screen is stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is AvailabilityTimeViewModel.UiEvent.NavigateBack -> resultNavigator.navigateBack(event.timeRange)
                }
            }
        }
    }

    // Close pops the back stack up to and including the set-availability destination, leaving both
    // screens at once, while Back returns to the previous screen without sending a result.
    AvailabilityTimeContent(
        uiState = uiState,
        onStartClick = viewModel::onStartClick,
        onEndClick = viewModel::onEndClick,
        onCloseButtonClick = { navigator.popUpTo(SetAvailabilityScreenDestination.route, true) },
        onSaveButtonClick = viewModel::onSaveButtonClick,
        onStartChange = viewModel::onStartChange,
        onEndChange = viewModel::onEndChange,
        onBackButtonClick = resultNavigator::navigateBack,
    )
}

/**
 * Holds no state of its own apart from scrolling; everything shown comes from uiState and every
 * action leaves through a callback, which lets the previews below drive it with fixed values.
 */
@Composable
fun AvailabilityTimeContent(
    uiState: AvailabilityTimeStateHandler.UiState,
    onStartClick: () -> Unit,
    onEndClick: () -> Unit,
    onCloseButtonClick: () -> Unit,
    onSaveButtonClick: () -> Unit,
    onStartChange: (LocalTime) -> Unit,
    onEndChange: (LocalTime) -> Unit,
    onBackButtonClick: () -> Unit,
) {
    // Shared by the column and the button dock: the dock draws its divider only while more content
    // lies below the visible area.
    val scrollState = rememberScrollState()

    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(R.string.scheduling_time_title)),
                leading = {
                    PctyBackButton(onClick = onBackButtonClick)
                },
                trailing = {
                    PctyCloseButton(
                        onClick = onCloseButtonClick,
                    )
                },
            )
        },
        bottomBar = {
            PctyButtonDock(
                showDivider = scrollState.canScrollForward,
            ) {
                PctyButton(
                    text = stringResource(R.string.scheduling_time_save),
                    onClick = onSaveButtonClick,
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                )
            }
        },
        backgroundColor = colors.background.primary,
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(horizontal = spacing.space_xl)
                .padding(bottom = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The same error flag also marks both tiles as critical, so the banner and the tile
            // styling always appear together.
            AnimatedVisibility(visible = uiState.error) {
                PctyBanner(
                    description = stringResource(R.string.scheduling_time_error),
                    role = PctyBannerRole.Critical,
                    priority = PctyBannerPriority.Low,
                    modifier = Modifier.padding(top = spacing.space_md),
                )
            }

            Row(
                modifier = Modifier
                    .padding(top = spacing.space_xl),
                horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Both tiles take weight 1f, so they split equally the row width left over after
                // the arrow icon and the spacing.
                PctySelectableTile(
                    label = stringResource(R.string.scheduling_time_start),
                    modifier = Modifier.weight(1f),
                    selected = uiState.selection == AvailabilityTimeStateHandler.UiState.SelectionUiState.Start,
                    isCritical = uiState.error,
                    artWork = PctySelectableTileArtWork(ZestIcon.Clock, PctyFeaturedIconColor.Neutral),
                    paragraph1 = uiState.from.formatShort(),
                    onClick = onStartClick,
                )

                PctyIcon(
                    icon = PctyButtonIcon.Zest(ZestIcon.ArrowRight),
                    size = PctyIconSize.Xl,
                )

                PctySelectableTile(
                    label = stringResource(R.string.scheduling_time_end),
                    modifier = Modifier.weight(1f),
                    selected = uiState.selection == AvailabilityTimeStateHandler.UiState.SelectionUiState.End,
                    isCritical = uiState.error,
                    artWork = PctySelectableTileArtWork(ZestIcon.Clock, PctyFeaturedIconColor.Neutral),
                    paragraph1 = uiState.to.formatShort(),
                    onClick = onEndClick,
                )
            }

            Spacer(modifier = Modifier.height(spacing.space_xl))

            // The text comes from the duration extension below and is resolved to a string here.
            Text(
                text = uiState.duration.asString(),
                style = typography.label.baseStrong,
                color = colors.text.secondary,
            )

            Spacer(modifier = Modifier.height(spacing.space_3xl))

            // The end picker is drawn over the start picker while the end tile is selected
            Box {
                // The start picker stays composed at all times, so its picker state survives
                // switching between tiles; hours and minutes only seed that state when it is first
                // created, so later changes to uiState.from do not move it.
                TimePickerSection(
                    hours = uiState.from.hour,
                    minutes = uiState.from.minute,
                    onChange = onStartChange,
                )
                // Sits after the start picker in the Box, so it is drawn on top of it while the
                // end tile is selected.
                EndTimePicker(
                    time = uiState.to,
                    visible = uiState.selection == AvailabilityTimeStateHandler.UiState.SelectionUiState.End,
                    onChange = onEndChange,
                )
            }
        }
    }
}

@Composable
private fun EndTimePicker(time: LocalTime, visible: Boolean, onChange: (LocalTime) -> Unit) {
    // When visible turns false, the content is removed after the fade-out, which discards the end
    // picker's state; selecting End again creates a new picker seeded from the current uiState.to.
    AnimatedVisibility(
        visible = visible,
        enter = fadeIn(),
        exit = fadeOut(),
    ) {
        TimePickerSection(
            hours = time.hour,
            minutes = time.minute,
            onChange = onChange,
        )
    }
}

/**
 * is24h defaults to the device's 24-hour setting, read from LocalContext, which is why this
 * formatter must be called from composition; callers can pass a value to force either style.
 */
@Composable
fun LocalTime.formatShort(
    is24h: Boolean = DateFormat.is24HourFormat(LocalContext.current),
): String {
    return format(DateTimePatterns.shortTime(is24h))
}

/**
 * Built as UiText rather than a String so it can be computed outside composition and resolved
 * later with asString().
 */
val AvailabilityTimeStateHandler.UiState.duration: UiText
    get() {
        // When hoursDurationTo yields null, an en dash stands in, so the duration line always
        // renders with a value.
        val durationText = from.hoursDurationTo(to)
            ?: UiText.DynamicString("–")

        // The duration text fills the single argument of the scheduling_time_duration string
        // resource.
        return UiText.StringResource(
            R.string.scheduling_time_duration,
            durationText,
        )
    }

@Composable
private fun TimePickerSection(hours: Int, minutes: Int, onChange: (LocalTime) -> Unit) {
    // Remembered with no keys, so hours and minutes are read only on first composition of this
    // picker; passing new values afterwards does not reset it.
    val timePickerState = rememberTimePickerState(
        hours,
        minutes,
    )
    // Runs on first composition and again on every hour or minute change, so the seed value is
    // also reported at once. For example, opening the end picker with to at 08:58 immediately
    // calls onChange with 08:58, before the user touches the dial.
    LaunchedEffect(timePickerState.hour, timePickerState.minute) {
        // The picker state holds hours in 0..23 and minutes in 0..59, so the LocalTime built here
        // is always within range.
        onChange(
            LocalTime(
                timePickerState.hour,
                timePickerState.minute,
            ),
        )
    }
    // Every dial, period-selector and time-selector color is mapped to design-system tokens; only
    // the container is transparent, so the screen background shows behind the picker.
    TimePicker(
        state = timePickerState,
        modifier = Modifier.fillMaxWidth(),
        colors = TimePickerDefaults.colors().copy(
            clockDialColor = colors.background.secondary,
            selectorColor = colors.background.brand.primary,
            containerColor = Color.Transparent,
            periodSelectorBorderColor = colors.border.primary,
            clockDialSelectedContentColor = colors.text.inverse,
            clockDialUnselectedContentColor = colors.text.primary,
            periodSelectorSelectedContainerColor = colors.background.brand.primary,
            periodSelectorUnselectedContainerColor = colors.background.secondary,
            periodSelectorSelectedContentColor = colors.text.inverse,
            periodSelectorUnselectedContentColor = colors.text.primary,
            timeSelectorSelectedContainerColor = colors.background.brand.primary,
            timeSelectorUnselectedContainerColor = colors.background.secondary,
            timeSelectorSelectedContentColor = colors.text.inverse,
            timeSelectorUnselectedContentColor = colors.text.primary,
        ),
    )
}

@Preview(name = "Values")
@Composable
private fun LoadedPreview() {
    // The start tile is selected, so only the start picker shows, seeded at 03:15, while the end
    // tile reads 08:58.
    val state = AvailabilityTimeStateHandler.UiState(
        selection = AvailabilityTimeStateHandler.UiState.SelectionUiState.Start,
        from = LocalTime(hour = 3, minute = 15),
        to = LocalTime(hour = 8, minute = 58),
        error = false,
    )
    AvailabilityTimeContent(
        uiState = state,
        onStartClick = {},
        onEndClick = {},
        onCloseButtonClick = {},
        onSaveButtonClick = {},
        onStartChange = {},
        onEndChange = {},
        onBackButtonClick = {},
    )
}

@Preview(name = "Error")
@Composable
private fun ErrorPreview() {
    // The end time 02:58 lies before the start time 03:15, and error is true, so this preview
    // shows the banner and both tiles in their critical style.
    val state = AvailabilityTimeStateHandler.UiState(
        selection = AvailabilityTimeStateHandler.UiState.SelectionUiState.Start,
        from = LocalTime(hour = 3, minute = 15),
        to = LocalTime(hour = 2, minute = 58),
        error = true,
    )
    AvailabilityTimeContent(
        uiState = state,
        onStartClick = {},
        onEndClick = {},
        onCloseButtonClick = {},
        onSaveButtonClick = {},
        onStartChange = {},
        onEndChange = {},
        onBackButtonClick = {},
    )
}
