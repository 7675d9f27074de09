/*
 * Builds fixed sample screens for the employee time card pager and its pay period row. Each sample
 * is a stored composable lambda with hard-coded UiState values. Ten lambdas call
 * EmployeeTimeCardPager directly and vary the page index, the card mix, the error banner, the
 * disabled flags and debugging mode. Ten more each pass one of those ten to
 * LocalSnackbarHostStateProvider. Two lambdas render TimePeriodsRow alone, one while pay periods
 * load and one with five generated weeks. Every direct call gets its contract from a
 * java.lang.reflect.Proxy whose interface calls all go to ContractPreviewInvocationHandler, and
 * shared values come from PreviewData and EmployeeTimeCardPreviewData.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.LocalSnackbarHostStateProvider
import com.brivivio.zalratra.corepresentation.utils.ContractPreviewInvocationHandler
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.EmployeeAndCompanyId
import com.brivivio.zalratra.timecardmanagementimpl.domain.model.employeelist.PayPeriodId
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState
import java.lang.reflect.Proxy
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.datetime.DatePeriod
import kotlinx.datetime.plus

// Preview content for the employee time card pager; each outer lambda wraps its pager preview in a snackbar host.
object `ComposableSingletons$EmployeeTimeCardPagerKt` {
    /**
     * Wraps the mixed-state pager preview, with one loading, one error and one loaded card, in
     * LocalSnackbarHostStateProvider. The wrapped lambda is declared further down. This works
     * because the property is read only when this lambda body runs, after the object has finished
     * initializing, and not while this field is being assigned.
     */
    internal val `lambda$-1067569987`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-807320218`)
    }

    /**
     * Wraps the preview in which all three cards are still loading, so that pager also runs inside
     * LocalSnackbarHostStateProvider.
     */
    internal val `lambda$-911686479`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$80238362`)
    }

    /**
     * Wraps the plain preview with four loaded cards on page 1, no error banner passed and no
     * disabled flag set.
     */
    internal val `lambda$1435210384`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$913018631`)
    }

    /**
     * Baseline pager state: pageIndex 1 selects the second of the four sample cards. No
     * errorBannerUiState is passed, so the PagerUiState default applies, and no disabled flag is
     * set. The contract proxy is built fresh each time this body runs. It uses the interface's own
     * class loader so the generated proxy class can see the interface. The cast holds because the
     * proxy implements exactly that one interface.
     */
    internal val `lambda$913018631`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 1,
                    cards = persistentListOf(
                        EmployeeTimeCardPreviewData.employeeTimeCard1,
                        EmployeeTimeCardPreviewData.employeeTimeCard2,
                        EmployeeTimeCardPreviewData.employeeTimeCard3,
                        EmployeeTimeCardPreviewData.employeeTimeCard4
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = false
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Wraps the page 0 preview that shows the supervisor error banner with swiping disabled.
     */
    internal val `lambda$-1783255707`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-1523005938`)
    }

    /**
     * Shows the same four cards on page 0 with the ResolveErrorsSupervisor banner and
     * swipingDisabled true. Only swiping is turned off, which sets this state apart from the
     * lambdas that also disable refreshing and time off.
     */
    internal val `lambda$-1523005938`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 0,
                    errorBannerUiState = EmployeeTimeCardPagerViewModel.UiState.ErrorBannerUiState.Shown.ResolveErrorsSupervisor,
                    cards = persistentListOf(
                        EmployeeTimeCardPreviewData.employeeTimeCard1,
                        EmployeeTimeCardPreviewData.employeeTimeCard2,
                        EmployeeTimeCardPreviewData.employeeTimeCard3,
                        EmployeeTimeCardPreviewData.employeeTimeCard4
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                swipingDisabled = true,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = false
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Extends the banner-and-no-swipe case by also passing refreshingDisabled and
     * addTimeOffDisabled, so three flags are set at once. It is reached through
     * `lambda$-1462672350`, declared above.
     */
    internal val `lambda$2135427787`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 0,
                    errorBannerUiState = EmployeeTimeCardPagerViewModel.UiState.ErrorBannerUiState.Shown.ResolveErrorsSupervisor,
                    cards = persistentListOf(
                        EmployeeTimeCardPreviewData.employeeTimeCard1,
                        EmployeeTimeCardPreviewData.employeeTimeCard2,
                        EmployeeTimeCardPreviewData.employeeTimeCard3,
                        EmployeeTimeCardPreviewData.employeeTimeCard4
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                swipingDisabled = true,
                refreshingDisabled = true,
                addTimeOffDisabled = true,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = false
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Wraps the page 0 preview that sets swiping, refreshing and time off disabled under the
     * supervisor banner.
     */
    internal val `lambda$1626693854`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-1859469035`)
    }

    /**
     * Wraps the preview that opens on the last of the four cards.
     */
    internal val `lambda$-1722278831`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-466957688`)
    }

    /**
     * pageIndex 3 is the last valid index for this four-element list, whose indices run from 0 to
     * 3. The pager therefore starts at its end edge, with the error banner up and swiping
     * disabled.
     */
    internal val `lambda$-466957688`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 3,
                    errorBannerUiState = EmployeeTimeCardPagerViewModel.UiState.ErrorBannerUiState.Shown.ResolveErrorsSupervisor,
                    cards = persistentListOf(
                        EmployeeTimeCardPreviewData.employeeTimeCard1,
                        EmployeeTimeCardPreviewData.employeeTimeCard2,
                        EmployeeTimeCardPreviewData.employeeTimeCard3,
                        EmployeeTimeCardPreviewData.employeeTimeCard4
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                swipingDisabled = true,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = false
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Wraps the only preview that turns on debugging mode.
     */
    internal val `lambda$-35159671`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-656730368`)
    }

    /**
     * Matches the page 0, banner, swiping-disabled state except that debuggingModeEnabled is true.
     * Any difference in rendering from that state comes from this one flag.
     */
    internal val `lambda$-656730368`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 0,
                    errorBannerUiState = EmployeeTimeCardPagerViewModel.UiState.ErrorBannerUiState.Shown.ResolveErrorsSupervisor,
                    cards = persistentListOf(
                        EmployeeTimeCardPreviewData.employeeTimeCard1,
                        EmployeeTimeCardPreviewData.employeeTimeCard2,
                        EmployeeTimeCardPreviewData.employeeTimeCard3,
                        EmployeeTimeCardPreviewData.employeeTimeCard4
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                swipingDisabled = true,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = true
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Wraps the single-card preview built from employeeTimeCard5.
     */
    internal val `lambda$46218975`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-2042603448`)
    }

    /**
     * Wraps the single-card preview built from employeeTimeCard4.
     */
    internal val `lambda$-2020579597`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$-962637846`)
    }

    /**
     * Wraps the preview with three flags set, declared below as `lambda$2135427787`.
     */
    internal val `lambda$-1462672350`: @Composable () -> Unit = {
        LocalSnackbarHostStateProvider(`lambda$2135427787`)
    }

    /**
     * All three cards are Loading, each keyed by its own EmployeeAndCompanyId. The second and
     * third ids share the first value "2" and differ only in the second, so the three ids stay
     * distinct. pageIndex 1 puts the second loading card in view.
     */
    internal val `lambda$80238362`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 1,
                    cards = persistentListOf(
                        EmployeeTimeCardUiState.Loading(EmployeeAndCompanyId("1", "1")),
                        EmployeeTimeCardUiState.Loading(EmployeeAndCompanyId("2", "2")),
                        EmployeeTimeCardUiState.Loading(EmployeeAndCompanyId("2", "3"))
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = false
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Holds one card per state: Loading at index 0, Error at index 1 and loaded sample card 4 at
     * index 2. pageIndex 1 opens on the Error card, with a loading page on one side and a loaded
     * page on the other.
     */
    internal val `lambda$-807320218`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 1,
                    cards = persistentListOf(
                        EmployeeTimeCardUiState.Loading(EmployeeAndCompanyId("1", "1")),
                        EmployeeTimeCardUiState.Error(EmployeeAndCompanyId("2", "2")),
                        EmployeeTimeCardPreviewData.employeeTimeCard4
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = false
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Uses a one-card list at pageIndex 0, the only valid index, so there is no neighbouring page
     * to swipe to.
     */
    internal val `lambda$-962637846`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 0,
                    cards = persistentListOf(
                        EmployeeTimeCardPreviewData.employeeTimeCard4
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = false
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Renders only the pay period row, not the pager, with PayPeriodsUiState.Loading. It takes
     * just state and contract, and no lambda here wraps it in LocalSnackbarHostStateProvider.
     */
    internal val `lambda$1858828298`: @Composable () -> Unit = {
        TimePeriodsRow(
            state = EmployeeTimeCardPagerViewModel.UiState.PayPeriodsUiState.Loading,
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract
        )
    }

    /**
     * Sets timeOffDisabled together with swipingDisabled and refreshingDisabled, under the
     * supervisor banner on page 0.
     */
    internal val `lambda$-1859469035`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 0,
                    errorBannerUiState = EmployeeTimeCardPagerViewModel.UiState.ErrorBannerUiState.Shown.ResolveErrorsSupervisor,
                    cards = persistentListOf(
                        EmployeeTimeCardPreviewData.employeeTimeCard1,
                        EmployeeTimeCardPreviewData.employeeTimeCard2,
                        EmployeeTimeCardPreviewData.employeeTimeCard3,
                        EmployeeTimeCardPreviewData.employeeTimeCard4
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                swipingDisabled = true,
                refreshingDisabled = true,
                timeOffDisabled = true,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = false
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Uses a single-card list again, this time with employeeTimeCard5, so it can be set beside the
     * one-card employeeTimeCard4 preview.
     */
    internal val `lambda$-2042603448`: @Composable () -> Unit = {
        EmployeeTimeCardPager(
            state = EmployeeTimeCardPagerViewModel.UiState(
                pagerState = EmployeeTimeCardPagerViewModel.UiState.PagerUiState(
                    pageIndex = 0,
                    cards = persistentListOf(
                        EmployeeTimeCardPreviewData.employeeTimeCard5
                    )
                ),
                payPeriodsState = PreviewData.payPeriodsState,
                addActionState = AddActionState.Collapsed(hasItems = true),
                secondaryAddActionState = AddActionState.Hidden,
                debuggingModeEnabled = false
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract,
            onNavigateToAiAssistant = {}
        )
    }

    /**
     * Builds five pay periods, for indices 0 through 4, each seven days long and each starting
     * seven days after the previous one from PreviewData.date. For index 2 the start is date plus
     * 14 days and the end is date plus 20 days. Together the five periods cover 35 consecutive
     * days with no gaps or overlaps. The mapped List is converted with toImmutableList before it
     * goes into Loaded.
     */
    internal val `lambda$-422582649`: @Composable () -> Unit = {
        TimePeriodsRow(
            state = EmployeeTimeCardPagerViewModel.UiState.PayPeriodsUiState.Loaded(
                (0 until 5).map { index ->
                    val startDate = PreviewData.date.plus(DatePeriod(days = index * 7))
                    // payPeriodId is the index as a string, "0" to "4". Only index 0 gets
                    // isSelected true, so exactly one period in the row is marked selected.
                    EmployeeTimeCardPagerViewModel.UiState.PagerPayPeriodUiState(
                        payPeriodId = PayPeriodId(index.toString()),
                        startDate = startDate,
                        endDate = startDate.plus(DatePeriod(days = 6)),
                        isSelected = index == 0
                    )
                }.toImmutableList()
            ),
            contract = Proxy.newProxyInstance(
                EmployeeTimeCardPagerContract::class.java.classLoader,
                arrayOf(EmployeeTimeCardPagerContract::class.java),
                ContractPreviewInvocationHandler(EmployeeTimeCardPagerContract::class.java)
            ) as EmployeeTimeCardPagerContract
        )
    }
}
