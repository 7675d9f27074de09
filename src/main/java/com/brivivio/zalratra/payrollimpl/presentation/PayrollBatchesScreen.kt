/*
 * Builds the payroll batches screen in Compose. PayrollBatchesScreen gets PayrollBatchesViewModel
 * from a Koin scope and collects its uiState. It also sends results from the batch detail screen
 * and back presses to the view model. It handles one-shot uiEvents only while the lifecycle is
 * STARTED. PayrollBatchesContent holds no state of its own: it picks a skeleton, an error page or
 * the loaded list from the UiState, and shows a bottom button only for Loaded states that carry
 * one. In the loaded list, scrolling past a threshold asks for more items, and a sticky header
 * offers tri-state select-all with an approved-count tag.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.Checkbox
import androidx.compose.material.CheckboxDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.state.ToggleableState
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyBottomBar
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTag
import com.brivivio.zalratra.corepresentation.components.PctyTagType
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue900
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payroll.presentation.PayrollTestIds
import com.brivivio.zalratra.payrollimpl.presentation.components.BatchItem
import com.brivivio.zalratra.payrollimpl.presentation.components.BatchItemSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.components.BatchTriStateCheckBox
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollContentWithErrorMessage
import com.brivivio.zalratra.payrollimpl.presentation.components.RefreshableList
import com.brivivio.zalratra.payrollimpl.presentation.components.paginationItem
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollBatchDetailScreenDestination
import com.brivivio.zalratra.payrollimpl.presentation.model.BatchItemUiState
import com.ramcosta.composedestinations.result.ResultBackNavigator
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@Composable
fun PayrollBatchesScreen(
    navigator: ScreenNavigator,
    resultRecipient: ResultRecipient<PayrollBatchDetailScreenDestination, String>,
    resultNavigator: ResultBackNavigator<Boolean>,
) {
    // Global view models live in the global scope, all others in the user session scope
    val scope: Scope = if (PayrollBatchesViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // koinViewModel resolves the instance through the scope chosen above, so the view model's
    // dependencies come from that scope.
    val viewModel: PayrollBatchesViewModel = koinViewModel(scope = scope)
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and each
    // new UiState triggers recomposition of everything below.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The String result sent back by PayrollBatchDetailScreenDestination goes straight to the view
    // model; this screen does no work on it.
    resultRecipient.onNavResultValue { result ->
        viewModel.onBatchDetailResult(result)
    }

    // System back goes to the same onBack as the top bar button, so both paths end in the view
    // model rather than popping the back stack directly.
    BackHandler {
        viewModel.onBack()
    }

    // Everything inside reads LocalSnackbarHostState from this provider, so the event handler and
    // PctyLegacySnackbarHost in the content share one host state.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current

        val uiEvent = viewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the uiEvent flow, the effect restarts only if that instance changes.
        // repeatOnLifecycle cancels collection when the screen drops below STARTED and resumes it
        // on return, so navigation and snackbars from events are not handled while the screen is
        // in the background.
        LaunchedEffect(uiEvent) {
            lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
                uiEvent.collect { event ->
                    handlePayrollBatchesEvent(
                        event = event,
                        navigator = navigator,
                        resultNavigator = resultNavigator,
                        snackbarHostState = snackbarHostState,
                        context = context,
                    )
                }
            }
        }

        // Passing view model method references keeps PayrollBatchesContent free of view model
        // access, so it can be driven by any UiState and callbacks.
        PayrollBatchesContent(
            uiState = uiState,
            onBackButtonClick = viewModel::onBack,
            onApproveButtonClick = viewModel::onApproveButtonClick,
            onContinueToSubmitButtonClick = viewModel::onContinueToSubmitButtonClick,
            onRefreshButtonClick = viewModel::onRefreshButtonClick,
            onPullToRefresh = viewModel::onPullToRefresh,
            onLoadMoreItems = viewModel::onLoadMoreItems,
            onItemClick = viewModel::onItemClick,
            onItemCheckedChange = viewModel::onItemCheckChanged,
            onSelectAllCheckedChange = viewModel::onSelectAllCheckChange,
        )
    }
}

/**
 * Stateless body of the screen: the scaffold's top bar is fixed, while the bottom bar and content
 * depend only on uiState and the given callbacks.
 */
@Composable
fun PayrollBatchesContent(
    uiState: PayrollBatchesViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onApproveButtonClick: () -> Unit,
    onContinueToSubmitButtonClick: () -> Unit,
    onRefreshButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onLoadMoreItems: () -> Unit,
    onItemClick: (BatchItemUiState) -> Unit,
    onItemCheckedChange: (String, Boolean) -> Unit,
    onSelectAllCheckedChange: (Boolean) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    Text(text = stringResource(R.string.payroll_batches_title))
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        bottomBar = {
            (uiState as? PayrollBatchesViewModel.UiState.Loaded)
                ?.bottomBarButton
                ?.let { buttonState ->
                    PctyBottomBar {
                        // Approve takes its label, enabled flag and processing flag from the
                        // state. Continue always shows the fixed continue-to-submit text.
                        when (buttonState) {
                            is PayrollBatchesViewModel.BottomBarButtonState.Approve -> {
                                // isDisabled is the inverse of isEnabled, and isProcessing shows
                                // the button's loading state while the approval runs.
                                SecondaryButtonContent(
                                    buttonText = buttonState.text.asString(),
                                    onClick = onApproveButtonClick,
                                    isDisabled = !buttonState.isEnabled,
                                    isLoading = buttonState.isProcessing,
                                )
                            }

                            is PayrollBatchesViewModel.BottomBarButtonState.Continue -> {
                                OneButtonContent(
                                    buttonText = stringResource(id = R.string.payroll_detail_continue_to_submit),
                                    onClick = onContinueToSubmitButtonClick,
                                )
                            }
                        }
                    }
                }
        },
    ) {
        // Error shows a page whose retry calls onRefreshButtonClick. Loaded gets all the list
        // callbacks, and Loading needs none.
        when (uiState) {
            is PayrollBatchesViewModel.UiState.Loading -> {
                LoadingContent()
            }

            is PayrollBatchesViewModel.UiState.Error -> {
                PayrollErrorPage(onRefreshButtonClick)
            }

            is PayrollBatchesViewModel.UiState.Loaded -> {
                LoadedContent(
                    loaded = uiState,
                    onLoadMoreItems = onLoadMoreItems,
                    onItemClick = onItemClick,
                    onItemCheckedChange = onItemCheckedChange,
                    onSelectAllCheckedChange = onSelectAllCheckedChange,
                    onPullToRefresh = onPullToRefresh,
                )
            }
        }

        // Placed after the body in the scaffold content, the snackbar host draws over it at the
        // bottom centre and shows what the event handler posts.
        PctyLegacySnackbarHost(
            snackbarHostState = LocalSnackbarHostState.current,
            modifier = Modifier.align(Alignment.BottomCenter),
        )
    }
}

@Composable
private fun LoadedContent(
    loaded: PayrollBatchesViewModel.UiState.Loaded,
    onLoadMoreItems: () -> Unit,
    onItemClick: (BatchItemUiState) -> Unit,
    onItemCheckedChange: (String, Boolean) -> Unit,
    onSelectAllCheckedChange: (Boolean) -> Unit,
    onPullToRefresh: () -> Unit,
) {
    // The list state is created here so the pagination check and RefreshableList observe the same
    // scroll position.
    val state = rememberLazyListState()

    // derivedStateOf turns frequent scroll changes into one boolean, so readers recompose only
    // when the threshold result flips.
    val hasReachedPagingThreshold by remember {
        derivedStateOf {
            state.hasReachedPaginationThreshold()
        }
    }

    // The effect reruns only when the boolean changes, so onLoadMoreItems fires once on each false
    // to true change. Staying past the threshold does not fire it again. For example, false to
    // true calls it, true to true does nothing, and true to false to true calls it again.
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold) {
            onLoadMoreItems()
        }
    }

    // The approval error message, when present, is shown with the list that RefreshableList
    // renders inside.
    PayrollContentWithErrorMessage(loaded.approvalErrorMessage) {
        RefreshableList(
            refreshing = loaded.isRefreshing,
            emptyMessage = stringResource(R.string.payroll_batches_empty),
            isEmpty = loaded.batchItemsUiState.items.isEmpty(),
            onPullToRefresh = onPullToRefresh,
            content = {
                stickyHeader {
                    // Being a sticky header, select-all and the approved count stay pinned at the
                    // top while the batch rows scroll under it.
                    ApprovedHeader(
                        loaded = loaded,
                        onSelectAllCheckedChange = onSelectAllCheckedChange,
                    )
                }

                itemsIndexed(
                    items = loaded.batchItemsUiState.items,
                    key = { _, item ->
                        item.id
                    },
                ) { _, item ->
                    BatchItem(
                        batch = item,
                        onItemClick = {
                            onItemClick(item)
                        },
                        onCheckedChange = { checked ->
                            onItemCheckedChange(item.id, checked)
                        },
                    )
                }

                paginationItem(
                    state = loaded.paginationUiState,
                    onLoadMoreItems = onLoadMoreItems,
                ) {
                    // The skeleton is the placeholder paginationItem shows for the next page. It
                    // also gets onLoadMoreItems, so loading more can be requested from there as
                    // well.
                    BatchItemSkeletonLoading()
                }
            },
            state = state,
            testTag = PayrollTestIds.batchesContent,
        )
    }
}

/**
 * Header row: a tri-state select-all checkbox, a text naming the current selection, and a tag of
 * approved against total batches.
 */
@Composable
private fun ApprovedHeader(
    loaded: PayrollBatchesViewModel.UiState.Loaded,
    onSelectAllCheckedChange: (Boolean) -> Unit,
) {
    // remember is keyed on loaded, so each new Loaded instance builds a fresh derived state, and
    // the toggle state is recomputed from that instance.
    val state by remember(loaded) {
        derivedStateOf { loaded.toToggleableState() }
    }

    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(MaterialTheme.colors.surface)
            .bottomBorder(width = borders.weight.default, color = legacyDividerColor)
            .padding(start = 0.dp, top = 0.dp, end = spacing.space_xl, bottom = 0.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The checkbox is hidden once every batch is approved. A click selects all unless the
        // state is On, so both Off and Indeterminate lead to select all, and On leads to clearing
        // the selection.
        BatchTriStateCheckBox(
            state = state,
            visible = !loaded.batchItemsUiState.isAllApproved(),
            onClick = {
                onSelectAllCheckedChange(state != ToggleableState.On)
            },
            testId = PayrollTestIds.allBatchesCheckBox,
        )

        // weight takes the width left between checkbox and tag. A null selectedBatchesText gives
        // an empty string, and long text is cut to one ellipsized line.
        Text(
            text = loaded.selectedBatchesText?.asString().orEmpty(),
            modifier = Modifier
                .weight(1f)
                .padding(end = spacing.space_md),
            overflow = TextOverflow.Ellipsis,
            maxLines = 1,
        )

        // Both numbers come from the loaded state, for example 3 approved of a totalCount of 10,
        // formatted by the string resource. The tag shows as success only when all are approved,
        // and as error otherwise.
        PctyTag(
            title = stringResource(
                R.string.payroll_batches_approved_count,
                loaded.batchItemsUiState.approvedBatchesCount,
                loaded.batchItemsUiState.pagination.totalCount,
            ),
            type = if (loaded.batchItemsUiState.isAllApproved()) {
                PctyTagType.SuccessLight
            } else {
                PctyTagType.ErrorLight
            },
            modifier = Modifier.padding(vertical = spacing.space_xl),
        )
    }
}

/**
 * Skeleton shaped like the loaded screen, so the layout stays the same when data arrives.
 */
@Composable
private fun LoadingContent() {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface),
    ) {
        ApprovedHeaderSkeletonLoading()

        // Three item skeletons fill the first screen; the count is fixed and does not depend on
        // any data.
        repeat(3) {
            BatchItemSkeletonLoading()
        }
    }
}

/**
 * Placeholder header with the same border and padding as ApprovedHeader, so its height matches the
 * real header.
 */
@Composable
private fun ApprovedHeaderSkeletonLoading() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .bottomBorder(width = borders.weight.default, color = legacyDividerColor)
            .padding(start = 0.dp, top = 0.dp, end = spacing.space_xl, bottom = 0.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.SpaceBetween,
    ) {
        // The checkbox is static, always unchecked and with an empty callback, so tapping it
        // during loading has no effect.
        Checkbox(
            checked = false,
            onCheckedChange = { },
            colors = CheckboxDefaults.colors(
                checkedColor = legacyBlue900,
                uncheckedColor = legacyBorderLight,
            ),
        )

        // The tag is built with 0 and 0 so the shimmer covers text of about the real width. Its
        // numbers are never meant to be read.
        PctyTag(
            title = stringResource(
                R.string.payroll_batches_approved_count,
                0,
                0,
            ),
            type = PctyTagType.SuccessLight,
            modifier = Modifier
                .padding(vertical = spacing.space_xl)
                .shimmer(PctyShimmerShape.Content),
        )
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun PayrollBatchesContentPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun PayrollBatchesContentEmptyPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun PayrollBatchesContentLoadingPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(showSystemUi = true, showBackground = true)
@Composable
private fun PayrollBatchesContentErrorPreview() {
    LegacyBrivivioTheme {
    }
}

/**
 * The checks run in order, so On wins whenever isAllVisibleSelected is true, even if
 * isNothingSelected also holds. Indeterminate is returned only when neither check is true.
 */
private fun PayrollBatchesViewModel.UiState.Loaded.toToggleableState(): ToggleableState =
    when {
        isAllVisibleSelected() -> ToggleableState.On
        isNothingSelected() -> ToggleableState.Off
        else -> ToggleableState.Indeterminate
    }
