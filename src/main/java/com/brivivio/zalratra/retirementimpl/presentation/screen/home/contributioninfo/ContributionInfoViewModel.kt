/*
 * Logs one analytics event when the view model is created. It holds no other state or behavior and
 * implements the UserSessionViewModel marker.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.home.contributioninfo

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.retirementimpl.analytics.RetirementAnalyticsEvent

internal class ContributionInfoViewModel(
    trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
) : ViewModel(), UserSessionViewModel {

    /**
     * Runs once per instance, so the event is tracked per created view model rather than per
     * recomposition.
     */
    init {
        trackAnalyticsActionUseCase(
            RetirementAnalyticsEvent.RetirementHomeAnalyticsEvent.contributionRateInfoBottomSheetScreenPresentation,
        )
    }

}
