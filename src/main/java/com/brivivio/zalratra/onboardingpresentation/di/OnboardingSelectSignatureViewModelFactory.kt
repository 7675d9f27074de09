/*
 * Creates the signature selection view model with the saved-signature lookup as its only
 * dependency, taken from the Koin scope.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.onboardingpresentation.signature.OnboardingSelectSignatureViewModel
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class OnboardingSelectSignatureViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The use case is passed positionally, so it binds to whatever the constructor declares as its
     * first parameter.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        OnboardingSelectSignatureViewModel(
            scope.get<GetSavedSignatureUseCase>()
        )
}
