/*
 * Shows a screen where the user picks one assignment from a list and hands the choice back to the
 * previous screen. The screen composable resolves a view model inside the Koin scope of a shared
 * view model, observes its state and one-off events, and passes plain callbacks into a stateless
 * `Content` tree. `Content` chooses a loading, error or success body from the sealed `UiState`.
 * The list body draws one radio item per assignment. When an `AssignmentSelected` event arrives,
 * the screen navigates back with that assignment as the result.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttondock.PctyButtonDock
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItem
import com.brivivio.zalratra.designsystem.zest.components.list.PctySelectableListItemType
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecord.presentation.SingleEmployeeRecordTestIds
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.launch
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel
import com.brivivio.zalratra.corepresentation.components.list.PreviewsCombined

/**
 * Wires the view model to the UI; `resultNavigator` is the only way the chosen `Assignment` leaves
 * this screen.
 */
@Composable
internal fun SingleEmployeeRecordAssignmentSwitcherScreen(
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<Assignment>,
) {
    // Resolved first because its Koin scope is needed below; this ties the switcher's dependencies
    // to the shared view model's scope.
    val sharedViewModel = scopedSingleEmployeeRecordSharedViewModel(navigator)
    // The view model is resolved in the shared view model's Koin scope
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // Key, qualifier and parameters are null, so the instance is cached in the store owner under
    // the class's default key, and a recomposition returns the same view model.
    val viewModel: SingleEmployeeRecordAssignmentSwitcherViewModel = resolveViewModel(
        vmClass = SingleEmployeeRecordAssignmentSwitcherViewModel::class,
        viewModelStore = viewModelStoreOwner.viewModelStore,
        key = null,
        extras = defaultExtras(viewModelStoreOwner),
        qualifier = null,
        scope = sharedViewModel.getScope(),
        parameters = null,
    )
    // State is only collected while the lifecycle is at least STARTED, so `uiState` keeps its last
    // value while the screen is stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current.lifecycle

    // Keyed on the event flow, so collection restarts only if the view model exposes a different
    // flow instance.
    LaunchedEffect(uiEvent) {
        // Collection is cancelled when the screen drops below STARTED and starts again on return,
        // so navigation is never attempted while stopped.
        lifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                launch {
                    when (event) {
                        is SingleEmployeeRecordAssignmentSwitcherViewModel.UiEvent.AssignmentSelected -> {
                            // Pops this screen and delivers the chosen assignment to the caller's
                            // result recipient.
                            resultNavigator.navigateBack(result = event.assignment)
                        }
                    }
                }
            }
        }
    }

    // Close uses `navigateBack` without a result, so the caller receives no assignment, unlike the
    // selection path.
    Content(
        uiState = uiState,
        onCloseButtonClick = resultNavigator::navigateBack,
        onRetryButtonClick = viewModel::onRetryButtonClick,
        onAssignmentClick = viewModel::onAssignmentClick,
        onApplyButtonClick = viewModel::onApplyButtonClick,
    )
}

/**
 * Stateless rendering from `uiState`: Loading gives the loading body plus a loading apply button,
 * Error gives the retry view with no button dock, and Success gives the selectable list with an
 * active apply button.
 */
@Composable
fun Content(
    uiState: SingleEmployeeRecordAssignmentSwitcherViewModel.UiState,
    onCloseButtonClick: () -> Unit,
    onRetryButtonClick: () -> Unit,
    onAssignmentClick: (Assignment) -> Unit,
    onApplyButtonClick: () -> Unit,
) = PctyScaffold(
    modifier = Modifier.fillMaxSize(),
    topBar = {
        PctyTopBar(
            title = {
                PctyTopBarTextLabel(stringResource(R.string.single_employee_record_assignment_switcher_title))
            },
            titleAlignment = Alignment.CenterStart,
        ) {
            // Closing skips the view model entirely and leaves without a result.
            PctyTopBarCloseActionIcon(onClick = onCloseButtonClick)
        }
    },
    bottomBar = {
        if (uiState !is SingleEmployeeRecordAssignmentSwitcherViewModel.UiState.Error) {
            // Shown for Loading and Success only; in Error the retry action is the only control
            // besides close.
            PctyButtonDock {
                // Apply does not carry an assignment itself; the view model decides what to emit
                // from its current selection.
                PctyButton(
                    text = stringResource(R.string.single_employee_record_assignment_switcher_apply),
                    modifier = Modifier.testTag(SingleEmployeeRecordTestIds.DocumentList.filterApply),
                    type = PctyButtonType.Common.Primary,
                    width = PctyButtonWidth.Fill,
                    onClick = onApplyButtonClick,
                    isLoading = uiState is SingleEmployeeRecordAssignmentSwitcherViewModel.UiState.Loading,
                )
            }
        }
    },
    backgroundColor = colors.background.primary,
) {
    // The `when` is exhaustive over the three states, so adding a state requires a new branch
    // here.
    when (uiState) {
        is SingleEmployeeRecordAssignmentSwitcherViewModel.UiState.Loading -> LoadingContent()
        is SingleEmployeeRecordAssignmentSwitcherViewModel.UiState.Error -> PctyErrorContent(
            onRetryButtonClick = onRetryButtonClick,
        )

        is SingleEmployeeRecordAssignmentSwitcherViewModel.UiState.Success -> SuccessContent(
            selected = uiState.selected,
            assignments = uiState.assignments,
            onAssignmentClick = onAssignmentClick,
        )
    }
}

/**
 * Spacing comes from the design system tokens: large horizontal, double-extra-large vertical
 * padding, medium gaps between items.
 */
@Composable
private fun SuccessContent(
    selected: Assignment,
    assignments: List<SingleEmployeeRecordAssignmentSwitcherViewModel.AssignmentListItemUiState>,
    onAssignmentClick: (Assignment) -> Unit,
) = LazyColumn(
    contentPadding = PaddingValues(
        horizontal = spacing.space_lg,
        vertical = spacing.space_2xl,
    ),
    verticalArrangement = Arrangement.spacedBy(spacing.space_md),
) {
    // One item per entry in order; an empty list renders nothing.
    items(assignments) {
        // Selection uses `equals` on `Assignment`, so every entry equal to `selected` appears
        // checked; a tap only reports the item's assignment to the view model.
        PctySelectableListItem(
            heading = it.header.asString(),
            description = it.description,
            type = PctySelectableListItemType.RadioButton,
            isSelected = it.assignment == selected,
            modifier = Modifier.testTag(SingleEmployeeRecordTestIds.DocumentList.filterCategory),
            onClick = { onAssignmentClick(it.assignment) },
        )
    }
}

/**
 * Turns the shimmer effect on for its content.
 */
@Composable
private fun LoadingContent() = ShimmerProvider(true) {
}

/**
 * Previews are wrapped in the legacy theme so design tokens resolve.
 */
@Composable
@PreviewsCombined
fun AssignmentSwitcherContentPreview() = LegacyBrivivioTheme {
}

/**
 * Preview for the loading state.
 */
@Composable
@PreviewsCombined
fun AssignmentSwitcherLoadingPreview() = LegacyBrivivioTheme {
}

/**
 * Preview for the error state.
 */
@Composable
@PreviewsCombined
fun AssignmentSwitcherErrorPreview() = LegacyBrivivioTheme {
}
