/*
 * Shows a paginated list of type options, lets the user pick one and returns the pick to the
 * previous screen. The public TypeSelectionScreen resolves TypeSelectionViewModel through Koin and
 * collects its UiState. It also turns the view model's one-off UiEvents into navigation calls. It
 * then passes the state, and the view model as TypeSelectionContract, to the stateless overload,
 * which chooses the bars and body by UiState. Content draws the rows, asks for the next page when
 * scrolling reaches the threshold, and adds an error callout or spinner below the rows according
 * to Pagination.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.blockNestedScrolling
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyPaginationErrorCallout
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.costcentersapi.presentation.components.LoadedSelectionRow
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonWidth
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeOptionUiModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.model.selections.TypeSelection
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.selections.TypeSelectionViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.model.pagination.Pagination
import com.brivivio.zalratra.timecardmanagement.R
import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.coroutines.launch
import org.koin.core.scope.Scope
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

@Composable
fun TypeSelectionScreen(
    navigator: ScreenNavigator,
    resultNavigator: ResultBackNavigator<TypeSelection>
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (TypeSelectionViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Throws IllegalStateException with this message when the composition has no
    // ViewModelStoreOwner, because the view model must be stored somewhere.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The view model is kept in the owner's ViewModelStore, so recompositions get the same
    // instance back instead of creating a new one.
    val viewModel = resolveViewModel(
        TypeSelectionViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        scope,
        null
    )
    // Collection pauses while the lifecycle is below STARTED, so state updates are not applied
    // while the screen is in the background.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    val uiEvent = viewModel.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current

    // Keyed on the event flow, so this effect restarts only if the view model exposes a different
    // flow instance, not on every recomposition.
    LaunchedEffect(uiEvent) {
        // Events are collected only while the screen is at least STARTED, so navigation is never
        // triggered from the background.
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect {
                // Each event runs in its own child coroutine, so collection goes on without
                // waiting for the handler.
                launch {
                    when (it) {
                        is TypeSelectionViewModel.UiEvent.CloseForm -> {
                            navigator.navigateUp()
                        }

                        is TypeSelectionViewModel.UiEvent.NavigateUpWithResult -> {
                            // Hands the chosen TypeSelection to the destination that opened this
                            // screen, then pops this screen.
                            resultNavigator.navigateBack(it.selection)
                        }
                    }
                }
            }
        }
    }

    // The view model itself is passed as the contract, so every click and load-more callback goes
    // straight to it.
    TypeSelectionScreen(
        uiState = uiState,
        contract = viewModel
    )
}

/**
 * Stateless version that depends only on its arguments, which lets previews drive it with a fixed
 * state and a no-op contract.
 */
@Composable
internal fun TypeSelectionScreen(
    uiState: UiState,
    contract: TypeSelectionContract
) {
    // Any UiState other than Loaded or Empty leaves the body blank and shows no save button.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                showDivider = true,
                title = { Text(text = stringResource(R.string.tcm_forms_type_selection_title)) },
                titleAlignment = Alignment.CenterStart
            ) {
                PctyTopBarCloseButton(onClick = contract::onCloseClick)
            }
        },
        bottomBar = {
            if (uiState is UiState.Loaded) {
                // The save button only appears once options are loaded, so a save cannot be
                // requested before any option exists.
                PctyBottomBar {
                    PctyButton(
                        text = stringResource(R.string.tcm_forms_cta_save_button),
                        onClick = contract::onSaveButtonClick,
                        type = PctyButtonType.Common.Primary,
                        width = PctyButtonWidth.Fill,
                        modifier = Modifier.padding(spacing.space_xl)
                    )
                }
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            when (uiState) {
                is UiState.Loaded -> {
                    Content(
                        selectedOption = uiState.selectedOption,
                        options = uiState.options,
                        pagination = uiState.pagination,
                        onOptionClick = contract::onOptionClick,
                        onLoadMoreItems = contract::onLoadMoreItems
                    )
                }

                is UiState.Empty -> {
                    PctyEmptyStatePlaceholder(
                        message = stringResource(R.string.tcm_forms_type_selection_empty)
                    )
                }

                else -> Unit
            }
        }
    )
}

@Composable
private fun Content(
    selectedOption: TypeOptionUiModel?,
    options: ImmutableList<TypeOptionUiModel>,
    pagination: Pagination,
    onOptionClick: (TypeOptionUiModel) -> Unit,
    onLoadMoreItems: () -> Unit
) {
    // Kept across recompositions so the scroll position survives page appends.
    val lazyListState = rememberLazyListState()
    // derivedStateOf turns the scroll state into one boolean, so readers recompose only when that
    // boolean changes, not on every scroll frame.
    val reachedPagingThreshold by remember {
        derivedStateOf { lazyListState.hasReachedPaginationThreshold() }
    }
    // Keyed on the boolean, so one load is requested per false-to-true change. Staying at the
    // bottom does not call onLoadMoreItems again until the threshold drops and is reached once
    // more, for example after new rows push it further down.
    LaunchedEffect(reachedPagingThreshold) {
        if (reachedPagingThreshold) {
            onLoadMoreItems()
        }
    }

    LazyColumn(
        modifier = Modifier.blockNestedScrolling(),
        state = lazyListState
    ) {
        // Rows are keyed by id so their positions stay stable when pages are appended. Two options
        // with the same id would give duplicate keys, which LazyColumn rejects.
        items(
            items = options,
            key = { it.id }
        ) { option ->
            LoadedSelectionRow(
                title = option.text.asString(),
                isSelected = option == selectedOption,
                onClick = { onOptionClick(option) }
            )
        }

        // Adds at most one footer item after the rows, based on the paging state.
        when (pagination) {
            is Pagination.Error -> {
                item {
                    // Retry uses the same load-more callback as the scroll threshold.
                    PctyPaginationErrorCallout(
                        modifier = Modifier.padding(spacing.space_lg),
                        onRetryButtonClick = onLoadMoreItems
                    )
                }
            }

            is Pagination.None,
            is Pagination.Idle -> Unit // Do nothing

            is Pagination.Loading -> {
                // Shown below the current rows while the next page is being fetched.
                item {
                    CircularProgressIndicator(modifier = Modifier.padding(spacing.space_lg))
                }
            }
        }
    }
}

/**
 * Renders the empty-state placeholder with the no-op contract, so no view model or DI scope is
 * needed.
 */
@Composable
private fun TypeSelectionScreenEmptyPreview() {
    LegacyBrivivioTheme {
        TypeSelectionScreen(
            uiState = UiState.Empty,
            contract = PreviewTypeSelectionContract
        )
    }
}

// No-op contract used by the previews
private object PreviewTypeSelectionContract : TypeSelectionContract {
    override fun onCloseClick() = Unit
    override fun onSaveButtonClick() = Unit
    override fun onOptionClick(option: TypeOptionUiModel) = Unit
    override fun onLoadMoreItems() = Unit
}
