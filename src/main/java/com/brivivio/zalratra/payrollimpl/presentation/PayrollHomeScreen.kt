/*
 * Shows the payroll home screen: a list of active payrolls with pull-to-refresh, plus error and
 * loading states, under a top bar with back and AI assistant actions. PayrollHomeScreen resolves
 * the view model from a Koin scope, collects its state and one-off navigation events, and passes
 * plain callbacks into the stateless Content. Content chooses a body from the UiState variant, and
 * LoadedContent renders each payroll through PayrollItem. The preview functions drive Content
 * directly with fixed states, so no view model or navigator is needed to render it.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
import androidx.compose.material.Divider
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.compose.runtime.LaunchedEffect
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.presentation.PayrollTestIds
import com.brivivio.zalratra.payrollimpl.presentation.components.PayrollEmptyContent
import com.brivivio.zalratra.payrollimpl.presentation.components.RowWithChevron
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItem
import com.brivivio.zalratra.payrollimpl.presentation.components.ValueLabelItemSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.model.PayrollOverviewUi
import com.brivivio.zalratra.payrollimpl.presentation.destinations.PayrollDetailScreenDestination
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.ramcosta.composedestinations.annotation.Destination
import com.ramcosta.composedestinations.annotation.RootNavGraph
import org.koin.compose.viewmodel.koinViewModel
import org.koin.core.scope.Scope

@RootNavGraph(start = true)
@Destination
@Composable
fun PayrollHomeScreen(navigator: ScreenNavigator) {
    // The Koin scope is chosen by type: if PayrollHomeViewModel is a subtype of GlobalViewModel,
    // it comes from the global scope, otherwise from the user session scope. The view model must
    // be registered in whichever scope this selects, or koinViewModel cannot resolve it.
    val scope: Scope = if (GlobalViewModel::class.java.isAssignableFrom(PayrollHomeViewModel::class.java)) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    val viewModel = koinViewModel<PayrollHomeViewModel>(scope = scope)
    // collectAsStateWithLifecycle only collects the state flow while the lifecycle is active, and
    // recomposes the screen on each new UiState.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()

    // The view model's onScreenReenter is passed as the re-enter callback, so the view model gets
    // a hook when the user comes back to this screen.
    ScreenLifecycleObserver(onReenter = viewModel::onScreenReenter)

    val uiEvent = viewModel.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Events are collected only while the screen is at least started.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            uiEvent.collect { event ->
                when (event) {
                    is PayrollHomeViewModel.UiEvent.NavigateToPayrollDetail -> navigator.navigate(
                        PayrollDetailScreenDestination(event.id, event.name, event.date),
                    )
                }
            }
        }
    }

    // Content takes only state and lambdas, which lets the previews below call it without Koin or
    // a navigator; back and AI assistant requests go straight to the navigator, and everything
    // else goes to the view model.
    Content(
        uiState = uiState,
        onBackButtonClick = navigator::navigateUp,
        onRefreshButtonClick = viewModel::onRefreshButtonClick,
        onPullToRefresh = viewModel::onPullToRefresh,
        onPayrollClick = viewModel::onPayrollClick,
        onNavigateRequest = navigator::navigate,
    )
}

/**
 * Stateless body of the screen. Error and Loaded are matched by type, and Loading by equality, so
 * Loading is used as a single value. Only the scaffold's content changes between states, so the
 * top bar stays the same across all three.
 */
@Composable
fun Content(
    uiState: PayrollHomeViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onRefreshButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onPayrollClick: (id: String) -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    // The assistant action is launched with the payroll-list context, and its navigation request
    // bubbles up through onNavigateRequest. The back button and the assistant icon use the surface
    // colour to stand out on the dark graphite bar.
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = { TopBarTitle() },
                titleAlignment = Alignment.CenterStart,
                navigationIcon = {
                    PctyTopBarBackButton(onBackButtonClick, tint = MaterialTheme.colors.surface)
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.PayrollList,
                        onNavigateRequest = onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                },
            )
        },
        backgroundColor = legacyGraphite300,
        content = {
            when (uiState) {
                is PayrollHomeViewModel.UiState.Error -> PayrollErrorPage(onRefreshButtonClick)
                is PayrollHomeViewModel.UiState.Loaded -> LoadedContent(
                    loaded = uiState,
                    onPullToRefresh = onPullToRefresh,
                    onPayrollClick = onPayrollClick,
                )

                PayrollHomeViewModel.UiState.Loading -> LoadingContent()
            }
        },
    )
}

/**
 * Being an extension on PctyTopBarLabelContent, this can only be called where that receiver is in
 * scope, as inside PctyTopBar's title slot.
 */
@OptIn(ExperimentalMaterialApi::class)
/**
 * The bar's title, in the surface colour so it contrasts with the dark bar.
 */
@Composable
private fun PctyTopBarLabelContent.TopBarTitle() {
    PctyTopBarTextLabel(
        text = stringResource(R.string.payroll_home_title),
        color = MaterialTheme.colors.surface,
    )
}

/**
 * Renders a Loaded state: either the empty placeholder or a card of active payrolls, with a
 * pull-to-refresh indicator drawn on top.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun LoadedContent(
    loaded: PayrollHomeViewModel.UiState.Loaded,
    onPullToRefresh: () -> Unit,
    onPayrollClick: (id: String) -> Unit,
) {
    // The refresh state is driven by the view model's isRefreshing flag, so the indicator stays
    // visible until a new Loaded state arrives with the flag cleared; pulling only forwards to
    // onPullToRefresh.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = loaded.isRefreshing,
        onRefresh = onPullToRefresh,
    )
    // verticalScroll sits after pullRefresh, so drag gestures in the content reach the
    // pull-refresh handler as nested scroll. Because the placeholder sits inside the same
    // scrollable Box, an empty list can still be pulled to refresh.
    Box(
        modifier = Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState()),
        contentAlignment = Alignment.TopStart,
    ) {
        if (loaded.activePayrolls.isEmpty()) {
            PayrollEmptyContent(
                message = stringResource(R.string.payroll_home_empty_placeholder),
            )
        } else {
            Card(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(spacing.space_xl)
                    .testTag(PayrollTestIds.activePayrollsContent),
                shape = MaterialTheme.shapes.medium,
            ) {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    Text(
                        modifier = Modifier.padding(spacing.space_2xl),
                        text = stringResource(R.string.payroll_home_active_payrolls_header),
                        style = legacySubtitle1ListItem,
                    )
                    // Items are tagged by list position. With three payrolls, item 0 has no extra
                    // top padding and items 1 and 2 do; dividers follow items 0 and 1, and only
                    // item 2, the last, is followed by the closing spacer. A single payroll gets
                    // no top padding and just the spacer.
                    loaded.activePayrolls.forEachIndexed { index, payrollUi ->
                        PayrollItem(
                            modifier = Modifier.testTag(PayrollTestIds.forPayrollListItem(index)),
                            ui = payrollUi,
                            withTopPadding = index != 0,
                            onClick = { onPayrollClick(payrollUi.id) },
                        )
                        if (index != loaded.activePayrolls.lastIndex) {
                            Divider(
                                modifier = Modifier.padding(top = spacing.space_xl),
                                color = legacyDividerColor,
                            )
                        } else {
                            Spacer(Modifier.height(spacing.space_2xl))
                        }
                    }
                }
            }
        }
        // Declared last in the Box so it is drawn above the list or placeholder, centred at the
        // top.
        PullRefreshIndicator(
            refreshing = loaded.isRefreshing,
            state = pullRefreshState,
            modifier = Modifier.align(Alignment.TopCenter),
        )
    }
}

/**
 * One tappable payroll row: the date with the schedule name beside a chevron, then frequency and
 * pay period underneath.
 */
@Composable
private fun PayrollItem(
    ui: PayrollOverviewUi,
    withTopPadding: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // clickable comes before both paddings, so the touch target covers the padded area too, and
    // the ripple spans the full card width.
    val baseModifier = modifier
        .fillMaxWidth()
        .clickable(onClick = onClick)
        .padding(horizontal = spacing.space_2xl)

    // The first item sits right under the header text, whose own padding gives the gap. Later
    // items add space_xl below the divider that precedes them.
    val actualModifier = if (withTopPadding) {
        baseModifier.padding(top = spacing.space_xl)
    } else {
        baseModifier
    }
    Column(
        modifier = actualModifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // RowWithChevron hands its content a modifier, which is passed on to the date/schedule
        // item.
        RowWithChevron(icon = DesignSystemR.drawable.ic_chevron_right_large) { modifier ->
            ValueLabelItem(
                value = ui.formattedDate,
                label = ui.scheduleName,
                modifier = modifier,
                labelTextStyle = legacyCaptionListItem,
            )
        }
        // BoxWithConstraints supplies maxWidth, so the period item can be given a minimum width of
        // half the row. For example, at 320dp wide, the period takes at least 160dp.
        BoxWithConstraints {
            Row(
                modifier = Modifier
                    .padding(top = spacing.space_lg)
                    .fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.Top,
            ) {
                // frequency is an optional string resource id. When it is null, the frequency item
                // and its spacer are both skipped, leaving the period item as the row's only child
                // at the start.
                ui.frequency?.let {
                    ValueLabelItem(
                        value = stringResource(id = it),
                        label = stringResource(R.string.payroll_home_frequency_label),
                        valueTextStyle = legacyBody2Regular,
                        labelTextStyle = legacyCaptionListItem,
                    )
                    Spacer(Modifier.width(spacing.space_xl))
                }
                ValueLabelItem(
                    value = ui.period,
                    label = stringResource(R.string.payroll_home_pay_period_label),
                    modifier = Modifier.widthIn(min = this@BoxWithConstraints.maxWidth / 2),
                    valueTextStyle = legacyBody2Regular,
                    labelTextStyle = legacyCaptionListItem,
                )
            }
        }
    }
}

/**
 * Placeholder shown while the state is Loading: one card, padded like the loaded card, holding a
 * skeleton item.
 */
@Composable
private fun LoadingContent() {
    Card(
        modifier = Modifier
            .fillMaxWidth()
            .padding(spacing.space_xl),
        shape = MaterialTheme.shapes.medium,
    ) {
        LoadingPayrollItem()
    }
}

/**
 * Skeleton layout: a full-width item with bottom padding, then a row of two items. Each has weight
 * 1f, so they split the row width equally.
 */
@Composable
private fun LoadingPayrollItem() {
    ValueLabelItemSkeletonLoading(modifier = Modifier.padding(bottom = spacing.space_md))
    Row {
        ValueLabelItemSkeletonLoading(modifier = Modifier.weight(1f))
        ValueLabelItemSkeletonLoading(modifier = Modifier.weight(1f))
    }
}

/**
 * One payroll with a null frequency, which previews the row with only the pay period under the
 * date. All callbacks do nothing.
 */
@Preview
@Composable
private fun PayrollHomeScreenPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = PayrollHomeViewModel.UiState.Loaded(
                activePayrolls = listOf(
                    PayrollOverviewUi(
                        id = "1",
                        formattedDate = "Mar 15",
                        scheduleName = "Sample Schedule",
                        frequency = null,
                        period = "Mar 1 - Mar 14",
                    ),
                ),
                isRefreshing = false,
            ),
            onBackButtonClick = {},
            onRefreshButtonClick = {},
            onPullToRefresh = {},
            onPayrollClick = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * Loaded state with no payrolls, which previews the empty placeholder instead of the card.
 */
@Preview
@Composable
private fun PayrollHomeScreenEmptyPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = PayrollHomeViewModel.UiState.Loaded(
                activePayrolls = emptyList(),
                isRefreshing = false,
            ),
            onBackButtonClick = {},
            onRefreshButtonClick = {},
            onPullToRefresh = {},
            onPayrollClick = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * Previews the error page that offers the refresh action.
 */
@Preview
@Composable
private fun PayrollHomeScreenErrorPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = PayrollHomeViewModel.UiState.Error,
            onBackButtonClick = {},
            onRefreshButtonClick = {},
            onPullToRefresh = {},
            onPayrollClick = {},
            onNavigateRequest = {},
        )
    }
}

/**
 * Previews the skeleton card shown while loading.
 */
@Preview
@Composable
private fun PayrollHomeScreenLoadingPreview() {
    LegacyBrivivioTheme {
        Content(
            uiState = PayrollHomeViewModel.UiState.Loading,
            onBackButtonClick = {},
            onRefreshButtonClick = {},
            onPullToRefresh = {},
            onPayrollClick = {},
            onNavigateRequest = {},
        )
    }
}
