/*
 * Renders the employee time cards list: a stateful entry resolves the view model through Koin,
 * collects its UI state and one-off events, and hands both to a stateless overload. The stateless
 * overload stacks the top bar, banners, filter row and progress bar, then shows one body:
 * full-screen loader, error page, empty placeholder or the loaded list. It forwards list and
 * toolbar actions to the EmployeeTimeCardsContract and AI assistant navigation to
 * onNavigateRequest. Results from the filters destination go back to the model through
 * onApplyFilters. The loaded list groups rows by pay period and asks for more pages near its end.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

import androidx.annotation.StringRes
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LinearProgressIndicator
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
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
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
import com.brivivio.zalratra.coredomain.model.AiAssistantLaunchContext
import com.brivivio.zalratra.corepresentation.ScreenLifecycleObserver
import com.brivivio.zalratra.corepresentation.aiassistant.PctyAiAssistantButton
import com.brivivio.zalratra.corepresentation.components.EmptyStateType
import com.brivivio.zalratra.corepresentation.components.PctyBanner
import com.brivivio.zalratra.corepresentation.components.PctyEmptyStatePlaceholder
import com.brivivio.zalratra.corepresentation.components.PctyErrorPage
import com.brivivio.zalratra.corepresentation.components.PctyListHeader
import com.brivivio.zalratra.corepresentation.components.PctyScaffold
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.navigation.DestinationTo
import com.brivivio.zalratra.corepresentation.navigation.ScreenNavigator
import com.brivivio.zalratra.corepresentation.utils.hasReachedPaginationThreshold
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonSize
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonType
import com.brivivio.zalratra.designsystem.zest.components.buttons.common.PctyButton
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagement.R
import com.brivivio.zalratra.timecardmanagementapi.presentation.TimeCardManagementTestIds
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.PayrollLockoutBanner
import com.brivivio.zalratra.timecardmanagementimpl.presentation.components.filter.FilterRow
import com.brivivio.zalratra.timecardmanagementimpl.presentation.destinations.EmployeesTimeCardsFiltersScreenDestination
import com.brivivio.zalratra.timecardmanagementimpl.presentation.filters.employeelist.EmployeesTimeCardsFiltersScreenNavigationResult
import com.ramcosta.composedestinations.result.NavResult
import com.ramcosta.composedestinations.result.ResultRecipient

import org.koin.viewmodel.defaultExtras
import org.koin.viewmodel.resolveViewModel

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.designsystem.R as DesignR

/**
 * Stateful entry that wires the view model to the screen; it owns Koin resolution, filter result
 * handling, resume callbacks and event-driven navigation, then delegates all drawing to the
 * stateless overload.
 */
@Composable
internal fun EmployeesTimeCardsScreen(
    navigator: ScreenNavigator,
    filterScreenResult: ResultRecipient<EmployeesTimeCardsFiltersScreenDestination, EmployeesTimeCardsFiltersScreenNavigationResult>,
) {
    // View models are resolved from the global scope or from the user session scope
    val scope =
        if (EmployeesTimeCardsViewModel::class is GlobalViewModel) {
            Injector.getGlobalScope()
        } else {
            Injector.getUserSessionScope()
        }
    // Throws IllegalStateException with this message when no owner is in the composition, since
    // the view model store and default extras both come from it.
    val viewModelStoreOwner =
        checkNotNull(LocalViewModelStoreOwner.current) {
            "No ViewModelStoreOwner was provided via LocalViewModelStoreOwner"
        }
    // Keyed by class in the owner's ViewModelStore, so recompositions get the same instance rather
    // than a new view model; the positional nulls leave the optional resolution arguments unset.
    val model =
        resolveViewModel(
            EmployeesTimeCardsViewModel::class,
            viewModelStoreOwner.viewModelStore,
            null,
            defaultExtras(viewModelStoreOwner),
            null,
            scope,
            null,
        )
    // Collection pauses while the lifecycle is below STARTED and resumes from the latest state
    // value.
    val state by model.uiState.collectAsStateWithLifecycle()
    // A cancelled filter screen leaves the current filters untouched; only a returned value
    // reaches onApplyFilters, carrying its filters field.
    filterScreenResult.onNavResult { result ->
        val value =
            when (result) {
                is NavResult.Canceled -> null
                is NavResult.Value -> result.value
            }
        value?.let { model.onApplyFilters(it.filters) }
    }
    // Calls model::onResume each time the screen's lifecycle resumes, including on return from the
    // filters screen or a detail screen.
    ScreenLifecycleObserver(onResume = model::onResume)
    val uiEvent = model.uiEvent
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    // Keyed on the event source, so the collector restarts only if the model exposes a different
    // flow; repeatOnLifecycle cancels collection when the screen drops below STARTED and restarts
    // it when it returns, so events are handled only while the screen is visible.
    LaunchedEffect(uiEvent) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            collectAndNavigate(source = uiEvent, navigator = navigator)
        }
    }
    // The model is passed as the contract, so the view model type must implement
    // EmployeeTimeCardsContract.
    EmployeesTimeCardsScreen(
        uiState = state,
        contract = model,
        onNavigateRequest = navigator::navigate,
    )
}

/**
 * Stateless layout driven entirely by uiState, which makes it usable from previews and tests: the
 * top bar column holds the title bar, an optional payroll lockout banner, an animated error
 * banner, the filter row and a thin silent-loading bar, while the content area pairs a
 * pull-to-refresh column with its indicator overlaid at the top centre.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun EmployeesTimeCardsScreen(
    uiState: EmployeesTimeCardsViewModel.UiState,
    contract: EmployeeTimeCardsContract,
    onNavigateRequest: (DestinationTo.AiAssistant.Root) -> Unit,
) {
    PctyScaffold(
        topBar = {
            Column {
                PctyTopBar(
                    backgroundColor = legacyGraphite1300,
                    title = { Text(text = stringResource(R.string.tcm_employee_time_cards_title)) },
                    titleAlignment = Alignment.CenterStart,
                    navigationIcon = {
                        PctyTopBarBackButton(
                            onClick = contract::onBackButtonClick,
                            tint = MaterialTheme.colors.surface,
                        )
                    },
                    actions = {
                        PctyAiAssistantButton(
                            AiAssistantLaunchContext.TcmEmployeeTimeCard,
                            onNavigateRequest,
                            null,
                            null,
                        )
                    },
                )
                if (uiState.isPayrollLocked) {
                    PayrollLockoutBanner()
                }
                // The error banner's retry goes to onPeriodErrorRetryClick, separate from the
                // full-page retry below.
                AnimatedVisibility(visible = uiState.showErrorBanner) {
                    PctyBanner(
                        leadingIcon = painterResource(DesignR.drawable.ic_info_filled),
                        message = stringResource(R.string.tcm_employee_time_cards_list_item_error_message),
                        backgroundColor = MaterialTheme.colors.error,
                        contentColor = MaterialTheme.colors.onError,
                        button = {
                            OutlinedButton(
                                text = stringResource(R.string.tcm_employee_time_cards_list_item_error_button_retry),
                                onClick = contract::onPeriodErrorRetryClick,
                            )
                        },
                    )
                }
                FilterRow(
                    uiState.activeFilterOptionsCount,
                    uiState.showFilterButton,
                    false,
                    contract::onSearchBarClick,
                    contract::onFilterOpenClick,
                )
                // Background reloads show only this thin bar, separate from the full-screen loader
                // and from the pull-to-refresh spinner driven by isRefreshingVisible.
                AnimatedVisibility(
                    visible = uiState.isSilentLoading,
                    content = { LinearProgressIndicator() },
                )
            }
        },
        backgroundColor = MaterialTheme.colors.surface,
        content = {
            val pullRefreshState =
                rememberPullRefreshState(
                    uiState.isRefreshingVisible,
                    contract::onPullToRefresh,
                )
            Column(
                modifier =
                    Modifier
                        .fillMaxSize()
                        .pullRefresh(pullRefreshState, enabled = !uiState.isFullScreenLoading),
            ) {
                // Branch order sets priority: full-screen loading beats a first-page error, which
                // beats the empty state. For example, with isFullScreenLoading and isEmpty both
                // true the loader shows. Pull-to-refresh is disabled during full-screen loading.
                when {
                    uiState.isFullScreenLoading -> EmployeesTimeCardsScreenLoadingSectionContent()
                    uiState.isFirstPageError -> PctyErrorPage(
                        description = uiState.errorMessage.asString(),
                        onRetryButtonClick = contract::onRetryClick,
                    )
                    // The same no-items-with-applied-filter message is used whenever the result is
                    // empty, whatever the active filter count.
                    uiState.isEmpty -> EmptyContent(R.string.tcm_filter_error_no_items_found_with_applied_filter)
                    else ->
                        LoadedContent(
                            state = uiState,
                            onEmployeeTimeCardsSummaryClick = contract::onEmployeesCardHourCountClick,
                            onEmployeeTimeCardClick = contract::onEmployeeTimeCardItemClick,
                            onLazyLoadMore = contract::onLoadMoreItems,
                        )
                }
            }
            PullRefreshIndicator(
                refreshing = uiState.isRefreshingVisible,
                state = pullRefreshState,
                modifier = Modifier.align(Alignment.TopCenter),
            )
        },
    )
}

/**
 * Builds one lazy column in which each pay period forms a section: a sticky date-range header, a
 * summary row with count and hours, one row per employee, and an optional trailing loading row. A
 * period whose data is still missing adds only a loading row when its state is Loading, and
 * nothing otherwise.
 */
@Composable
private fun LoadedContent(
    state: EmployeesTimeCardsViewModel.UiState,
    onEmployeeTimeCardsSummaryClick: (EmployeesTimeCardsUiModel) -> Unit,
    onEmployeeTimeCardClick: (EmployeesTimeCardsUiModel, EmployeeTimeCardUiItem) -> Unit,
    onLazyLoadMore: () -> Unit,
) {
    val listState = rememberLazyListState()
    // Pagination is not checked until at least one period has data, so an empty list cannot
    // request further pages.
    if (state.hasAnyPeriodsLoaded) {
        // Requests the next page once the list is scrolled close to its end
        val shouldTriggerLoadMore by remember { derivedStateOf { listState.hasReachedPaginationThreshold(paginationThreshold = 1) } }
        // derivedStateOf recomposes this scope only when the threshold result changes, and the
        // load request is issued from composition while it is true.
        if (shouldTriggerLoadMore) onLazyLoadMore()
    }
    LazyColumn(
        state = listState,
        modifier = Modifier.testTag(TimeCardManagementTestIds.EmployeeList.contentLoaded),
    ) {
        state.payPeriods.forEach { model ->
            val loadedData = model.data ?: run {
                val status = model.state
                if (status is EmployeesTimeCardsViewModel.UiState.PayPeriodState.Loading) {
                    item { EmployeesTimeCardsScreenLoadingSectionContent() }
                }
                return@forEach
            }

            stickyHeader {
                PctyListHeader(loadedData.dateRangeFormatted)
            }
            item {
                EmployeeTimeCardSummaryHeader(
                    count = loadedData.payPeriod.timeCardsCount,
                    countFormatted = loadedData.payPeriod.timeCardCountFormatted,
                    hoursFormatted = loadedData.timeCardHoursCountFormatted?.asString(),
                    onButtonClick = { onEmployeeTimeCardsSummaryClick(loadedData) },
                )
            }
            // Keys combine period and employee, so the same employee in two periods stays
            // distinct: period 7 with id "12" gives "7_12". A repeated employee within one period
            // would give duplicate keys, which the lazy list rejects.
            items(
                loadedData.items,
                key = { "${loadedData.payPeriod.payPeriodId}_${it.employeeAndCompanyId}" },
            ) {
                EmployeeTimeCardListItem(
                    item = it,
                    onClick = { onEmployeeTimeCardClick(loadedData, it) },
                )
            }

            // The loading flag is per period, so the row appears under the section still fetching
            // more entries, not only at the list's end.
            if (model.showLazyLoading) {
                item { EmployeesTimeCardsScreenLoadingSectionContent() }
            }
        }
    }
}

/**
 * Fills the body with a 130 dp co-worker illustration on a grey background, offset 48 dp from the
 * top, with the message inset by design-system spacing.
 */
@Composable
private fun EmptyContent(
    @StringRes messageRes: Int,
) {
    PctyEmptyStatePlaceholder(
        message = stringResource(messageRes),
        modifier =
            Modifier
                .fillMaxSize()
                .background(legacyGraphite300)
                .padding(top = 48.dp),
        type =
            EmptyStateType.Custom(
                height = 130.dp,
                imageResourceId = CoreR.drawable.img_co_worker,
            ),
        messagePaddingValues =
            PaddingValues(
                top = spacing.space_3xl,
                start = spacing.space_4xl,
                end = spacing.space_4xl,
            ),
    )
}

/**
 * Pay period summary row: the pluralized time card count takes the remaining width and a small
 * tertiary button showing the formatted hours sits at the end, reporting clicks through
 * onButtonClick; hoursFormatted may be null.
 */
@Composable
private fun EmployeeTimeCardSummaryHeader(
    count: Int,
    countFormatted: String?,
    hoursFormatted: String?,
    onButtonClick: () -> Unit,
) {
    Row(
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start,
        modifier =
            Modifier
                .bottomBorder(width = borders.weight.default, color = legacyDividerColor)
                .fillMaxWidth()
                .heightIn(min = 64.dp)
                .padding(start = spacing.space_xl),
    ) {
        // The plural form is chosen by the raw count, while the displayed number is
        // countFormatted, falling back to count when it is null. For example, count 1200 with
        // "1,200" picks the plural form for 1200 and shows "1,200".
        Text(
            text = pluralStringResource(R.plurals.tcm_tasks_time_cards, count, countFormatted ?: count),
            style = legacyBody2Regular,
            modifier = Modifier.weight(1f),
        )
        PctyButton(
            text = hoursFormatted,
            onClick = onButtonClick,
            modifier = Modifier.padding(horizontal = spacing.space_md),
            type = PctyButtonType.Common.Tertiary,
            size = PctyButtonSize.Small,
            icon = PctyButtonIcon.Legacy(painterResource(DesignR.drawable.ic_icon_filled)),
        )
    }
}
