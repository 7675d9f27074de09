/*
 * Produces the reset password view model from four inputs fetched from the Koin scope: the API
 * environment repository, a SAML link use case, logout and analytics.
 */
package com.brivivio.zalratra.profileimpl.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredata.repository.ApiEnvironmentRepository
import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.profileimpl.presentation.screens.loginandsecurity.ResetPasswordViewModel
import com.brivivio.zalratra.session.domain.usecase.LogoutUserUseCase

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class ResetPasswordViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Nothing is cached between calls: every invocation asks the scope again and returns a fresh
     * view model typed as ViewModel.
     */
    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        return ResetPasswordViewModel(
            apiEnvironmentRepository = scope.get<ApiEnvironmentRepository>(),
            getSamlForLinkUseCase = scope.get<GetSamlForLinkUseCase>(),
            logoutUserUseCase = scope.get<LogoutUserUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
        )
    }
}
