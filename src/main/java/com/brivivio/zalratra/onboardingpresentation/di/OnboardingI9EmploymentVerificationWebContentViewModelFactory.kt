/*
 * Creates the view model for I-9 employment verification web content. It receives the
 * SavedStateHandle plus use cases for getting SAML for a link and for reading the selected API
 * environment, all resolved from the Koin scope by type.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.coredomain.usecases.GetSamlForLinkUseCase
import com.brivivio.zalratra.coredomain.usecases.GetSelectedApiEnvironmentUseCase
import com.brivivio.zalratra.onboardingpresentation.i9employmentverification.OnboardingI9EmploymentVerificationWebContentViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingI9EmploymentVerificationWebContentViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The holder `params` is never read.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        OnboardingI9EmploymentVerificationWebContentViewModel(
            savedStateHandle = scope.get<SavedStateHandle>(),
            getSamlForLinkUseCase = scope.get<GetSamlForLinkUseCase>(),
            getSelectedApiEnvironmentUseCase = scope.get<GetSelectedApiEnvironmentUseCase>()
        )
}
