package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.pullrefresh.PullRefreshIndicator
import androidx.compose.material.pullrefresh.pullRefresh
import androidx.compose.material.pullrefresh.rememberPullRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import com.brivivio.zalratra.base.injector.GlobalViewModel
import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostState
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.components.PctyLegacySnackbarHost
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.shimmer
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChip
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChipRow
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.utils.PctyShimmerShape
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.PayrollLockedDialog
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.PayrollLockoutBanner
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.TimeCardAcknowledgementDialog
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.FormsFlowScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.NotesScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.FormResult
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list.EmployeeTimeCardUiItem
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.UiState.PagerPayPeriodUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.UiState.PagerUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.UiState.PayPeriodsUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components.EmployeeTimeCardPagerTopBar
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components.PagerErrorBanner
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components.PagerContent
import com.brivivio.zalratra.timecardmanagementimpl.presentation.notes.NotesResult
import com.brivivio.zalratra.timecardmanagement.R
import com.ramcosta.composedestinations.result.ResultRecipient
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.parameter.parametersOf
import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

/**
 * The preview tooling is the only caller of these private functions, so the suppression keeps the
 * unused-member check from flagging this one and the ones below.
 */
@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardPagerFirstPreview() {
    // Every preview uses EmptyEmployeeTimeCardPagerContract, so taps, refresh and dialog buttons
    // have no effect.
    LegacyBrivivioTheme {
        // totalPageCount 10 and currentPage 2 are set separately from timeCardPages, which holds
        // two Loaded pages for pay periods 1 and 2. Those two pages belong to different employees,
        // ids 0 and 1. The pay period list is Loaded but empty, and payroll is not locked.
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = false,
                pager = PagerUiState(
                    isLoading = false,
                    totalPageCount = 10,
                    currentPage = 2,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 1,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = "Jane Sample",
                                displayPayPeriodDateRange = "Oct 7\u201313, 2024"
                            )
                        ),
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 2,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 1,
                                fullName = "Sam Example",
                                displayPayPeriodDateRange = "Oct 14\u201320, 2024"
                            )
                        )
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loaded(payPeriods = emptyList()),
                isPayrollLocked = false
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {}
        )
    }
}

/**
 * The suppression is repeated on each preview because the annotation applies only to the function
 * it marks.
 */
@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardPagerLastPreview() {
    LegacyBrivivioTheme {
        // This keeps the first preview's page count and current page. Here both pages belong to
        // one employee, id 0, "Sam Example", across two consecutive weekly ranges.
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = false,
                pager = PagerUiState(
                    isLoading = false,
                    totalPageCount = 10,
                    currentPage = 2,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 1,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = "Sam Example",
                                displayPayPeriodDateRange = "Oct 7\u201313, 2024"
                            )
                        ),
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 2,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = "Sam Example",
                                displayPayPeriodDateRange = "Oct 14\u201320, 2024"
                            )
                        )
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loaded(payPeriods = emptyList()),
                isPayrollLocked = false
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {},
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardPagerMiddlePreview() {
    LegacyBrivivioTheme {
        // Here totalPageCount, 3, equals the number of supplied pages, and currentPage is 2. All
        // three pages hold employee 0, "Jane Sample", over consecutive weekly ranges for pay
        // periods 1 to 3.
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = false,
                pager = PagerUiState(
                    isLoading = false,
                    totalPageCount = 3,
                    currentPage = 2,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 1,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = "Jane Sample",
                                displayPayPeriodDateRange = "Oct 7\u201313, 2024"
                            )
                        ),
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 2,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = "Jane Sample",
                                displayPayPeriodDateRange = "Oct 14\u201320, 2024"
                            )
                        ),
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 3,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = "Jane Sample",
                                displayPayPeriodDateRange = "Oct 21\u201327, 2024"
                            )
                        )
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loaded(payPeriods = emptyList()),
                isPayrollLocked = false
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {},
        )
    }
}

/**
 * A single Loading page with Loading pay periods shows the shimmer chip row above the loading
 * page.
 */
@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardPagerLoadingPreview() {
    // This is the only preview in the file with isLoading set to true.
    LegacyBrivivioTheme {
        // The single page is the EmployeeTimeCardUiState.Loading object, which carries no pay
        // period id or employee. Both the page count and currentPage are 1, and the pay periods
        // are Loading as well.
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = false,
                pager = PagerUiState(
                    isLoading = true,
                    totalPageCount = 1,
                    currentPage = 1,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Loading
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loading,
                isPayrollLocked = false
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {},
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardPagerErrorPreview() {
    // The page is in error while the pay period state is Loaded, so the failure is confined to the
    // card and does not extend to the period list.
    LegacyBrivivioTheme {
        // EmployeeTimeCardUiState.Error is passed as an object with no message, so nothing here
        // sets which text the page shows.
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = false,
                pager = PagerUiState(
                    isLoading = false,
                    totalPageCount = 1,
                    currentPage = 1,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Error
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loaded(payPeriods = emptyList()),
                isPayrollLocked = false
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {},
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardPagerSingleCardPreview() {
    // fullName is null, which EmployeeTimeCardUiItem accepts. This preview therefore shows how a
    // Loaded page renders an employee with no name.
    LegacyBrivivioTheme {
        // There is one page, for pay period 1, with currentPage 1 and totalPageCount 1, so there
        // is no second page to move to.
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = false,
                pager = PagerUiState(
                    isLoading = false,
                    totalPageCount = 1,
                    currentPage = 1,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 1,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = null,
                                displayPayPeriodDateRange = "Oct 14\u201320, 2024"
                            )
                        )
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loaded(payPeriods = emptyList()),
                isPayrollLocked = false
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {},
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardPagerPlaceholderDaysPreview() {
    // Its UiState matches the single-card preview field for field: one Loaded page for pay period
    // 1, employee 0 with a null name, and an empty Loaded pay period list.
    LegacyBrivivioTheme {
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = false,
                pager = PagerUiState(
                    isLoading = false,
                    totalPageCount = 1,
                    currentPage = 1,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 1,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = null,
                                displayPayPeriodDateRange = "Oct 14\u201320, 2024"
                            )
                        )
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loaded(payPeriods = emptyList()),
                isPayrollLocked = false
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {},
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardPagerMyTimeCardViewPreview() {
    // This preview takes the my-time-card branch, so it has no top bar or page indicator. With
    // cardAddAction's showAddActionIcon set, the add icon appears on the card.
    LegacyBrivivioTheme {
        // This is the only preview that passes cardAddAction. The pay periods are still Loading
        // while the single page for John Doe is already Loaded, so the card and the period state
        // are shown out of step.
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = true,
                pager = PagerUiState(
                    isLoading = false,
                    totalPageCount = 1,
                    currentPage = 1,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 1,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = "John Doe",
                                displayPayPeriodDateRange = "Oct 14\u201320, 2024"
                            )
                        )
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loading,
                isPayrollLocked = false,
                cardAddAction = AddActionState(showAddActionIcon = true)
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {},
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardPayrollLockoutAlertDialogPreview() {
    // Payroll is not locked here, yet the dialog is still shown. The dialog depends only on
    // showPayrollLockedDialog, and the banner depends only on isPayrollLocked.
    LegacyBrivivioTheme {
        // Apart from showPayrollLockedDialog, this state matches the first preview: the same
        // counts, the same two pages for employees 0 and 1, and an empty Loaded pay period list.
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = false,
                isPayrollLocked = false,
                pager = PagerUiState(
                    isLoading = false,
                    totalPageCount = 10,
                    currentPage = 2,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 1,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = "Jane Sample",
                                displayPayPeriodDateRange = "Oct 7\u201313, 2024"
                            )
                        ),
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 2,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 1,
                                fullName = "Sam Example",
                                displayPayPeriodDateRange = "Oct 14\u201320, 2024"
                            )
                        )
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loaded(payPeriods = emptyList()),
                showPayrollLockedDialog = true
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {},
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun EmployeeTimeCardAcknowledgementAlertDialogPreview() {
    // This builds the same base state as the first preview, with showTimeCardAcknowledgementDialog
    // set to true.
    LegacyBrivivioTheme {
        // timesheetAcknowledgementText supplies the acknowledgement text. It is a fixed sentence
        // here, so this preview checks how the dialog lays out one short paragraph.
        EmployeeTimeCardPager(
            uiState = UiState(
                isMyTimeCardView = false,
                isPayrollLocked = false,
                pager = PagerUiState(
                    isLoading = false,
                    totalPageCount = 10,
                    currentPage = 2,
                    timeCardPages = listOf(
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 1,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 0,
                                fullName = "Jane Sample",
                                displayPayPeriodDateRange = "Oct 7\u201313, 2024"
                            )
                        ),
                        EmployeeTimeCardUiState.Loaded(
                            payPeriodId = 2,
                            info = EmployeeTimeCardUiItem(
                                employeeId = 1,
                                fullName = "Sam Example",
                                displayPayPeriodDateRange = "Oct 14\u201320, 2024"
                            )
                        )
                    )
                ),
                payPeriodsState = PayPeriodsUiState.Loaded(payPeriods = emptyList()),
                showTimeCardAcknowledgementDialog = true,
                timesheetAcknowledgementText = "Lorem ipsum dolor sit amet, consectetur adipiscing elit."
            ),
            contract = EmptyEmployeeTimeCardPagerContract,
            onNavigateRequest = {},
        )
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun TimePeriodsRowLoadingPreview() {
    // Shows the three shimmer placeholder chips.
    LegacyBrivivioTheme {
        // TimePeriodsRow is rendered alone, outside the pager, with the pay period state Loading
        // and the same empty contract.
        TimePeriodsRow(payPeriodsState = PayPeriodsUiState.Loading, contract = EmptyEmployeeTimeCardPagerContract)
    }
}

@Suppress("UnusedPrivateMember")
@Preview
@Composable
private fun TimePeriodsRowLoadedPreview() {
    // Exactly one chip is selected here, so only that chip draws the check icon.
    LegacyBrivivioTheme {
        // Three pay periods with ids 1 to 3 and DynamicString titles. Selection travels in the
        // data as isSelected on each entry, here true only for pay period 2, "Oct 14–20, 2024".
        TimePeriodsRow(
            payPeriodsState = PayPeriodsUiState.Loaded(
                payPeriods = listOf(
                    PagerPayPeriodUiState(
                        payPeriodId = 1,
                        title = UiText.DynamicString("Oct 7\u201313, 2024"),
                        isSelected = false
                    ),
                    PagerPayPeriodUiState(
                        payPeriodId = 2, title = UiText.DynamicString("Oct 14\u201320, 2024"), isSelected = true
                    ),
                    PagerPayPeriodUiState(
                        payPeriodId = 3, title = UiText.DynamicString("Oct 21\u201327, 2024"), isSelected = false
                    )
                )
            ),
            contract = EmptyEmployeeTimeCardPagerContract
        )
    }
}
