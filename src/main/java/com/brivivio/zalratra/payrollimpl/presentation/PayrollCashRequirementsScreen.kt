/*
 * Renders the payroll cash-requirements screen: a top bar with back and AI-assistant actions above
 * a body chosen by the view model's UiState, which is either an error page with a retry action, a
 * skeleton while loading, or the loaded cards with pull-to-refresh. PayrollCashRequirementsScreen
 * gets the view model, collects its state and routes user actions back to the view model or to the
 * ScreenNavigator. PayrollCashRequirementsContent receives only state and callbacks, which is how
 * the previews drive it. The loaded and loading bodies reuse the same LiabilityCard and
 * BankSummaryCard, switched by an isLoading flag. That flag turns on shimmer, swaps the segment
 * bar for its skeleton, greys the small colour bars and withholds the test tags. The liability
 * card has up to three sections (payroll checks, agency checks, taxes), each shown only when its
 * bar value is non-null, and each section's bar colour matches its segment colour.
 */
package com.brivivio.zalratra.payrollimpl.presentation

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Card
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
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended1
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended2
import com.brivivio.zalratra.designsystem.legacy.color.legacyCategoricalExtended3
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Bold
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.payroll.R
import com.brivivio.zalratra.payroll.presentation.PayrollTestIds
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBar
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarItem
import com.brivivio.zalratra.payrollimpl.presentation.components.SegmentBarSkeletonLoading
import com.brivivio.zalratra.payrollimpl.presentation.model.BankSummaryUiState
import com.brivivio.zalratra.payrollimpl.presentation.model.CashRequirementsUiState

/**
 * This is the only composable here that touches the view model and the navigator. It renders
 * PayrollCashRequirementsContent from the collected state and maps each callback to a single
 * view-model or navigator call.
 */
@Composable
internal fun PayrollCashRequirementsScreen(navigator: ScreenNavigator) {
    val viewModel = scopedKoinViewModel<PayrollCashRequirementsViewModel>()

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED by
    // default. Reading it through `by` recomposes this function on every new UiState.
    val state by viewModel.uiState.collectAsStateWithLifecycle()

    PayrollCashRequirementsContent(
        uiState = state,
        onBackButtonClick = { navigator.navigateUp() },
        onPullToRefresh = { viewModel.onPullToRefresh() },
        onRefreshButtonClick = { viewModel.onRefreshButtonClick() },
        onNavigateRequest = { navigator.navigate(it) },
    )
}

/**
 * This layer holds no state, so previews and tests can render any UiState with no-op callbacks.
 * Back goes to onBackButtonClick, the AI button goes to onNavigateRequest, and the body's retry
 * and pull actions go to the two refresh callbacks.
 */
@Composable
internal fun PayrollCashRequirementsContent(
    uiState: PayrollCashRequirementsViewModel.UiState,
    onBackButtonClick: () -> Unit,
    onPullToRefresh: () -> Unit,
    onRefreshButtonClick: () -> Unit,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        topBar = {
            PctyTopBar(
                backgroundColor = legacyGraphite1300,
                title = { Text(text = stringResource(R.string.payroll_cash_requirements_title)) },
                navigationIcon = {
                    PctyTopBarBackButton(
                        onClick = onBackButtonClick,
                        tint = MaterialTheme.colors.surface,
                    )
                },
                actions = {
                    PctyAiAssistantButton(
                        launchContext = AiAssistantLaunchContext.PayrollCashRequirements,
                        onNavigateRequest = onNavigateRequest,
                        null,
                        null,
                        color = MaterialTheme.colors.surface,
                    )
                },
                titleAlignment = Alignment.CenterStart,
            )
        },
        backgroundColor = legacyGraphite300,
    ) {
        // Each of the three UiState cases maps to exactly one body. A new UiState subtype will not
        // compile until it is handled here.
        when (uiState) {
            is PayrollCashRequirementsViewModel.UiState.Error -> PayrollErrorPage(
                onRefreshButtonClick = onRefreshButtonClick,
            )
            is PayrollCashRequirementsViewModel.UiState.Loaded -> {
                // Loaded carries isRefreshing alongside the data, so the existing cards and the
                // pull-refresh spinner can be on screen together.
                LoadedContent(
                    uiState.cashRequirements,
                    uiState.isRefreshing,
                    onPullToRefresh,
                )
            }
            is PayrollCashRequirementsViewModel.UiState.Loading -> LoadingContent()
        }
    }
}

/**
 * The pullrefresh APIs from compose material are marked experimental, which is why this opt-in is
 * required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun BoxScope.LoadedContent(
    state: CashRequirementsUiState,
    isRefreshing: Boolean,
    onPullToRefresh: () -> Unit,
) {
    // The same isRefreshing value feeds both this state and the indicator, so the spinner stays
    // visible until the view model reports that refreshing has ended.
    val pullRefreshState = rememberPullRefreshState(
        refreshing = isRefreshing,
        onRefresh = onPullToRefresh,
    )
    // pullRefresh sits outside verticalScroll so it receives the column's overscroll at the top
    // through nested scrolling. With the order reversed, pulling down would not trigger
    // onPullToRefresh.
    Column(
        Modifier
            .fillMaxSize()
            .pullRefresh(pullRefreshState)
            .verticalScroll(rememberScrollState()),
    ) {
        // isLoading is false here, so the real segment bar, colour bars and test tag are all
        // shown.
        LiabilityCard(state, isLoading = false)

        // With no bank summaries the whole card is skipped, so BankSummaryContent never renders a
        // title with no items under it.
        if (state.bankSummaries.isNotEmpty()) {
            BankSummaryCard(state.bankSummaries, isLoading = false)
        }
    }
    // The indicator is declared after the Column, so it is drawn on top of the cards.
    PullRefreshIndicator(
        refreshing = isRefreshing,
        state = pullRefreshState,
        modifier = Modifier.align(Alignment.TopCenter),
    )
}

/**
 * The card has space_xl padding on every side. Because LiabilityCard has no bottom padding, this
 * card's top padding is the only gap between the two cards.
 */
@Composable
private fun BankSummaryCard(
    bankSummaries: List<BankSummaryUiState>,
    isLoading: Boolean,
) {
    Card(Modifier.fillMaxWidth().padding(all = spacing.space_xl), shape = MaterialTheme.shapes.medium) {
        Column(Modifier.padding(all = spacing.space_xl)) {
            BankSummaryContent(bankSummaries, isLoading)
        }
    }
}

@Composable
private fun BankSummaryContent(
    bankSummaries: List<BankSummaryUiState>,
    isLoading: Boolean,
) {
    // Padding is applied before shimmer, so the shimmer covers only the title text and not the
    // space_md gap beneath it.
    val modifier = Modifier
        .padding(bottom = spacing.space_md)
        .shimmer(isLoading)
    Text(
        text = stringResource(R.string.payroll_cash_requirements_bank_summary_title),
        style = legacyTypography.h6,
        // The test tag is only applied once real data is shown
        modifier = if (!isLoading) modifier.testTag(PayrollTestIds.cashRequirementsBankSummary) else modifier,
    )

    // isLast is true only at lastIndex. For two banks, index 0 gets a bottom border and index 1
    // does not, so no line is drawn under the final bank.
    bankSummaries.forEachIndexed { index, bank ->
        BankSummaryItem(bank, isLast = index == bankSummaries.lastIndex, isLoading = isLoading)
    }
}

@Composable
private fun BankSummaryItem(
    state: BankSummaryUiState,
    isLast: Boolean,
    isLoading: Boolean,
) {
    // Every item except the last one gets a separating bottom border
    var modifier: Modifier = Modifier
    if (!isLast) {
        modifier = modifier.bottomBorder(borders.weight.default, legacyBorderInactive)
    }
    // Vertical padding applies inside the border, so the border sits space_md below each item's
    // content.
    Column(
        modifier = modifier.padding(vertical = spacing.space_md),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
    ) {
        // This header row puts the bank name and masked account number on the left and the bank's
        // total on the right.
        Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
        ) {
            Row(verticalAlignment = Alignment.Top) {
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(spacing.space_xxs),
                ) {
                    Text(
                        text = state.name,
                        style = legacyBody1Regular,
                        color = legacyTextDark,
                        modifier = Modifier.shimmer(isLoading),
                    )
                    Text(
                        text = state.accountNumberLastFour,
                        style = legacyBody2Regular,
                        color = legacyTextLight,
                        modifier = Modifier.shimmer(isLoading),
                    )
                }
                Text(
                    text = state.totalAmount,
                    style = legacyBody1Bold,
                    color = legacyTextDark,
                    modifier = Modifier.shimmer(isLoading),
                )
            }
        }

        // The two breakdown rows follow the header, each with space_md between them from the
        // column's arrangement.
        BankSummaryRow(
            isLoading,
            stringResource(R.string.payroll_cash_requirements_employer_check),
            state.employerCheck,
        )

        BankSummaryRow(isLoading, stringResource(R.string.payroll_cash_requirements_eft), state.eft)
    }
}

@Composable
private fun BankSummaryRow(
    isLoading: Boolean,
    label: String,
    value: String,
) {
    // The weighted Spacer takes all the free width, so the label stays at the start and the value
    // is pushed to the end of the row.
    Row(verticalAlignment = Alignment.Top) {
        Text(
            text = label,
            style = legacyBody2Regular,
            color = legacyTextLight,
            modifier = Modifier.shimmer(isLoading),
        )
        Spacer(Modifier.weight(1f))
        Text(
            text = value,
            style = legacyBody2Regular,
            color = legacyTextDark,
            modifier = Modifier.shimmer(isLoading),
        )
    }
}

@Composable
private fun LiabilityCard(
    state: CashRequirementsUiState,
    isLoading: Boolean,
) {
    // This modifier has horizontal and top padding but no bottom padding. Spacing below the card
    // is left to whatever follows it.
    val modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = spacing.space_xl)
        .padding(top = spacing.space_xl)
    // The tag goes on the whole card, and only once it shows real data, so a test looking it up
    // cannot match the loading skeleton.
    Card(
        if (!isLoading) modifier.testTag(PayrollTestIds.cashRequirementsTotalLiability) else modifier,
        shape = MaterialTheme.shapes.medium,
    ) {
        Column(Modifier.padding(all = spacing.space_xl)) {
            Text(
                text = state.totalAmount,
                style = legacyTypography.h6,
                modifier = Modifier
                    .padding(bottom = spacing.space_xxs)
                    .shimmer(isLoading),
            )
            Text(
                text = stringResource(R.string.payroll_cash_requirements_total_liability),
                style = legacyBody2Regular,
                color = legacyTextLight,
                modifier = Modifier.shimmer(isLoading),
            )

            // While loading, the skeleton replaces the real bar, so amountSegmentBars is never
            // read for LoadingContent's fixed state.
            if (isLoading) {
                SegmentBarSkeletonLoading(Modifier.padding(vertical = spacing.space_xl))
            } else {
                SegmentBar(state.amountSegmentBars, Modifier.padding(vertical = spacing.space_xl))
            }

            // Each section appears only when its bar value is non-null. The same null checks
            // decide which segments amountSegmentBars produces, so bar and sections stay in step.
            if (state.payrollBarValue != null) {
                PayrollChecks(state, isLoading)
            }

            if (state.agencyBarValue != null) {
                AgencyChecks(state, isLoading)
            }

            if (state.taxesBarValue != null) {
                Taxes(state, isLoading)
            }
        }
    }
}

@Composable
private fun Taxes(
    state: CashRequirementsUiState,
    isLoading: Boolean,
) {
    // Taxes is always the last section when present, so unlike the other two it never draws a
    // bottom border. Only top padding separates it from the section above.
    Column(
        modifier = Modifier.padding(top = spacing.space_md),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
    ) {
        AmountWithBarRow(
            amount = state.taxesAmount,
            label = stringResource(R.string.payroll_cash_requirements_taxes),
            barColor = legacyCategoricalExtended3,
            isLoading = isLoading,
        )

        ValueLabelRow(
            stringResource(R.string.payroll_cash_requirements_employee),
            state.taxesEmployee,
            isLoading = isLoading,
        )
        ValueLabelRow(
            stringResource(R.string.payroll_cash_requirements_employer),
            state.taxesEmployer,
            isLoading = isLoading,
        )
    }
}

@Composable
private fun AgencyChecks(
    state: CashRequirementsUiState,
    isLoading: Boolean,
) {
    // A border separates this section from the taxes section below it
    var modifier: Modifier = Modifier
    // Only taxes can follow this section, so its bar value alone decides the border. If taxes is
    // absent, the agency section ends with no line.
    if (state.taxesBarValue != null) {
        modifier = modifier.bottomBorder(borders.weight.default, legacyBorderInactive)
    }
    Column(
        modifier = modifier.padding(vertical = spacing.space_md),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
    ) {
        AmountWithBarRow(
            amount = state.agencyAmount,
            label = stringResource(R.string.payroll_cash_requirements_agency_checks),
            barColor = legacyCategoricalExtended2,
            isLoading = isLoading,
        )
        ValueLabelRow(
            stringResource(R.string.payroll_cash_requirements_checks),
            state.agencyChecks,
            isLoading = isLoading,
        )
        ValueLabelRow(
            stringResource(R.string.payroll_cash_requirements_paper),
            state.agencyPaper,
            isLoading = isLoading,
        )
        ValueLabelRow(
            stringResource(R.string.payroll_cash_requirements_deposit),
            state.agencyEft,
            isLoading = isLoading,
        )
    }
}

@Composable
private fun PayrollChecks(
    state: CashRequirementsUiState,
    isLoading: Boolean,
) {
    // A border separates this section from any section shown below it
    var modifier: Modifier = Modifier
    // Either later section being present adds the border. With agency null and taxes 0.5 the
    // border is drawn; with both null it is not.
    if (state.agencyBarValue != null || state.taxesBarValue != null) {
        modifier = modifier.bottomBorder(borders.weight.default, legacyBorderInactive)
    }
    Column(
        modifier = modifier.padding(vertical = spacing.space_md),
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
    ) {
        AmountWithBarRow(
            amount = state.payrollAmount,
            label = stringResource(R.string.payroll_cash_requirements_payroll_checks),
            barColor = legacyCategoricalExtended1,
            isLoading = isLoading,
        )
        ValueLabelRow(
            stringResource(R.string.payroll_cash_requirements_checks),
            state.payrollChecks,
            isLoading = isLoading,
        )
        ValueLabelRow(
            stringResource(R.string.payroll_cash_requirements_paper),
            state.payrollPaper,
            isLoading = isLoading,
        )
        ValueLabelRow(
            stringResource(R.string.payroll_cash_requirements_deposit),
            state.payrollDeposit,
            isLoading = isLoading,
        )
    }
}

@Composable
private fun ValueLabelRow(label: String, value: String, isLoading: Boolean) {
    // The start padding indents these detail rows under the section heading, past the heading's
    // colour bar.
    Row(modifier = Modifier.padding(start = spacing.space_3xl), verticalAlignment = Alignment.Top) {
        Text(
            text = label,
            style = legacyBody2Regular,
            color = legacyTextLight,
            modifier = Modifier.shimmer(isLoading),
        )
        Spacer(Modifier.weight(1f))
        Text(
            text = value,
            style = legacyBody2Regular,
            color = legacyTextDark,
            modifier = Modifier.shimmer(isLoading),
        )
    }
}

@Composable
private fun AmountWithBarRow(amount: String, label: String, barColor: Color, isLoading: Boolean) {
    // IntrinsicSize.Min gives the row a bounded height equal to its tallest child. This lets the
    // bar's fillMaxHeight match the text height even though the row sits inside a vertical scroll
    // with unbounded height.
    Row(
        modifier = Modifier.height(IntrinsicSize.Min),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xl),
    ) {
        // Padding comes before clip and background, so the coloured pill is inset by space_xxs at
        // top and bottom. RoundedCornerShape(50) means 50 percent corners, which makes the ends
        // fully round. While loading, the bar is grey instead of the section colour.
        Box(
            modifier = Modifier
                .width(spacing.space_xs)
                .fillMaxHeight()
                .padding(vertical = spacing.space_xxs)
                .clip(RoundedCornerShape(50))
                .background(if (isLoading) legacyGraphite400 else barColor),
        )

        Text(
            text = label,
            style = legacyBody1Regular,
            color = legacyTextDark,
            modifier = Modifier.shimmer(isLoading),
        )
        Spacer(Modifier.weight(1f))
        Text(
            text = amount,
            style = legacyBody1Bold,
            color = legacyTextDark,
            modifier = Modifier.shimmer(isLoading),
        )
    }
}

/**
 * Segments are kept in a fixed order (payroll, agency, taxes) and null values are dropped. For
 * example, payroll 0.33, agency null and taxes 0.5 give two items, Extended1 with 0.33 and
 * Extended3 with 0.5. If all three are null, the list is empty.
 */
internal val CashRequirementsUiState.amountSegmentBars: List<SegmentBarItem>
    get() = listOfNotNull(
        payrollBarValue?.let { SegmentBarItem(legacyCategoricalExtended1, it) },
        agencyBarValue?.let { SegmentBarItem(legacyCategoricalExtended2, it) },
        taxesBarValue?.let { SegmentBarItem(legacyCategoricalExtended3, it) },
    )

@Composable
private fun LoadingContent() {
    // This column has no pullRefresh, so the user cannot pull to refresh during loading.
    Column(
        Modifier.fillMaxSize().verticalScroll(rememberScrollState()),
    ) {
        // All three bar values are non-null, so the payroll, agency and taxes sections all render
        // with shimmer. bankSummaries is empty, but LiabilityCard never reads it.
        LiabilityCard(state = CashRequirementsUiState(
            totalAmount = "$100,000",
            payrollAmount = "$10,000",
            payrollBarValue = 0.33f,
            payrollChecks = "500",
            payrollPaper = "$10,000",
            payrollDeposit = "$10,000",
            agencyAmount = "$10,000",
            agencyBarValue = 0.33f,
            agencyChecks = "500",
            agencyPaper = "$10,000",
            agencyEft = "$10,000",
            taxesAmount = "$10,000",
            taxesBarValue = 0.33f,
            taxesEmployer = "$10,000",
            taxesEmployee = "$10,000",
            bankSummaries = emptyList(),
        ), isLoading = true)

        // The bank card is passed its list directly, bypassing LoadedContent's isNotEmpty check.
        // With two entries, the first gets a border and the second is last.
        BankSummaryCard(bankSummaries = listOf(
            BankSummaryUiState(
                name = "Bank 1",
                accountNumberLastFour = "1234",
                totalAmount = "$1,000.00",
                employerCheck = "1,000.00",
                eft = "1,000.00",
            ),
            BankSummaryUiState(
                name = "Bank 2",
                accountNumberLastFour = "5678",
                totalAmount = "$2,000.00",
                employerCheck = "2,000.00",
                eft = "2,000.00",
            ),
        ), isLoading = true)
    }
}

/**
 * The Box provides the BoxScope that LoadedContent needs as its receiver. Two banks and all three
 * bar values exercise every section and a bank border.
 */
@Preview
@Composable
private fun CashRequirementsLoadedContentPreview() {
    LegacyBrivivioTheme {
        Box {
            LoadedContent(
                CashRequirementsUiState(
                    totalAmount = "$100,000",
                    payrollAmount = "$10,000",
                    payrollBarValue = 0.33f,
                    payrollChecks = "500",
                    payrollPaper = "$10,000",
                    payrollDeposit = "$10,000",
                    agencyAmount = "$10,000",
                    agencyBarValue = 0.33f,
                    agencyChecks = "500",
                    agencyPaper = "$10,000",
                    agencyEft = "$10,000",
                    taxesAmount = "$10,000",
                    taxesBarValue = 0.33f,
                    taxesEmployer = "$10,000",
                    taxesEmployee = "$10,000",
                    bankSummaries = listOf(
                        BankSummaryUiState(
                            name = "Bank",
                            accountNumberLastFour = "1234",
                            totalAmount = "$1,000.00",
                            employerCheck = "1,000.00",
                            eft = "1,000.00",
                        ),
                        BankSummaryUiState(
                            name = "Bank 2",
                            accountNumberLastFour = "5678",
                            totalAmount = "$2,000.00",
                            employerCheck = "2,000.00",
                            eft = "2,000.00",
                        ),
                    ),
                ),
                isRefreshing = false,
                onPullToRefresh = {},
            )
        }
    }
}

/**
 * This preview renders only the skeleton body, without the scaffold or top bar.
 */
@Preview
@Composable
private fun CashRequirementsLoadingContentPreview() {
    LegacyBrivivioTheme {
        LoadingContent()
    }
}

/**
 * This preview passes the Error state through the full content, so it shows the top bar and the
 * error page together.
 */
@Preview
@Composable
private fun CashRequirementsErrorContentPreview() {
    LegacyBrivivioTheme {
        PayrollCashRequirementsContent(
            uiState = PayrollCashRequirementsViewModel.UiState.Error,
            onBackButtonClick = {},
            onPullToRefresh = {},
            onRefreshButtonClick = {},
            onNavigateRequest = {},
        )
    }
}
