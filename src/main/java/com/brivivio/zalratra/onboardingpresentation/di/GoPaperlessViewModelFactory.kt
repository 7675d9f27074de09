/*
 * Creates a GoPaperlessViewModel for Koin. Each invocation pulls ten collaborators out of the
 * scope, from the task fetch and submission use cases to the signature handlers and the
 * SavedStateHandle, and wires them into a new view model.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.onboardingpresentation.gopaperless.GoPaperlessViewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class GoPaperlessViewModelFactory : (Scope, ParametersHolder) -> ViewModel {

    override fun invoke(scope: Scope, parameters: ParametersHolder): ViewModel {
        // Arguments are named, so their order here need not match the constructor's.
        return GoPaperlessViewModel(
            fetchGoPaperlessTaskUseCase = scope.get(),
            submitGoPaperlessUseCase = scope.get(),
            taskDetailHandler = scope.get(),
            trackAnalyticsActionUseCase = scope.get(),
            downloadFileUseCase = scope.get(),
            createSignatureAcknowledgementUseCase = scope.get(),
            saveDraftFieldValueUseCase = scope.get(),
            signatureAgreementHandler = scope.get(),
            getSavedSignatureUseCase = scope.get(),
            savedStateHandle = scope.get(),
        )
    }
}
