/*
 * Builds the add-shift screen, which shows one day's shifts in a list. The public composable
 * resolves AddShiftViewModel through Koin with the nav args as its only parameter. It collects the
 * view model's UI state with lifecycle awareness and turns one-off UI events into navigator calls.
 * The private stateless overload draws a scaffold whose body switches between Loading, Loaded and
 * Error. Loading reuses the loaded list filled with mock shifts under a shimmer, so the
 * placeholder has the same layout as real content.
 */
package com.brivivio.zalratra.schedulingimpl.presentation.addshift

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.calendar.CalendarDayHeader
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyBackButton
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.scheduling.R
import com.brivivio.zalratra.schedulingimpl.presentation.components.shift.availableshift.UnassignedShift
import com.brivivio.zalratra.schedulingimpl.presentation.destinations.ShiftDetailScreenDestination
import kotlinx.coroutines.launch
import kotlinx.datetime.LocalDate
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun AddShiftScreen(
    navigator: ScreenNavigator,
    navArgs: AddShiftScreenNavArgs,
) {
    // Koin scope the view model is resolved from
    val scope: Scope = if (AddShiftViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, so the screen must be hosted inside one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Keyed on navArgs, so a new parameters lambda is built only when the arguments change; Koin
    // calls it to supply navArgs as the single injected parameter.
    val parameters = remember(navArgs) { { ParametersHolder(mutableListOf<Any?>(navArgs)) } }
    // The two nulls are the qualifier and the key; the view model lives in the owner's store, and
    // the factory, with its parameters, runs only when that store holds no instance yet.
    val viewModel = resolveViewModel(
        AddShiftViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        parameters,
    )
    // Collection pauses while the lifecycle is below STARTED, and uiState keeps its last value
    // meanwhile.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvents = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event flow, so the effect restarts only if viewModel.uiEvent yields a different
    // flow object.
    LaunchedEffect(uiEvents) {
        // Collection is cancelled when the screen drops below STARTED and restarts on return, so
        // navigation is not triggered while the screen is stopped.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvents.collect { uiEvent ->
                launch {
                    when (uiEvent) {
                        is AddShiftViewModel.UiEvent.NavigateUp -> {
                            navigator.navigateUp()
                        }
                        is AddShiftViewModel.UiEvent.NavigateToShiftDetail -> {
                            // The shift type and id from the event become the detail destination's
                            // arguments.
                            navigator.navigate(
                                ShiftDetailScreenDestination(
                                    shiftType = uiEvent.shiftType,
                                    shiftId = uiEvent.shiftId,
                                ),
                            )
                        }
                    }
                }
            }
        }
    }

    // Hands state and view model callbacks to the stateless overload, which the previews also call
    // directly.
    AddShiftScreen(
        state = uiState,
        onBackButtonClick = viewModel::onBackButtonClick,
        onRetryButtonClick = viewModel::onRetryButtonClick,
        onShiftClick = viewModel::onShiftClick,
    )
}

@Composable
private fun AddShiftScreen(
    state: AddShiftStateHandler.UiState,
    onBackButtonClick: () -> Unit,
    onRetryButtonClick: () -> Unit,
    onShiftClick: (String) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(stringResource(R.string.scheduling_add_shift_title)),
                leading = {
                    PctyBackButton(
                        onClick = onBackButtonClick,
                    )
                },
            )
        },
        backgroundColor = colors.background.primary,
        content = {
            when (state) {
                is AddShiftStateHandler.UiState.Loading -> LoadingContent(state.date)
                is AddShiftStateHandler.UiState.Loaded -> LoadedContent(state, onShiftClick)
                is AddShiftStateHandler.UiState.Error -> PctyErrorContent(onRetryButtonClick)
            }
        },
    )
}

@Composable
private fun LoadedContent(
    loaded: AddShiftStateHandler.UiState.Loaded,
    onShiftClick: (String) -> Unit,
) {
    LazyColumn(
        modifier = Modifier.fillMaxSize(),
        contentPadding = PaddingValues(horizontal = spacing.space_xl),
    ) {
        // Keeps the formatted day header pinned at the top while the shifts scroll beneath it.
        stickyHeader {
            CalendarDayHeader(loaded.formattedDate)
        }

        // Items have no explicit key, so they are tracked by position in loaded.shifts.
        items(loaded.shifts) { shiftState ->
            UnassignedShift(
                startDate = loaded.date,
                time = shiftState.time,
                duration = shiftState.duration,
                count = shiftState.availableShiftCount,
                location = shiftState.subtitle,
                onClick = remember(onShiftClick, shiftState) { { onShiftClick(shiftState.id) } },
                modifier = Modifier.padding(bottom = spacing.space_xl),
            )
        }
    }
}

@Composable
private fun LoadingContent(date: LocalDate) {
    // Draws the loaded layout with PreviewData.shiftsMock under an active shimmer, and its clicks
    // do nothing.
    ShimmerProvider(true) {
        LoadedContent(
            loaded = AddShiftStateHandler.UiState.Loaded(
                date = date,
                shifts = PreviewData.shiftsMock,
            ),
            onShiftClick = {},
        )
    }
}

/**
 * Shows the loaded layout with PreviewData.loadedStateMock and no-op callbacks.
 */
@Preview
@Composable
fun AddShiftLoadedPreview() {
    AddShiftScreen(
        state = PreviewData.loadedStateMock,
        onBackButtonClick = {},
        onRetryButtonClick = {},
        onShiftClick = {},
    )
}

/**
 * Shows the shimmer placeholder for a fixed date.
 */
@Preview
@Composable
fun AddShiftLoadingPreview() {
    AddShiftScreen(
        state = AddShiftStateHandler.UiState.Loading(date = LocalDate(2026, 2, 20)),
        onBackButtonClick = {},
        onRetryButtonClick = {},
        onShiftClick = {},
    )
}

/**
 * Shows the error content; the date is required by the state but is not drawn.
 */
@Preview
@Composable
private fun AddShiftErrorPreview() {
    AddShiftScreen(
        state = AddShiftStateHandler.UiState.Error(date = LocalDate(2026, 2, 20)),
        onBackButtonClick = {},
        onRetryButtonClick = {},
        onShiftClick = {},
    )
}
