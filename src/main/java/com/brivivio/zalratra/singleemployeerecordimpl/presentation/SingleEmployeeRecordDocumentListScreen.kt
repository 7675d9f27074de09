/*
 * Shows an employee's record documents as a list with pull-to-refresh, loading, error and empty
 * states. The public screen gets a shared view model scoped to the navigator, then resolves its
 * own list view model through that model's Koin scope, passing the assignment info as the only
 * parameter. UI state flows from the view model into the stateless Content, which picks a branch
 * per UiState. User actions and results from the category filter and assignment switcher screens
 * go back into the view model, and one-off events are collected only while the lifecycle is at
 * least STARTED and turned into navigation.
 */
package com.brivivio.zalratra.singleemployeerecordimpl.presentation

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilter
import com.brivivio.zalratra.designsystem.zest.components.chip.filter.PctyChipFilterState
import com.brivivio.zalratra.designsystem.zest.components.error.PctyErrorContent
import com.brivivio.zalratra.designsystem.zest.modifier.ShimmerProvider
import com.brivivio.zalratra.designsystem.zest.modifier.LocalShimmerState
import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.singleemployeerecord.R
import com.brivivio.zalratra.singleemployeerecord.presentation.SingleEmployeeRecordTestIds
import com.brivivio.zalratra.singleemployeerecordimpl.domain.model.SingleEmployeeRecordDocument
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.SingleEmployeeRecordDocumentListViewModel.UiState
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordAssignmentSwitcherScreenDestination
import com.brivivio.zalratra.singleemployeerecordimpl.presentation.destinations.SingleEmployeeRecordDocumentsFilterScreenDestination
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.LocalDate
import org.koin.core.parameter.ParametersHolder
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * Three placeholder documents with distinct ids "1", "2" and "3". They fill the shimmer skeleton
 * in LoadingContent and the success preview, and the distinct ids matter because the list keys
 * items by id.
 */
private val mockDocuments = listOf(
    SingleEmployeeRecordDocument("1", "Loading Document", "Loading", LocalDate(2025, 1, 15), false, false),
    SingleEmployeeRecordDocument("2", "Loading Document", "Loading", LocalDate(2025, 1, 15), false, false),
    SingleEmployeeRecordDocument("3", "Loading Document", "Loading", LocalDate(2025, 1, 15), false, false),
)

@Composable
fun SingleEmployeeRecordDocumentListScreen(
    navigator: ScreenNavigator,
    categoryFilterResultRecipient: ResultRecipient<SingleEmployeeRecordDocumentsFilterScreenDestination, String?>,
    assignmentSwitcherResultRecipient: ResultRecipient<SingleEmployeeRecordAssignmentSwitcherScreenDestination, Assignment>
) {
    // The shared view model supplies both the assignment info and the Koin scope used below, so it
    // has to exist before the list view model can be resolved.
    val sharedDestinationViewModel = scopedSingleEmployeeRecordSharedViewModel(navigator = navigator)

    // Throws IllegalStateException with this message when no owner is provided, rather than
    // resolving the view model without a store.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The assignment info is handed to the view model as its one parameter
    val parameters = sharedDestinationViewModel.getAssignmentInfo().let { assignmentInfo ->
        remember(assignmentInfo) { { ParametersHolder(mutableListOf(assignmentInfo)) } }
    }
    // Resolved against the current owner's view model store, so the same instance survives
    // recomposition for as long as that store lives. The shared view model's scope is used for
    // lookup, and parameters is the remembered lambda that supplies the assignment info.
    val viewModel: SingleEmployeeRecordDocumentListViewModel = resolveViewModel(
        SingleEmployeeRecordDocumentListViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        sharedDestinationViewModel.getScope(),
        parameters,
    )

    // Collection of the state flow runs only while the lifecycle is at least STARTED, so no state
    // is collected while the screen is stopped.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle

    // Keyed on uiEvent, so the effect restarts only if the view model exposes a different event
    // source.
    LaunchedEffect(uiEvent) {
        // Suspends until STARTED and cancels the block when the lifecycle drops below it. The
        // observer therefore handles events only while the screen is visible and is started again
        // on each return to STARTED.
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Collection runs in the repeatOnLifecycle coroutine scope, so stopping the lifecycle
            // cancels it.
            SingleEmployeeRecordDocumentListEventObserver(uiEvent, navigator).collectIn(this)
        }
    }

    // The filter screen returns a nullable category string, and it is forwarded to the view model
    // unchanged.
    categoryFilterResultRecipient.onNavResultValue {
        viewModel.onSelectCategoryFilterResult(result = it)
    }

    // The assignment chosen on the switcher screen is passed to the view model, which decides what
    // to reload.
    assignmentSwitcherResultRecipient.onNavResultValue {
        viewModel.onSelectAssignmentResult(assignment = it)
    }

    // Content only receives state and callbacks, which lets the previews below drive it without a
    // view model.
    Content(
        uiState = uiState,
        onNavigateBack = navigator::navigateUp,
        onRetryButtonClick = viewModel::onRetryButtonClick,
        onDocumentClick = viewModel::onDocumentClick,
        onFilterClick = viewModel::onFilterClick,
        onAssignmentClick = viewModel::onAssignmentClick,
        onPullToRefresh = viewModel::onPullToRefresh,
    )
}

@Composable
fun Content(
    uiState: UiState,
    onNavigateBack: () -> Unit,
    onRetryButtonClick: () -> Unit,
    onDocumentClick: (document: SingleEmployeeRecordDocument) -> Unit,
    onFilterClick: () -> Unit,
    onAssignmentClick: () -> Unit,
    onPullToRefresh: () -> Unit,
) {
    // The top bar and back button appear in every state; only the body below changes with uiState.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                title = { Text(text = stringResource(id = R.string.single_employee_record_title)) },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = { PctyTopBarBackButton(onClick = onNavigateBack) },
            )
        },
        backgroundColor = colors.background.primary,
    ) {
        // Loading shows a shimmering skeleton, Error shows a retry screen, and Loaded shows either
        // the list or the empty state.
        when (uiState) {
            is UiState.Loading -> LoadingContent(isAssignmentSwitcherVisible = uiState.isAssignmentSwitcherVisible)

            is UiState.Error -> {
                // The retry callback goes straight to the view model, and the illustration comes
                // from the core presentation module's resources rather than this module's.
                PctyErrorContent(
                    onRetryButtonClick = onRetryButtonClick,
                    message = stringResource(id = R.string.single_employee_record_document_error),
                    illustration = com.brivivio.zalratra.corepresentation.R.drawable.img_error,
                )
            }

            is UiState.Loaded -> {
                // Pull-to-refresh exists only in the Loaded branch. isRefreshing drives both this
                // state and the indicator, so the spinner stays up until the view model clears the
                // flag.
                val pullRefreshState = rememberPullRefreshState(
                    refreshing = uiState.isRefreshing,
                    onRefresh = onPullToRefresh,
                )

                // The Box stacks the content and the indicator. The indicator is declared last so
                // it draws on top, and the pullRefresh modifier receives the pull gestures from
                // the scrollable child.
                Box(
                    modifier = Modifier.pullRefresh(state = pullRefreshState),
                    contentAlignment = Alignment.TopStart,
                ) {
                    // An empty document list shows EmptyContent, which keeps the assignment chip
                    // but has no category filter chip.
                    if (uiState.documents.isNotEmpty()) {
                        LoadedContent(
                            categoryFilter = uiState.categoryFilter
                                ?: stringResource(id = R.string.single_employee_record_document_list_all_chip),
                            documents = uiState.documents,
                            assignmentId = uiState.assignmentId,
                            onDocumentClick = onDocumentClick,
                            onFilterClick = onFilterClick,
                            onAssignmentClick = onAssignmentClick,
                        )
                    } else {
                        EmptyContent(
                            assignmentId = uiState.assignmentId,
                            onAssignmentClick = onAssignmentClick,
                        )
                    }

                    // Centered at the top of the Box, over whichever content branch was shown.
                    PullRefreshIndicator(
                        refreshing = uiState.isRefreshing,
                        state = pullRefreshState,
                        modifier = Modifier.align(Alignment.TopCenter),
                    )
                }
            }
        }
    }
}

/**
 * The empty state shows an optional assignment chip, a zero-state illustration and a centered
 * message.
 */
@Composable
private fun EmptyContent(
    assignmentId: String?,
    onAssignmentClick: () -> Unit,
) {
    // The column scrolls so the pull gesture can reach pullRefresh through nested scrolling even
    // with little content, and so the image and text stay reachable on short screens.
    Column(
        modifier = Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The chip appears only when an assignment id exists, so users with no assignment id get
        // no switcher here.
        if (assignmentId != null) {
            AssignmentSwitchChip(
                assignmentId = assignmentId,
                onAssignmentClick = onAssignmentClick,
                modifier = Modifier.padding(horizontal = spacing.space_xl).align(Alignment.Start),
            )
        }

        Spacer(modifier = Modifier.height(height = spacing.space_9xl))

        // The image is decorative, so its null contentDescription leaves it out of accessibility
        // announcements.
        Image(
            painter = painterResource(id = R.drawable.img_single_employee_record_zerostate),
            contentDescription = null,
            modifier = Modifier.fillMaxWidth(),
            contentScale = ContentScale.FillHeight,
        )

        Text(
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = spacing.space_3xl,
                end = spacing.space_xl,
                bottom = spacing.space_4xl,
            ),
            text = stringResource(id = R.string.single_employee_record_document_list_empty),
            color = colors.content.primary,
            textAlign = TextAlign.Center,
            style = typography.body.baseStrong,
        )
    }
}

/**
 * LoadedContent renders both the real list and the loading skeleton; the shimmer state read below
 * tells the two apart.
 */
@Composable
private fun LoadedContent(
    categoryFilter: String,
    documents: List<SingleEmployeeRecordDocument>,
    assignmentId: String?,
    onDocumentClick: (document: SingleEmployeeRecordDocument) -> Unit,
    onFilterClick: () -> Unit,
    onAssignmentClick: () -> Unit,
) {
    // isLoading is true only under a ShimmerProvider that is loading, as in LoadingContent, and it
    // switches off test tags and document clicks.
    val isShimmering = LocalShimmerState.current.isLoading

    // Test tags are set only for real content, so UI tests that find these ids never match the
    // skeleton.
    Column(
        modifier = if (!isShimmering) {
            Modifier.testTag(SingleEmployeeRecordTestIds.DocumentList.content)
        } else {
            Modifier
        },
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Chips sit in one row with space_md gaps. No top padding is used, which keeps them
        // directly under the top bar.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
            modifier = Modifier.padding(
                start = spacing.space_xl,
                top = 0.dp,
                end = spacing.space_xl,
                bottom = spacing.space_md,
            ),
        ) {
            if (assignmentId != null) {
                AssignmentSwitchChip(
                    assignmentId = assignmentId,
                    onAssignmentClick = onAssignmentClick,
                )
            }

            // The if-expression picks either the tagged or the plain modifier, then shimmerable()
            // is applied to both, so the chip shimmers during loading either way.
            PctyChipFilter(
                text = categoryFilter,
                state = PctyChipFilterState.Default,
                onClick = onFilterClick,
                modifier = if (!isShimmering) {
                    Modifier.testTag(SingleEmployeeRecordTestIds.DocumentList.filterChip)
                } else {
                    Modifier
                }
                    .shimmerable(),
            )
        }

        LazyColumn(
            modifier = if (!isShimmering) {
                Modifier.testTag(SingleEmployeeRecordTestIds.DocumentList.documents)
            } else {
                Modifier
            },
            contentPadding = PaddingValues(horizontal = spacing.space_xl),
        ) {
            // Keys come from document.id, and Compose lazy lists require keys to be unique, so
            // duplicate ids in the list throw at runtime.
            itemsIndexed(
                items = documents,
                key = { _, document -> document.id },
            ) { index, document ->
                val isLastItem = index == documents.lastIndex
                // With three documents, lastIndex is 2: item 0 gets the extra top divider, and
                // item 2 gets the trailing spacer. A single document gets both.
                val isFirstItem = index == 0

                Column {
                    if (isFirstItem) {
                        HorizontalDivider(color = colors.border.primary)
                    }

                    // Each document is shown with an icon and no view URL, and the item does not
                    // stretch to fill the width.
                    DocumentItem(
                        model = DocumentItemModel(
                            document = document,
                            documentViewUrl = null,
                        ),
                        onClick = {
                            if (!isShimmering) {
                                // Clicks are ignored while shimmering, so the placeholder
                                // documents never reach the view model.
                                onDocumentClick(document)
                            }
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .padding(vertical = spacing.space_lg),
                        layout = DocumentItemLayout(
                            shouldShowIcon = true,
                            shouldFillWidth = false,
                        ),
                    )

                    // Every item draws a bottom divider, and with the first item's top divider
                    // that gives n + 1 lines for n documents.
                    HorizontalDivider(color = colors.border.primary)

                    if (isLastItem) {
                        Spacer(modifier = Modifier.height(height = spacing.space_xl))
                    }
                }
            }
        }
    }
}

@Composable
private fun AssignmentSwitchChip(
    assignmentId: String,
    onAssignmentClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The label is formatted from a string resource with the assignment id as its argument. The
    // caller's modifier comes first and shimmerable() is appended, so the chip shimmers during
    // loading.
    PctyChipFilter(
        text = stringResource(
            id = R.string.single_employee_record_assignment_switcher_id,
            assignmentId,
        ),
        state = PctyChipFilterState.Default,
        onClick = onAssignmentClick,
        modifier = modifier
            .shimmerable(),
    )
}

@Composable
private fun LoadingContent(isAssignmentSwitcherVisible: Boolean) {
    // true marks the subtree as loading, which makes LoadedContent read isShimmering as true.
    ShimmerProvider(true) {
        // The real layout is reused with the mock documents, so the skeleton matches the loaded
        // screen's structure.
        LoadedContent(
            categoryFilter = stringResource(id = R.string.single_employee_record_document_list_all_chip),
            documents = mockDocuments,
            // Placeholder assignment id shown while shimmering
            assignmentId = if (isAssignmentSwitcherVisible) "XXXX" else null,
            onDocumentClick = {},
            onFilterClick = {},
            onAssignmentClick = {},
        )
    }
}

@Composable
@Preview(showBackground = true)
private fun SuccessPreview() {
    // Preview of the loaded list using the three mock documents with a fixed assignment id and
    // category label.
    Content(
        uiState = UiState.Loaded(
            documents = mockDocuments.toImmutableList(),
            assignmentId = "6767",
            categoryFilter = "All",
        ),
        onNavigateBack = {},
        onRetryButtonClick = {},
        onDocumentClick = {},
        onFilterClick = {},
        onAssignmentClick = {},
        onPullToRefresh = {},
    )
}

@Composable
@Preview(showBackground = true)
private fun EmptyPreview() {
    // Preview of the empty branch: the documents list is empty, so Content shows EmptyContent with
    // only the assignment chip.
    Content(
        uiState = UiState.Loaded(
            documents = persistentListOf(),
            assignmentId = "1234",
            categoryFilter = "All",
        ),
        onNavigateBack = {},
        onRetryButtonClick = {},
        onDocumentClick = {},
        onFilterClick = {},
        onAssignmentClick = {},
        onPullToRefresh = {},
    )
}

@Composable
@Preview(showBackground = true)
private fun ErrorPreview() {
    // Preview of the error branch. UiState.Error carries no data, so only the callbacks are
    // needed.
    Content(
        uiState = UiState.Error,
        onNavigateBack = {},
        onRetryButtonClick = {},
        onDocumentClick = {},
        onFilterClick = {},
        onAssignmentClick = {},
        onPullToRefresh = {},
    )
}
