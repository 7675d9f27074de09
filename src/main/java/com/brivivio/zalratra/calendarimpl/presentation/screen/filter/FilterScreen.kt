/*
 * Shows the calendar filter screen and connects it to FilterViewModel. The public FilterScreen
 * gets the view model from Koin, turns its state flow into Compose state, and passes user actions
 * back to it as callbacks. The private overload draws a scaffold with a title bar, a close button,
 * a docked apply button and a rounded list of filter categories. One-shot view model events become
 * navigation calls on the given ScreenNavigator.
 */
package com.brivivio.zalratra.calendarimpl.presentation.screen.filter

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.calendarimpl.presentation.model.CalendarFilterUi
import com.brivivio.zalratra.calendar.R
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBar
import com.brivivio.zalratra.designsystem.zest.components.titlebar.PctyTitleBarText
import com.brivivio.zalratra.designsystem.zest.components.titlebar.buttons.PctyCloseButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlinx.collections.immutable.toPersistentList
import kotlinx.coroutines.launch
import org.koin.compose.viewmodel.koinViewModel

@Composable
fun FilterScreen(navigator: ScreenNavigator) {
    // Picks the Koin scope for the view model: the global scope when this check passes, otherwise
    // the user session scope.
    val globalScope = if (FilterViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel: FilterViewModel = koinViewModel<FilterViewModel>(scope = globalScope)
    // Collection stops when the lifecycle drops below STARTED, and each new state value triggers
    // recomposition.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are collected only while the screen is at least STARTED
    LaunchedEffect(uiEvent) {
        // repeatOnLifecycle cancels the collecting block when the screen falls below STARTED and
        // starts it again on return, so events are not handled in the background.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event is handled in its own child coroutine, so a slow handler does not hold up
            // collection of later events.
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is FilterViewModel.UiEvent.NavigateUp -> navigator.navigateUp()
                    }
                }
            }
        }
    }
    // System back does not pop the screen directly; it calls the same close handler as the title
    // bar button.
    BackHandler { viewModel.onCloseButtonClick() }
    FilterScreen(
        state = state,
        onFilterSelectionChange = viewModel::onFilterSelection,
        onClose = viewModel::onCloseButtonClick,
        onApply = viewModel::onApplyButtonClick,
    )
}

/**
 * Stateless overload that takes only state and callbacks, which lets the preview render it without
 * a view model.
 */
@Composable
private fun FilterScreen(
    state: FilterViewModel.UiState,
    onFilterSelectionChange: (CalendarFilterUi) -> Unit,
    onClose: () -> Unit,
    onApply: () -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTitleBar(
                text = PctyTitleBarText.Title(
                    text = stringResource(R.string.calendar_filter_title),
                ),
                trailing = { PctyCloseButton(onClick = onClose) },
            )
        },
        floatingActionButton = {
            PctyButtonDock {
                // The apply button fills the dock width and only calls onApply, leaving what to do
                // with the selection to the caller.
                PctyButton(
                    text = stringResource(R.string.calendar_filter_button_apply),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = onApply,
                )
            }
        },
        backgroundColor = colors.background.primary,
    ) {
        ScreenContent(
            state = state,
            onFilterSelectionChange = onFilterSelectionChange,
        )
    }
}

@Composable
private fun ScreenContent(
    state: FilterViewModel.UiState,
    onFilterSelectionChange: (CalendarFilterUi) -> Unit,
) {
    // Modifier order matters: the outer padding insets the card, clip rounds it, and the
    // background is drawn inside the clip so its corners are rounded; the inner padding then
    // indents items from the card edge.
    LazyColumn(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl)
            .clip(shape = RoundedCornerShape(borders.radius.xl))
            .fillMaxWidth()
            .background(color = colors.background.secondary)
            .padding(horizontal = spacing.space_xl),
        contentPadding = PaddingValues(vertical = spacing.space_md),
    ) {
        // Items are keyed by id, so rows keep their identity when selection changes, and ids must
        // be unique within the list.
        items(items = state.categories, key = { it.id }) {
            FilterListItem(it, it.isSelected, onFilterSelectionChange)
        }
    }
}

@Composable
@Preview
fun FilterScreenPreview() {
    // Builds preview state from PreviewData, sorted by index, with no-op callbacks.
    FilterScreen(
        state = FilterViewModel.UiState(
            categories = PreviewData.categories.sortedBy { it.index }.toPersistentList(),
        ),
        onFilterSelectionChange = {},
        onClose = {},
        onApply = {},
    )
}
