/*
 * Builds a RecentDepositsViewModel from a Koin scope by taking the retirement repository and the
 * analytics tracker from it; the ParametersHolder argument is never read.
 */
package com.brivivio.zalratra.retirementimpl.presentation.screen.recentdeposits

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.retirementapi.data.RetirementRepository
import com.zalratra.analyticsdomain.usecases.TrackAnalyticsActionUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class RecentDepositsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    override fun invoke(scope: Scope, parametersHolder: ParametersHolder): ViewModel {
        // Koin's get throws when no definition matches, so both types must be registered in the
        // scope.
        val repository = scope.get<RetirementRepository>()
        val trackAction = scope.get<TrackAnalyticsActionUseCase>()
        return RecentDepositsViewModel(repository, trackAction)
    }
}
