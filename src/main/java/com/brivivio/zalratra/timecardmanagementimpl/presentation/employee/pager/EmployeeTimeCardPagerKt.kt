/*
 * Builds the employee time card pager screen in Compose. The first EmployeeTimeCardPager resolves
 * its view model through Koin with the navigation arguments, forwards notes and form results to
 * it, starts an observer for one-off events, and passes the collected UiState to a stateless
 * overload. That overload shows either a bare pager when isMyTimeCardView is true or a scaffold
 * with a top bar and page indicator, and draws the payroll-locked and acknowledgement dialogs over
 * it. TimeCardPager stacks the banners, the pay-period chip row and the pull-to-refresh content,
 * and all user actions go back through EmployeeTimeCardPagerContract.
 */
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

@OptIn(KoinInternalApi::class)
@Suppress("LongMethod")
@Composable
internal fun EmployeeTimeCardPager(
    navigator: ScreenNavigator,
    navArgs: EmployeeTimeCardPagerNavArgs,
    notesResultRecipient: ResultRecipient<NotesScreenDestination, NotesResult>,
    formFlowResultRecipient: ResultRecipient<FormsFlowScreenDestination, FormResult>,
) {
    // View model scope is picked from the view model type
    val koinScope = if (EmployeeTimeCardPagerViewModel::class is GlobalViewModel) {
        Injector.getGlobalScope()
    } else {
        Injector.getUserSessionScope()
    }
    // Fails with an IllegalStateException carrying this message when no ViewModelStoreOwner is
    // present in the composition, so the screen must be hosted under one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) {
        "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
    }
    // The lambda is kept across recompositions and rebuilt only when navArgs changes. It is handed
    // to Koin lazily, so navArgs reaches the view model factory only when an instance is actually
    // created.
    val parameters = remember(navArgs) { { parametersOf(navArgs) } }
    // With a null key, the store keys the instance by class. A later recomposition gets the same
    // view model back instead of creating a new one, and the parameters only matter the first
    // time.
    val koinViewModel = resolveViewModel(
        EmployeeTimeCardPagerViewModel::class,
        viewModelStoreOwner.viewModelStore,
        null,
        defaultExtras(viewModelStoreOwner),
        null,
        koinScope,
        parameters
    )
    // Collection follows the lifecycle, so state updates stop reaching the UI while the screen is
    // below STARTED.
    val state = koinViewModel.uiState.collectAsStateWithLifecycle()
    // The forms flow result goes to the view model as is, while the notes result is unwrapped to
    // its value first.
    formFlowResultRecipient.onNavResultValue(koinViewModel::onAddFormResult)
    notesResultRecipient.onNavResultValue { koinViewModel.onNoteResult(it.value) }
    // Everything that shows a snackbar must sit inside this provider. The event observer and the
    // SnackbarHost in TimeCardPager then read the same LocalSnackbarHostState instance.
    LocalSnackbarHostStateProvider {
        val snackbarHostState = LocalSnackbarHostState.current
        val context = LocalContext.current
        val uiEvent = koinViewModel.uiEvent
        val lifecycle = LocalLifecycleOwner.current.lifecycle
        // Keyed on the event flow, so the observer restarts only if the view model exposes a
        // different flow instance. The coroutine is cancelled when this part of the composition
        // leaves.
        LaunchedEffect(uiEvent) {
            EmployeeTimeCardPagerEventObserver(
                lifecycle = lifecycle,
                source = uiEvent,
                navigator = navigator,
                snackbarHostState = snackbarHostState,
                context = context,
                navArgs = navArgs,
            ).observe()
        }

        // Delegates all drawing to the stateless overload. Navigation to the AI assistant is the
        // only route this layer handles itself.
        EmployeeTimeCardPager(
            uiState = state.value,
            contract = koinViewModel,
            onNavigateRequest = { navigator.navigate(it) }
        )
    }
}

/**
 * Stateless screen driven by UiState and the contract, so it can be rendered without Koin or a
 * real navigator. It expects a LocalSnackbarHostState to already be provided by a caller.
 */
@Composable
internal fun EmployeeTimeCardPager(
    uiState: UiState,
    contract: EmployeeTimeCardPagerContract,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    // Recomputed only when the selected time card changes. When no card is selected, or the loaded
    // name is blank, the top bar gets a null subtitle.
    val subtitle = remember(uiState.pager.selectedTimeCard) {
        uiState.pager.selectedTimeCard?.subtitle
    }
    if (uiState.isMyTimeCardView) {
        TimeCardPager(
            pagerState = uiState.pager,
            payPeriodsState = uiState.payPeriodsState,
            isPayrollLocked = uiState.isPayrollLocked,
            contract = contract,
            addAction = uiState.cardAddAction
        )
    } else {
        // Outside the user's own view, the pager is wrapped with a top bar that shows the employee
        // name and the toolbar add action. The back button goes to the contract.
        PctyScaffold(
            topBar = {
                EmployeeTimeCardPagerTopBar(
                    subtitle,
                    uiState.toolbarAddAction,
                    contract,
                    contract::onBackButtonClick,
                    onNavigateRequest
                )
            }
        ) {
            Column {
                // Weight 1 gives the pager all the height left after the page indicator is
                // measured, which keeps the indicator pinned below it.
                TimeCardPager(
                    pagerState = uiState.pager,
                    payPeriodsState = uiState.payPeriodsState,
                    isPayrollLocked = uiState.isPayrollLocked,
                    contract = contract,
                    addAction = uiState.cardAddAction,
                    modifier = Modifier.weight(1f)
                )
                // The page indicator is only shown in this branch. The isMyTimeCardView layout
                // never shows it, whatever showPageIndicator holds.
                if (uiState.pager.showPageIndicator) {
                    PageIndicatorBar(
                        currentPage = uiState.pager.currentPage,
                        totalPageCount = uiState.pager.totalPageCount
                    )
                }
            }
        }
    }

    // The dialogs are composed after the screen content, so they appear over it. Both flags are
    // checked independently, and both dialogs route cancel to the same contract method.
    if (uiState.showPayrollLockedDialog) {
        PayrollLockedDialog(
            onConfirmClick = contract::onPayrollLockedDialogConfirmClick,
            onCancelClick = contract::onDialogCancelClick
        )
    }

    if (uiState.showTimeCardAcknowledgementDialog) {
        TimeCardAcknowledgementDialog(
            message = uiState.timesheetAcknowledgementText,
            onAcceptClick = contract::onTimeCardAcknowledgementDialogAcceptClick,
            onCancelClick = contract::onDialogCancelClick
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun TimeCardPager(
    pagerState: PagerUiState,
    payPeriodsState: PayPeriodsUiState,
    isPayrollLocked: Boolean,
    contract: EmployeeTimeCardPagerContract,
    addAction: AddActionState,
    modifier: Modifier = Modifier,
) {
    // Reads the same instance that the event observer uses to show snackbars, so messages it posts
    // appear in the host placed below.
    val snackbarHostState = LocalSnackbarHostState.current
    // Pull to refresh state
    val pullRefreshState = rememberPullRefreshState(
        refreshing = pagerState.isSelectedTimeCardRefreshing,
        onRefresh = contract::onPullToRefresh
    )
    Column(
        modifier = modifier.background(MaterialTheme.colors.background),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Fixed top-to-bottom order: the lockout banner only when payroll is locked, then the
        // error banner, then the pay-period chips, then the content area.
        if (isPayrollLocked) {
            PayrollLockoutBanner()
        }

        PagerErrorBanner(errorBanner = pagerState.errorBanner)

        TimePeriodsRow(
            payPeriodsState = payPeriodsState,
            contract = contract,
        )

        // Fills the space left in the column, and puts the pull-to-refresh gesture on the whole
        // content area instead of on the banners or chips.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .pullRefresh(pullRefreshState),
            contentAlignment = Alignment.TopStart
        ) {
            PagerContent(
                pager = pagerState,
                snackbarHostState = snackbarHostState,
                contract = contract,
                addAction = addAction
            )

            // Children of a Box are drawn in order. The snackbar sits above the pager content at
            // the bottom edge, and the refresh indicator is drawn last, on top of both, at the top
            // edge.
            PctyLegacySnackbarHost(
                snackbarHostState = snackbarHostState,
                modifier = Modifier.align(Alignment.BottomCenter)
            )

            PullRefreshIndicator(
                refreshing = pagerState.isSelectedTimeCardRefreshing,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter)
            )
        }
    }
}

@Composable
private fun PageIndicatorBar(
    currentPage: Int,
    totalPageCount: Int
) {
    // The card is aligned to the bottom centre of a full-width box. The resource is formatted with
    // currentPage and then totalPageCount, passed on unchanged from the pager state.
    Box(
        modifier = Modifier.fillMaxWidth(),
        contentAlignment = Alignment.BottomCenter
    ) {
        Card(
            modifier = Modifier.padding(all = spacing.space_xl),
            backgroundColor = MaterialTheme.colors.surface,
            elevation = 0.dp
        ) {
            Text(
                text = stringResource(
                    R.string.tcm_page_indicator_text,
                    currentPage,
                    totalPageCount
                ),
                modifier = Modifier.padding(
                    horizontal = spacing.space_md,
                    vertical = spacing.space_xs
                ),
                color = legacyTextDisabled,
                style = MaterialTheme.typography.subtitle1
            )
        }
    }
}

// Employee name of a loaded time card, or null when it is missing or blank
internal val EmployeeTimeCardUiState.subtitle: String?
    get() = (this as? EmployeeTimeCardUiState.Loaded)?.info?.fullName?.takeIf { it.isNotBlank() }

@Composable
internal fun TimePeriodsRow(
    payPeriodsState: PayPeriodsUiState,
    contract: EmployeeTimeCardPagerContract
) {
    // Horizontal spacing is passed to the row as content padding, separate from the vertical
    // padding applied through the modifier.
    val rowContentPadding = PaddingValues(horizontal = spacing.space_xl)

    PctyFilterChipRow(
        1,
        null,
        Modifier
            .fillMaxWidth()
            .background(legacyLightGray)
            .padding(vertical = spacing.space_md),
        rowContentPadding,
        false
    ) {
        // The row content depends only on the pay periods state. The Loading state shows
        // placeholders, and the Loaded state shows one chip per pay period.
        when (payPeriodsState) {
            is PayPeriodsUiState.Loading -> {
                // Three placeholder chips with a fixed sample label give the shimmer a realistic
                // chip width while pay periods load. Their click handler does nothing.
                repeat(3) {
                    PctyFilterChip(
                        text = "Oct 7\u201313, 2024",
                        selected = false,
                        onClick = {},
                        modifier = Modifier.shimmer(PctyShimmerShape.Content)
                    )
                }
            }

            is PayPeriodsUiState.Loaded -> {
                // Chips follow the list order from state, and selection comes from the model. A
                // tap only sends payPeriodId to the contract, and the chip shows as selected once
                // the new state arrives. The 100 ms size animation smooths the width change when
                // the check icon appears or disappears.
                payPeriodsState.payPeriods.forEach { payPeriod ->
                    PctyFilterChip(
                        text = payPeriod.title.asString(),
                        selected = payPeriod.isSelected,
                        onClick = { contract.onPayPeriodClick(payPeriod.payPeriodId) },
                        modifier = Modifier.animateContentSize(tween(100)),
                        leadingIcon = {
                            if (payPeriod.isSelected) {
                                // Only the selected chip gets the check icon, so its width grows
                                // while the others keep their size.
                                PctyFilterChipCheckIcon()
                            }
                        }
                    )
                }
            }
        }
    }
}

// region - Previews

// endregion
