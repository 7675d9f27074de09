/*
 * Creates the I-9 attachment type selection view model from three Koin lookups by type; each call
 * builds a new instance, and the factory keeps no state.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentTypeSelectionParams
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentTypeSelectionViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

class I9AttachmentTypeSelectionViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The ParametersHolder `it` is not read, so the selection parameters must already be
     * resolvable from the scope by type.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        I9AttachmentTypeSelectionViewModel(
            parameters = scope.get<I9AttachmentTypeSelectionParams>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            savedStateHandle = scope.get<SavedStateHandle>()
        )
}
