/*
 * Builds the supervisor landing screen for time card management in Jetpack Compose. The stateful
 * SupervisorScreen gets its view model and collects UiState with lifecycle awareness. It forwards
 * resume to the view model, gathers one-off UI events while started, then hands everything to a
 * stateless overload that takes a UiState and a SupervisorScreenContract. That overload builds a
 * scaffold: the top bar holds a lockout banner, a filter row and a silent-loading bar, and the
 * body switches on screenState between loading, loaded content and an error page, wrapped in
 * pull-to-refresh. Loaded content shares its ScrollState with the filter row, so scrolling the
 * list changes the filter row's elevation.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.brivivio.zalratra.base.injector.scopedKoinViewModel
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.components.CalloutLayout
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.components.buttons.LegacyPctyOutlinedButton
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyHeadlineRegular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementapi.presentation.TimeCardManagementTestIds
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.TotalsSummary
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.PayrollLockoutBanner
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter.FilterRow
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.task.Task
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.task.TaskCard
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.GroupedPayPeriodUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.PayPeriodUi
import com.brivivio.zalratra.timecardmanagementimpl.presentation.supervisor.timecard.PayPeriodWidget
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.base.annotations.IgnoreByKover
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.datetime.LocalDate

@Composable
internal fun SupervisorScreen(
    navigator: ScreenNavigator,
) {
    // The same view model serves as the state source and, below, as the contract, so
    // SupervisorViewModel must implement SupervisorScreenContract.
    val model = scopedKoinViewModel<SupervisorViewModel>()
    // collectAsStateWithLifecycle only collects while the lifecycle is at least STARTED, and the
    // delegated uiState recomposes this function on each new value.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    // Only onResume is wired, so any work the view model does when the screen returns to the
    // foreground is triggered from here.
    ScreenLifecycleObserver(onResume = model::onResume)

    // Collect one-off UI events only while the screen is at least started
    val uiEvent = model.uiEvent
    // The lifecycle is read during composition because LaunchedEffect's block runs outside
    // composition and cannot read CompositionLocals itself.
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the uiEvent instance, so the effect restarts only if the view model exposes a
    // different event stream. repeatOnLifecycle cancels collection when the screen drops below
    // STARTED and starts it again on return, so navigation is not attempted while stopped.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // The navigator is passed through so that handled events can move to other screens.
            observeUiEvents(uiEvent, navigator)
        }
    }

    // The stateless overload below does the rendering, so it can be driven by any UiState and
    // contract without a view model.
    SupervisorScreen(
        uiState = uiState,
        contract = model
    )
}

/**
 * The default ScrollState is remembered here rather than in Content, because the top bar and the
 * scrolling body must read the same instance.
 */
@Composable
internal fun SupervisorScreen(
    uiState: SupervisorViewModel.UiState,
    contract: SupervisorScreenContract,
    scrollState: ScrollState = rememberScrollState(),
) {
    PctyScaffold(
        topBar = {
            Column {
                // The banner sits above the filter row and appears only while payroll is locked.
                if (uiState.isPayrollLocked) {
                    PayrollLockoutBanner()
                }

                // isElevated is false only at offset 0. Any positive scroll offset in Content, for
                // example 1, raises the filter row. Only the Loaded state scrolls, so the offset
                // normally stays 0 during loading and error.
                FilterRow(
                    activeFilterCount = uiState.activeFilterOptionsCount,
                    isFilterChipVisible = uiState.showFilterButton,
                    isElevated = scrollState.value != 0,
                    onSearchBarClick = contract::onSearchBarClick,
                    onFilterButtonClick = contract::onFilterButtonClick,
                )

                // The silent-loading bar is independent of isRefreshing, so a background reload
                // can show a thin bar without the pull-to-refresh spinner.
                AnimatedVisibility(visible = uiState.showSilentLoading) {
                    LinearProgressIndicator(modifier = Modifier.fillMaxWidth())
                }
            }
        },
        content = {
            val isRefreshing = uiState.isRefreshing
            val pullRefreshState = rememberPullRefreshState(isRefreshing, contract::onPullToRefresh)

            Box(
                Modifier
                    .fillMaxSize()
                    .let {
                        // The loaded-content test tag is attached only in the Loaded state, which
                        // lets UI tests wait on it as the signal that data arrived.
                        // Pull-to-refresh is disabled only during Loading, so both Loaded and
                        // Error accept a pull.
                        if (uiState.screenState is SupervisorViewModel.UiState.ScreenState.Loaded) {
                            it.testTag(TimeCardManagementTestIds.Landing.pageSupervisorContentLoaded)
                        } else {
                            it
                        }
                    }
                    .pullRefresh(pullRefreshState, enabled = uiState.screenState !is SupervisorViewModel.UiState.ScreenState.Loading)
            ) {
                // Each ScreenState gets its own body. The error branch resolves errorMessage
                // during composition and routes retry through the contract.
                when (val currentState = uiState.screenState) {
                    is SupervisorViewModel.UiState.ScreenState.Loading -> SupervisorLoadingContent()
                    is SupervisorViewModel.UiState.ScreenState.Loaded -> Content(currentState, contract, scrollState)
                    is SupervisorViewModel.UiState.ScreenState.Error -> PctyErrorPage(
                        onRetryButtonClick = contract::onRetryClick,
                        description = currentState.errorMessage.asString(),
                    )
                }

                // The indicator is declared after the content inside the Box, so it draws on top,
                // centered at the top edge, and spins while uiState.isRefreshing is true.
                PullRefreshIndicator(
                    refreshing = uiState.isRefreshing,
                    state = pullRefreshState,
                    modifier = Modifier.align(Alignment.TopCenter)
                )
            }
        }
    )
}

/**
 * The column scrolls with the shared ScrollState and pads the sides and bottom. spacedBy applies
 * between every direct child, and TasksSection and PayPeriodsSection emit their heading and rows
 * straight into this column, so those pieces get the same xl gap.
 */
@Composable
private fun Content(
    state: SupervisorViewModel.UiState.ScreenState.Loaded,
    contract: SupervisorScreenContract,
    scrollState: ScrollState
) {
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(scrollState)
            .background(MaterialTheme.colors.background)
            .padding(horizontal = spacing.space_xl)
            .padding(bottom = spacing.space_xl),
        verticalArrangement = Arrangement.spacedBy(space = spacing.space_xl),
    ) {
        // The count is passed twice: once to pick the plural form and once as the format argument.
        // With 10 pending approvals, 10 selects the plural form and also fills the number into the
        // text.
        if (state.employeeTimeCardHome.isTimeCardsNeedApprovalVisible) {
            PctyCallout(
                text = pluralStringResource(
                    id = R.plurals.tcm_callout_count_of_required_approvals,
                    count = state.employeeTimeCardHome.timeCardsNeedApproval,
                    state.employeeTimeCardHome.timeCardsNeedApproval
                ),
                type = CalloutType.Pending,
                modifier = Modifier.testTag(TimeCardManagementTestIds.Landing.requiresApprovalContent),
                layout = CalloutLayout.SingleLine,
                action = {
                    LegacyPctyOutlinedButton(
                        modifier = Modifier.testTag(TimeCardManagementTestIds.Landing.requiresApprovalViewButton),
                        text = stringResource(R.string.tcm_callout_required_approvals_button),
                        backgroundColor = Color.Transparent,
                        onClick = contract::onViewAllRequiredApprovalsClick,
                        shape = MaterialTheme.shapes.small
                    )
                }
            )
        }

        // The tasks section is emitted unconditionally, so its heading appears even when the task
        // list is empty.
        TasksSection(state.employeeTimeCardHome.tasks, contract::onTaskTileClick)

        // The whole pay period section, heading included, is left out when there are no groups.
        if (state.employeeTimeCardHome.groupedPayPeriods.isNotEmpty()) {
            PayPeriodsSection(
                payPeriods = state.employeeTimeCardHome.groupedPayPeriods,
                onPayPeriodDetailClick = contract::onPayPeriodDetailClick,
                onTotalsClick = contract::onPayPeriodTotalsClick
            )
        }
    }
}

/**
 * No wrapping container is used, so the heading and the row become separate children of the
 * caller's layout.
 */
@Composable
private fun TasksSection(
    tasks: ImmutableList<Task>,
    onTaskClick: (Task) -> Unit
) {
    Text(text = stringResource(R.string.tcm_tasks), style = legacyHeadlineRegular)

    Row(
        horizontalArrangement = Arrangement.spacedBy(space = spacing.space_xl),
        verticalAlignment = Alignment.Top
    ) {
        // Each tile has weight 1f, so tiles split the row width equally. For example, two tasks
        // each get half of the width left after one xl gap. The test tag when has no else branch,
        // so a new Task subtype will not compile until it is given a tag here.
        tasks.forEach { task ->
            val testTag = when (task) {
                is Task.Corrections -> TimeCardManagementTestIds.Landing.correctionsTile
                is Task.Errors -> TimeCardManagementTestIds.Landing.errorsTile
            }

            TaskCard(
                task = task,
                onTaskTileClick = onTaskClick,
                modifier = Modifier
                    .weight(1f)
                    .testTag(testTag)
            )
        }
    }
}

/**
 * A heading followed by one full-width widget per group. Both click callbacks are passed through
 * unchanged, so each widget reports the PayPeriodUi that was tapped.
 */
@Composable
private fun PayPeriodsSection(
    payPeriods: ImmutableList<GroupedPayPeriodUi>,
    onPayPeriodDetailClick: (PayPeriodUi) -> Unit,
    onTotalsClick: (PayPeriodUi) -> Unit,
) {
    Text(text = stringResource(R.string.tcm_time_cards), style = legacyHeadlineRegular)

    payPeriods.forEach {
        PayPeriodWidget(
            groupedPayPeriod = it,
            onPayPeriodDetailClick = onPayPeriodDetailClick,
            onPayPeriodTotalsClick = onTotalsClick,
            modifier = Modifier.fillMaxWidth()
        )
    }
}

/**
 * Renders the loading body alone inside the theme, without scaffold or top bar.
 */
@Preview
@Composable
private fun SupervisorLoadingPreview() {
    LegacyBrivivioTheme {
        SupervisorLoadingContent()
    }
}

/**
 * Uses a literal description instead of a resolved UI message, since there is no view model state
 * in a preview.
 */
@Preview
@Composable
private fun SupervisorErrorPreview() {
    LegacyBrivivioTheme {
        PctyErrorPage(
            onRetryButtonClick = {},
            description = "Something went wrong",
        )
    }
}

/**
 * Renders the two sections directly in a plain Column, so the approvals callout, padding, spacing
 * and scrolling that Content adds are absent.
 */
@Preview
@Composable
private fun SupervisorLoadedContentPreview() {
    LegacyBrivivioTheme {
        Column {
            val previewData = getEmployeeTimeCardHomePreviewData()
            TasksSection(previewData.tasks, onTaskClick = {})
            PayPeriodsSection(
                payPeriods = previewData.groupedPayPeriods,
                onPayPeriodDetailClick = {},
                onTotalsClick = {}
            )
        }
    }
}

/**
 * Shows the tasks section on its own, matching what Content displays when groupedPayPeriods is
 * empty, minus the callout.
 */
@Preview
@Composable
private fun SupervisorLoadedContentNoTimecardsPreview() {
    LegacyBrivivioTheme {
        Column {
            TasksSection(getEmployeeTimeCardHomePreviewData().tasks, onTaskClick = {})
        }
    }
}

/**
 * Preview data excluded from Kover coverage. It is internal, so other previews and tests in the
 * module can reuse it. It holds two groups with two and one pay periods, covering the
 * RequiresApproval, Empty and Approved statuses, and daysLeft values of both signs (-5, 3, -1).
 * Every period shares the same id, policy id, dates and totals summary, so only hours, status and
 * daysLeft differ between cards.
 */
@IgnoreByKover
internal fun getEmployeeTimeCardHomePreviewData(): EmployeeTimeCardHomeUi =
    EmployeeTimeCardHomeUi(
        timeCardsNeedApproval = 10,
        isPayrollLocked = false,
        tasks = persistentListOf(
            Task.Corrections(7, 12),
            Task.Errors(5, 10)
        ),
        groupedPayPeriods = persistentListOf(
            GroupedPayPeriodUi(
                title = "Bi-Weekly",
                payPeriods = persistentListOf(
                    PayPeriodUi(
                        payPeriodIds = persistentListOf(PayPeriodId("id")),
                        policyIds = persistentListOf("policyId"),
                        timeCardCount = 10,
                        totalHours = 804.37,
                        status = PayPeriodUi.Status.RequiresApproval,
                        hasErrors = false,
                        hasCorrections = false,
                        totalsSummary = TotalsSummary(
                            totals = 804.37,
                            regular = 804.37,
                            supervisorApproved = true,
                            employeeApproved = true,
                            overtime = 0.0,
                            overtime2 = 0.0,
                            unpaidTime = 0.0,
                            adjustments = 8.17,
                        ),
                        startDate = LocalDate.parse("2024-05-13"),
                        endDate = LocalDate.parse("2024-05-19"),
                        daysLeft = -5,
                        analyticsValue = "",
                    ),
                    PayPeriodUi(
                        payPeriodIds = persistentListOf(PayPeriodId("id")),
                        policyIds = persistentListOf("policyId"),
                        timeCardCount = 10,
                        totalHours = 123.78,
                        status = PayPeriodUi.Status.Empty,
                        hasErrors = false,
                        hasCorrections = false,
                        totalsSummary = TotalsSummary(
                            totals = 804.37,
                            regular = 804.37,
                            supervisorApproved = true,
                            employeeApproved = true,
                            overtime = 0.0,
                            overtime2 = 0.0,
                            unpaidTime = 0.0,
                            adjustments = 8.17,
                        ),
                        startDate = LocalDate.parse("2024-05-13"),
                        endDate = LocalDate.parse("2024-05-19"),
                        daysLeft = 3,
                        analyticsValue = "",
                    )
                ),
            ),
            GroupedPayPeriodUi(
                title = "Weekly",
                payPeriods = persistentListOf(
                    PayPeriodUi(
                        payPeriodIds = persistentListOf(PayPeriodId("id")),
                        policyIds = persistentListOf("policyId"),
                        timeCardCount = 10,
                        totalHours = 401.30,
                        status = PayPeriodUi.Status.Approved,
                        hasErrors = false,
                        hasCorrections = false,
                        totalsSummary = TotalsSummary(
                            totals = 804.37,
                            regular = 804.37,
                            supervisorApproved = true,
                            employeeApproved = true,
                            overtime = 0.0,
                            overtime2 = 0.0,
                            unpaidTime = 0.0,
                            adjustments = 8.17,
                        ),
                        startDate = LocalDate.parse("2024-05-13"),
                        endDate = LocalDate.parse("2024-05-19"),
                        daysLeft = -1,
                        analyticsValue = "",
                    )
                )
            )
        )
    )
