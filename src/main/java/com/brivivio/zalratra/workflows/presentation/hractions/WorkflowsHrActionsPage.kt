/*
 * Shows a pull-to-refresh, paginated list of HR actions with an optional search bar and status
 * filter chips, driven by a view model's UI state. The public composable gets the view model,
 * collects its state and one-off events while the screen is at least started, and passes state and
 * the view model's handlers to a stateless overload. That overload renders loading, error, empty
 * or loaded content through a crossfade and asks for the next page when the list nears its end.
 * Each loaded row is drawn by HrAction, whose labels and tag colours come from the private mapping
 * helpers below.
 */
package com.brivivio.zalratra.workflows.presentation.hractions

import android.content.Context
import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.models.FilterChipUiModel
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem
import com.brivivio.zalratra.workflows.domain.model.HrActions.HrActionItem.HrActionDesignType
import com.brivivio.zalratra.workflows.presentation.components.FilterRow
import com.brivivio.zalratra.workflows.presentation.components.FilteredOutIllustration
import com.brivivio.zalratra.workflows.presentation.components.Illustration
import com.brivivio.zalratra.workflows.presentation.components.IllustrationType
import com.brivivio.zalratra.workflows.presentation.components.InputSearch
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.FilteringUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.ListUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.ListUiState.Loaded.HrActionUiState
import com.brivivio.zalratra.workflows.presentation.hractions.WorkflowsHrActionsViewModel.UiState.LoadingUiState
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

/**
 * Entry point that connects the page to its view model; all rendering is delegated to the private
 * overload, which only sees the state value and the handler references.
 */
@Composable
internal fun WorkflowsHrActionsPage(
    context: Context = LocalContext.current
) {
    val model = scopedKoinViewModel<WorkflowsHrActionsViewModel>()
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so the
    // page stops receiving state updates while it is in the background.
    val state by model.uiState.collectAsStateWithLifecycle()
    val uiEvent = model.uiEvent
    val lifecycleOwner = LocalLifecycleOwner.current

    // repeatOnLifecycle cancels the block when the lifecycle drops below STARTED and relaunches it
    // on return, so events are only collected while the page is visible; keying on uiEvent
    // restarts the effect only if the view model exposes a different event stream.
    LaunchedEffect(uiEvent) {
        lifecycleOwner.lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectUiEvents(uiEvent, context)
        }
    }

    // Method references to the view model are passed down, so the inner overload depends only on
    // the state and callbacks it is given.
    WorkflowsHrActionsPage(
        state = state,
        onHrActionClick = model::onHrActionClick,
        onSearchQueryChange = model::onSearchQueryChange,
        onPullRefresh = model::onPullRefresh,
        onFilterChipClick = model::onFilterChipClick,
        onPaginationThresholdReached = model::onPaginationThresholdReached
    )
}

@Suppress("detekt:LongParameterList")
@Composable
private fun WorkflowsHrActionsPage(
    state: WorkflowsHrActionsViewModel.UiState,
    onHrActionClick: (WorkflowsHrActionsViewModel.UiState.ListUiState.Loaded.HrActionUiState) -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onPullRefresh: () -> Unit,
    onFilterChipClick: (FilterChipUiModel<HrActionItem.HrActionStatus>) -> Unit,
    onPaginationThresholdReached: () -> Unit
) {
    // Created outside the Crossfade, so the scroll position survives when Crossfade swaps in new
    // content for a changed list; this is why a replaced list must be scrolled back to the top
    // explicitly further down.
    val listState = rememberLazyListState()
    // The actions shown last, so a page appended to them keeps the scroll position.
    val shownHrActions = remember { mutableStateOf(emptyList<HrActionUiState>()) }
    // Lets the pagination effect call the newest callback without restarting whenever a new lambda
    // instance is passed in.
    val currentOnPaginationThresholdReached by rememberUpdatedState(onPaginationThresholdReached)
    // Ties the pull gesture to onPullRefresh and keeps the indicator showing for as long as
    // state.isRefreshing is true.
    val pullRefreshState = rememberPullRefreshState(state.isRefreshing, onPullRefresh)
    // derivedStateOf only notifies readers when the Boolean result flips, not on every scroll
    // offset change, so the effect below restarts only at the threshold edges.
    val hasReachedPaginationThreshold by remember {
        derivedStateOf { listState.hasReachedPaginationThreshold() }
    }

    // Requests the next page once the list is scrolled near its end and nothing else is loading.
    LaunchedEffect(hasReachedPaginationThreshold, state.loading) {
        // The loading check avoids duplicate page requests; for example, while a page is loading
        // (Pagination) a threshold hit does nothing, and when loading returns to None with the
        // list still near its end, the changed key relaunches the effect and requests another
        // page.
        if (hasReachedPaginationThreshold && state.loading == LoadingUiState.None) {
            currentOnPaginationThresholdReached()
        }
    }

    // The Box places the refresh indicator on top of the content, and its pullRefresh modifier
    // receives the nested scroll from the LazyColumn inside it.
    Box(
        modifier = Modifier.pullRefresh(pullRefreshState),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .background(legacyGraphite300),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The search field is only composed when the state asks for it; its text is held in
            // the state and each keystroke is passed back through onSearchQueryChange.
            if (state.searchBarVisible) {
                InputSearch(
                    value = state.searchQuery,
                    onValueChange = onSearchQueryChange,
                    modifier = Modifier.background(legacyBackgroundWhite)
                )
            }

            // Copied into a local so the type check below can smart-cast it and read its filters.
            val filtering = state.filtering
            if (filtering is FilteringUiState.Loaded) {
                FilterRow(
                    filterChips = filtering.filters,
                    onFilterChipClick = onFilterChipClick
                )
            }

            // Crossfade animates between list states and keeps a separate content slot per
            // distinct list value, which is why the scroll reset effect inside runs again for
            // every changed list.
            Crossfade(
                targetState = state.list,
                label = "list"
            ) { list ->
                when (list) {
                    is ListUiState.Loaded -> {
                        if (list.hrActions.isNotEmpty()) {
                            val hrActions = list.hrActions

                            // Keyed on Unit, so this runs whenever this branch is newly composed.
                            // Crossfade composes new content for each `list` value unequal to the
                            // previous one, so a list that does not merely extend the one shown
                            // before starts scrolled back to the first item.
                            LaunchedEffect(Unit) {
                                // For example, if [A, B] was shown and [A, B, C] arrives, take(2)
                                // gives [A, B], which matches, so the position is kept; if [C, D]
                                // arrives after a filter change, the prefix differs and the list
                                // jumps to the top. On the first load the stored list is empty,
                                // take(0) is empty, and nothing scrolls.
                                if (hrActions.take(shownHrActions.value.size) != shownHrActions.value) {
                                    listState.scrollToItem(0)
                                }
                                // Stores the list now on screen as the baseline for the next
                                // comparison.
                                shownHrActions.value = hrActions
                            }

                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                state = listState
                            ) {
                                items(hrActions) { hrAction ->
                                    HrAction(hrAction, onClick = { onHrActionClick(hrAction) })
                                }

                                // While a page is loading, a centred spinner is added as an extra
                                // last row, so it appears below the loaded items instead of
                                // replacing them.
                                if (state.loading == LoadingUiState.Pagination) {
                                    item {
                                        Box(
                                            modifier = Modifier.fillMaxWidth(),
                                            contentAlignment = Alignment.Center
                                        ) {
                                            PctyCircularProgressIndicator()
                                        }
                                    }
                                }
                            }
                        } else {
                            // An empty result is shown differently depending on whether a filter
                            // produced it or there are no HR actions at all.
                            if (list.filterApplied) {
                                FilteredOutIllustration()
                            } else {
                                Illustration(
                                    text = stringResource(R.string.workflows_workflows_hr_actions_empty_state),
                                    type = IllustrationType.Check
                                )
                            }
                        }
                    }

                    // The first load, with nothing to show yet, gets a full-size centred spinner.
                    ListUiState.Loading -> {
                        Box(
                            modifier = Modifier
                                .fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            PctyCircularProgressIndicator()
                        }
                    }

                    ListUiState.Error -> {
                        Box(
                            modifier = Modifier
                                .fillMaxSize(),
                            contentAlignment = Alignment.Center
                        ) {
                            Text(text = "Error placeholder")
                        }
                    }
                }
            }
        }
        // Declared after the Column so it is drawn above the list, centred at the top edge.
        PullRefreshIndicator(
            refreshing = state.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter)
        )
    }
}

/**
 * One list row: the whole row is clickable, and because padding comes last in the modifier chain,
 * the white background and the click area both include the padded space. It shows an optional
 * design-type title, the employee, a label and value for the begin check date, and an optional
 * status tag.
 */
@Composable
internal fun HrAction(
    state: HrActionUiState,
    onClick: () -> Unit
) {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clickableWithRippleEffect(
                bounded = true,
                radius = Dp.Unspecified,
                onClick = onClick
            )
            .background(legacyWhite)
            .padding(spacing.space_xl),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Design type is optional; when it is absent the row starts directly with the employee
        // text.
        if (state.designType.isNotNull()) {
            Text(
                text = getTitle(state.designType),
                modifier = Modifier.fillMaxWidth(),
                color = legacyTextDark,
                style = MaterialTheme.typography.subtitle2,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
        }
        Text(
            text = state.supervisorChangeEmployee,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing.space_sm),
            color = legacyTextDark,
            style = MaterialTheme.typography.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // Static label shown above the begin check date value that follows.
        Text(
            text = stringResource(R.string.begin_check_date),
            modifier = Modifier.fillMaxWidth(),
            color = legacyTextDark,
            style = MaterialTheme.typography.subtitle2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        Text(
            text = state.beginCheckDate,
            modifier = Modifier
                .fillMaxWidth()
                .padding(top = spacing.space_sm),
            color = legacyTextDark,
            style = MaterialTheme.typography.body2,
            overflow = TextOverflow.Ellipsis,
            maxLines = 1
        )
        // The status tag is only shown when a status is present; its text and colour both come
        // from the mappers below.
        if (state.status.isNotNull()) {
            PctyTag(
                title = getTitle(state.status),
                type = getTagType(state.status),
                modifier = Modifier.padding(top = spacing.space_lg)
            )
        }
    }
}

/**
 * Maps each status to a tag style; Rescinded is the only status with a neutral tag, and every
 * other status, All included, uses the success style.
 */
@Composable
private fun getTagType(status: HrActionItem.HrActionStatus): PctyTagType = when (status) {
    HrActionItem.HrActionStatus.Draft -> PctyTagType.SuccessMedium
    HrActionItem.HrActionStatus.Complete -> PctyTagType.SuccessMedium
    HrActionItem.HrActionStatus.Launched -> PctyTagType.SuccessMedium
    HrActionItem.HrActionStatus.Rescinded -> PctyTagType.NeutralMedium
    HrActionItem.HrActionStatus.All -> PctyTagType.SuccessMedium
}
/**
 * Overloaded with the design-type version below and picked by argument type; it must be composable
 * because stringResource reads the current configuration's resources.
 */
@Composable
private fun getTitle(status: HrActionItem.HrActionStatus): String = when (status) {
    HrActionItem.HrActionStatus.Draft -> stringResource(R.string.workflows_hr_actions_draft)
    HrActionItem.HrActionStatus.Complete -> stringResource(R.string.completed)
    HrActionItem.HrActionStatus.Launched -> stringResource(R.string.workflows_hr_actions_launched)
    HrActionItem.HrActionStatus.Rescinded -> stringResource(R.string.rescinded)
    HrActionItem.HrActionStatus.All -> stringResource(R.string.workflows_hr_actions_all)
}

/**
 * Gives each design type its localized title; the exhaustive when means a new enum value will not
 * compile until it has a string here.
 */
@Composable
private fun getTitle(type: HrActionItem.HrActionDesignType): String = when (type) {
    HrActionDesignType.Position -> stringResource(R.string.workflows_hr_actions_design_type_position)
    HrActionDesignType.Compensation -> stringResource(R.string.workflows_hr_actions_design_type_compensation)
    HrActionDesignType.LeaveOfAbsence -> stringResource(R.string.workflows_hr_actions_design_type_leaveOfAbsence)
    HrActionDesignType.Termination -> stringResource(R.string.workflows_hr_actions_design_type_termination)
    HrActionDesignType.Reactivate -> stringResource(R.string.workflows_hr_actions_design_type_reactivate)
    HrActionDesignType.Rehire -> stringResource(R.string.workflows_hr_actions_design_type_rehire)
}
