/*
 * Builds the badge description view model for Koin, pulling its only dependency, the analytics
 * tracking use case, from the scope passed to invoke.
 */
package com.brivivio.zalratra.recognitionandrewards.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.badgedescription.BadgeDescriptionViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class BadgeDescriptionViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel {
        // The params holder is ignored, and resolution goes through the scope alone.
        return BadgeDescriptionViewModel(scope.get<TrackAnalyticsActionUseCase>())
    }
}
