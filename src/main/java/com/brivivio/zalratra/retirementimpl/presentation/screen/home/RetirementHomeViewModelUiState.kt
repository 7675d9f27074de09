/*
 * Returns a bound reference to processRetirementStateFlows, typed as a suspend function that takes
 * loading states, the profile result, the recent contributions result and the year filter and
 * returns a UiState, so it fits a combine of those four flows.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home

import com.brivivio.zalratra.retirementimpl.domain.model.RetirementContributionOverview
import com.brivivio.zalratra.retirementimpl.domain.model.RetirementProfile
import com.brivivio.zalratra.retirementimpl.domain.model.YearFilter

/**
 * Adapts [RetirementHomeViewModel.processRetirementStateFlows] for combining the state flows
 */
internal fun RetirementHomeViewModel.uiStateCombiner(): suspend (
    RetirementHomeViewModel.LoadingStates,
    Result<RetirementProfile>,
    Result<List<RetirementContributionOverview>>,
    YearFilter,
) -> RetirementHomeViewModel.UiState {
    return this::processRetirementStateFlows
}
