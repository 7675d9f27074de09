/*
 * Wraps a selected card index, an error banner state and the time card list into a PagerUiState
 * without changing any of them. The function is declared suspend, so callers need a coroutine or
 * another suspend function, though its body only calls the constructor.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager

import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.UiState
import com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.pager.EmployeeTimeCardPagerViewModel.UiState.ErrorBannerUiState
import kotlinx.collections.immutable.ImmutableList

internal class PagerUiStateFactory {
    suspend operator fun invoke(cardIndex: Int, errorBannerUiState: ErrorBannerUiState, timeCardUiStates: ImmutableList<EmployeeTimeCardUiState>): UiState.PagerUiState {
        return UiState.PagerUiState(
            selectedTimeCardIndex = cardIndex,
            errorBannerUiState = errorBannerUiState,
            timeCardsData = timeCardUiStates
        )
    }
}
