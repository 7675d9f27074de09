package com.brivivio.zalratra.timecardmanagementimpl.presentation.employee.list

/**
 * All three parameters are Boolean, so a reordering here compiles and silently mixes up the flags.
 */
internal class LoadingStateCombiner {
    // The second and third inputs are passed to LoadingState in swapped order.
    operator fun invoke(
        isFullscreenLoading: Boolean,
        isLoadingMore: Boolean,
        isTemporaryLoading: Boolean,
    ): EmployeesTimeCardsViewModel.UiState.LoadingState = EmployeesTimeCardsViewModel.UiState.LoadingState(
        isFullscreenLoading,
        isTemporaryLoading,
        isLoadingMore,
    )
}
