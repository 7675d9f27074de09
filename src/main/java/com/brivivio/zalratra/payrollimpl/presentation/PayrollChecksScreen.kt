/*
 * Draws a screen listing payroll checks with Jetpack Compose. The entry composable gets a view
 * model through Koin, collects its UI state in a lifecycle-aware way, and passes that state and
 * callbacks to a stateless content composable. The content composable draws a top bar and then
 * chooses a loading, error or loaded body. The loaded body connects a lazy list to pull-to-refresh
 * and to a paging threshold that asks the view model for more items. Skeleton rows fill the space
 * during the first load and while a further page loads.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollEmptyContent
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItem
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItemSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.components.paginationItem
import com.brivivio.zalratra.payrollimpl.presentation.navigation.PayrollChecksNavArgs

@Composable
fun PayrollChecksScreen(navArgs: PayrollChecksNavArgs, navigator: ScreenNavigator) {
    // The view model comes from the project's Koin helper, not from a constructor argument, so
    // this composable holds no state of its own.
    val viewModel: PayrollChecksViewModel = scopedKoinViewModel<PayrollChecksViewModel>()
    // Collection pauses while the lifecycle is below STARTED. Each new state emitted by the view
    // model recomposes the screen.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    // Method references keep PayrollChecksContent free of the view model, so it can be driven by
    // any UiState value. Back uses navigateUp, and onNavigateRequest is only reached through the
    // AI assistant button.
    PayrollChecksContent(
        title = navArgs.screenTitle,
        uiState = uiState,
        onBackButtonClick = navigator::navigateUp,
        onRefreshButtonClick = viewModel::onRefreshButtonClick,
        onPullToRefresh = viewModel::onPullToRefresh,
        onLoadMoreItems = viewModel::onLoadMoreItems,
        onNavigateRequest = navigator::navigate,
    )
}

@Composable
fun PayrollChecksContent(
    title: String,
    uiState: PayrollChecksViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onRefreshButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onLoadMoreItems: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    // LoadedContent is a BoxScope extension, so it can only be called here because the scaffold's
    // content lambda supplies a BoxScope receiver.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = {
                    PctyTopBarTextLabel(
                        text = title,
                        color = MaterialTheme.colors.surface,
                    )
                },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        AiAssistantLaunchContext.PayrollTotalChecksList,
                        onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
    ) {
        // Each state replaces the whole body. Pull-to-refresh exists only in the loaded branch, so
        // after a failed load the only way to retry is the error page button wired to
        // onRefreshButtonClick.
        when (uiState) {
            is PayrollChecksViewModel.UiState.Loading -> LoadingContent(uiState.showHoursLoading)
            is PayrollChecksViewModel.UiState.Error -> PayrollErrorPage(onRefreshButtonClick)
            is PayrollChecksViewModel.UiState.Loaded -> {
                LoadedContent(
                    loaded = uiState,
                    onLoadMoreItems = onLoadMoreItems,
                    onPullToRefresh = onPullToRefresh,
                )
            }
        }
    }
}

@Composable
private fun LoadingContent(showHoursLoading: Boolean) {
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The placeholder always has three rows, whatever the screen height. The flag decides
        // whether each row also shows the second, shorter shimmer bar for hours.
        repeat(3) { CheckItemSkeletonLoading(showHoursLoading) }
    }
}

@Composable
private fun BoxScope.LoadedContent(
    loaded: PayrollChecksViewModel.UiState.Loaded,
    onLoadMoreItems: () -> Unit,
    onPullToRefresh: () -> Unit,
) {
    // The spinner follows loaded.isRefreshing rather than the callback, so it keeps showing until
    // the view model emits a Loaded state with the flag cleared.
    val pullRefreshState =
        rememberPullRefreshState(
            refreshing = loaded.isRefreshing,
            onRefresh = onPullToRefresh,
        )

    // Paging
    val listState = rememberLazyListState()
    // derivedStateOf turns frequent scroll updates into a Boolean that only changes when the
    // threshold result flips. This avoids recomposing on every scroll frame. remember keeps the
    // derived object across recompositions.
    val hasReachedPagingThreshold by remember { derivedStateOf { listState.hasReachedPaginationThreshold() } }

    // The effect restarts only when the flag changes value. onLoadMoreItems is therefore called
    // once per change from false to true, including on first composition if the list already
    // starts past the threshold. While the flag stays true, this effect makes no further call.
    LaunchedEffect(hasReachedPagingThreshold) {
        if (hasReachedPagingThreshold) onLoadMoreItems()
    }

    LazyColumn(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .background(MaterialTheme.colors.surface),
        state = listState,
    ) {
        if (loaded.checks.items.isEmpty()) {
            // An empty result shows one empty-state item and no pagination footer, so no load-more
            // skeleton or request can come from the footer.
            item {
                PayrollEmptyContent(
                    message = stringResource(R.string.payroll_batch_detail_checks_empty)
                )
            }
        } else {
            // Keys must be unique inside one LazyColumn, and a repeated employeeId makes Compose
            // throw. Stable keys also keep rows matched to the same employee when a refresh or a
            // new page changes the list.
            items(
                items = loaded.checks.items,
                key = { it.employeeId },
                itemContent = { check ->
                    CheckItem(check)
                },
            )
            // The footer is appended after the rows and driven by paginationUiState. The trailing
            // lambda supplies its loading row, which uses loaded.showHours to match the shape of
            // the real rows.
            paginationItem(
                state = loaded.paginationUiState,
                onLoadMoreItems = onLoadMoreItems,
            ) {
                // This is the same skeleton used for the first load, so rows still loading at the
                // bottom look like the rows above them.
                CheckItemSkeletonLoading(loaded.showHours)
            }
        }
    }
    // It is emitted after the list in the same Box, so it draws on top of the rows. align needs
    // the BoxScope receiver of LoadedContent.
    PullRefreshIndicator(
        refreshing = loaded.isRefreshing,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
    )
}

/**
 * This mirrors the CheckItem layout: the same bottom border, padding, a weighted left block and a
 * right-aligned column. The 120 by 16 dp bar stands for the amount and the 64 by 12 dp bar for the
 * hours.
 */
@Composable
private fun CheckItemSkeletonLoading(showHours: Boolean) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .padding(spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ValueLabelItemSkeletonLoading(Modifier.weight(1f))
        // IntrinsicSize.Min sets the column height from the smallest height its bars need, so the
        // centred arrangement has a defined height to work in.
        Column(
            modifier = Modifier.height(IntrinsicSize.Min),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.End,
        ) {
            PctyShimmerBox(
                cornerRadius = borders.radius.sm,
                modifier = Modifier.size(width = 120.dp, height = 16.dp),
                background = legacyGraphite400,
            )
            // The hours bar appears only when hours are shown, just as CheckItem adds an hours
            // line only when hours is non-null. This keeps skeleton and real rows the same height.
            if (showHours) {
                PctyShimmerBox(
                    cornerRadius = borders.radius.sm,
                    modifier = Modifier
                        .padding(top = spacing.space_xxs)
                        .size(width = 64.dp, height = 12.dp),
                    background = legacyGraphite400,
                )
            }
        }
    }
}

@Composable
private fun CheckItem(state: PayrollChecksViewModel.CheckItemUiState) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .bottomBorder(borders.weight.default, legacyDividerColor)
            .padding(spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // A null jobTitle becomes an empty value string, so the name still shows in bold with
        // nothing under or beside it.
        ValueLabelItem(
            label = state.name,
            value = state.jobTitle.orEmpty(),
            modifier = Modifier.weight(1f),
            labelTextStyle = legacyBody1Bold,
        )
        Column(
            horizontalAlignment = Alignment.End,
        ) {
            Text(
                text = state.amount,
                style = legacyBody1Regular,
            )
            // With null hours the right column holds only the amount, so the row is shorter than
            // one that has hours.
            state.hours?.let {
                Text(
                    text = it.asString(),
                    style = legacyBody2Regular.copy(
                        color = legacyTextLight,
                    ),
                )
            }
        }
    }
}

// region Preview Content
@Preview(
    name = "Checks UI With Profile ",
    showBackground = true,
)
@Composable
private fun PayrollChecksContentLoadedPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(
    name = "Checks UI Without Profile ",
    showBackground = true,
)
@Composable
private fun PayrollChecksContentEmptyPreview() {
    LegacyBrivivioTheme {
    }
}

@Preview(
    name = "Checks UI Loading",
    showBackground = true,
)
@Composable
private fun PayrollChecksContentLoadingPreview() {
    LegacyBrivivioTheme {
    }
}

@Composable
@Preview(
    name = "Checks UI Error",
    showBackground = true,
)
private fun PayrollChecksContentErrorPreview() {
    LegacyBrivivioTheme {
    }
}
// endregion
