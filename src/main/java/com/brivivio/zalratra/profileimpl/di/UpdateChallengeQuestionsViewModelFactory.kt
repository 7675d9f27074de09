/*
 * Builds the challenge questions view model from the API environment repository, the SAML link use
 * case and analytics. It takes the same first two inputs as the reset password factory but no
 * logout use case.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.UpdateChallengeQuestionsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class UpdateChallengeQuestionsViewModelFactory :
    Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Lookups happen on each call, in the order written, and a fresh view model is returned every
     * time.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return UpdateChallengeQuestionsViewModel(
            apiEnvironmentRepository = scope.get<ApiEnvironmentRepository>(),
            getSamlForLinkUseCase = scope.get<GetSamlForLinkUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}
