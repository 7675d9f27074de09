/*
 * Builds the view model behind the interests search bottom sheet from three lookups by type: its
 * search parameters, the interests data fetch use case and analytics tracking. The view model gets
 * whatever InterestSearchParams the scope yields at call time, so the scope must hold one before
 * creation.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestSearchParams
import com.brivivio.zalratra.onboardingpresentation.components.forms.interests.InterestsSearchBottomSheetViewModel
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchInterestsDataUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class InterestsSearchBottomSheetViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * InterestSearchParams is resolved by type through scope.get rather than read from `parameters`.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel =
        InterestsSearchBottomSheetViewModel(
            params = scope.get<InterestSearchParams>(),
            fetchInterestsDataUseCase = scope.get<FetchInterestsDataUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>()
        )
}
