/*
 * Creates the I-9 attachment documents overview view model from three Koin lookups by type: its
 * parameters object, the signed file URL use case and the PDF-saving use case. No state is held
 * between calls.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentDocumentsOverviewParameters
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentDocumentsOverviewViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * The function type lets an instance be handed to Koin wherever a Scope.(ParametersHolder) ->
 * ViewModel definition is expected.
 */
class I9AttachmentDocumentsOverviewViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The parameters object comes from scope.get, not from `params`, so it must be resolvable by type
     * when this runs.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        I9AttachmentDocumentsOverviewViewModel(
            parameters = scope.get<I9AttachmentDocumentsOverviewParameters>(),
            savePdfFromUrlToUriUseCase = scope.get<SavePdfFromUrlToUriUseCase>(),
            getSignedFileUrlUseCase = scope.get<GetSignedFileUrlUseCase>(),
        )
}
