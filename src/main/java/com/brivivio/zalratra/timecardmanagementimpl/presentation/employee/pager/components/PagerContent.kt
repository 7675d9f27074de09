/*
 * Shows employee time cards in a horizontal swipeable pager and draws each page as a loaded card,
 * an error view with retry, or a loading placeholder. The pager state starts at the selected card
 * index. An effect watches the current page, dismisses any visible snackbar and reports the page
 * to the contract. One contract object serves as the card callbacks, the add-time callbacks and
 * the retry handler.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.components

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.PageSize
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerContract
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardUiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.additem.forms.component.AddActionState

import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach

@Composable
internal fun PagerContent(
    pager: EmployeeTimeCardPagerViewModel.UiState.PagerUiState,
    snackbarHostState: SnackbarHostState,
    contract: EmployeeTimeCardPagerContract,
    addAction: AddActionState,
) {
    // The initial page is read only when the state is first remembered, so later changes to the
    // selected index do not move the pager. The page count lambda reads the current list size each
    // time it is asked.
    val pagerState = rememberPagerState(
        initialPage = pager.selectedCardIndex,
        pageCount = { pager.timeCards.size },
    )
    // Dismiss any visible snackbar and report the new page whenever the user swipes
    LaunchedEffect(pagerState) {
        // The snapshot flow emits the page at start and then only when it changes, so the contract
        // is also told about the first page.
        snapshotFlow { pagerState.currentPage }
            .onEach { page ->
                snackbarHostState.currentSnackbarData?.dismiss()
                contract.onPageChange(page)
            }.launchIn(this)
    }

    // Page keys come from each card's employeeAndCompanyId, so those ids must be unique within the
    // list.
    HorizontalPager(
        state = pagerState,
        modifier = Modifier,
        contentPadding = PaddingValues(horizontal = spacing.space_xl),
        pageSize = PageSize.Fill,
        pageSpacing = spacing.space_md,
        verticalAlignment = Alignment.Top,
        key = { pager.timeCards[it].employeeAndCompanyId },
    ) { page ->
        val timeCard = remember(pager.timeCards, page) { pager.timeCards.getOrNull(page) }
        // If the list has shrunk below the page index, the lookup gives null, and null shows the
        // loading content.
        when (timeCard) {
            is EmployeeTimeCardUiState.Loaded -> EmployeeTimeCard(
                timeCard = timeCard,
                employeeTimeCardContract = contract,
                addTimeContract = contract,
                headerAddAction = addAction,
            )

            is EmployeeTimeCardUiState.Error -> PagerErrorContent(onRetryClick = contract::onRetryClick)
            is EmployeeTimeCardUiState.Loading, null -> PagerLoadingContent()
        }
    }
}
