/*
 * Builds the view model for adding I-9 attachment documents by pulling each of its twelve
 * constructor dependencies from a Koin scope. The factory keeps no fields, so each invoke call
 * yields a fresh view model and one factory instance can serve many calls. Dependencies are looked
 * up by type only, and the ParametersHolder argument is never read.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetMimeTypeFromUriUseCase
import com.brivivio.zalratra.coredomain.usecases.SavePdfFromUrlToUriUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.DeleteDraftFieldValuesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFilesUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.VerifyFileSizeLimitOrFileCompressibleUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentAddDocumentParameters
import com.brivivio.zalratra.onboardingpresentation.i9attachments.I9AttachmentAddDocumentsViewModel

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * Kotlin treats this function type as interchangeable with Scope.(ParametersHolder) -> ViewModel,
 * the shape of a Koin definition lambda, so an instance can stand where such a lambda is expected.
 */
class I9AttachmentAddDocumentsViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * Arguments are evaluated in the order written, so if SavedStateHandle cannot be resolved, the
     * eleven lookups above it have already run before Koin throws, and no view model is returned.
     */
    override fun invoke(scope: Scope, it: ParametersHolder): ViewModel =
        I9AttachmentAddDocumentsViewModel(
            parameters = scope.get<I9AttachmentAddDocumentParameters>(),
            uploadFilesUseCase = scope.get<UploadFilesUseCase>(),
            markSingleFileGuidForPotentialDeletionUseCase = scope.get<MarkSingleFileGuidForPotentialDeletionUseCase>(),
            registerTempUriForLaterDeletionUseCase = scope.get<RegisterTempUriForLaterDeletionUseCase>(),
            verifyFileSizeLimitOrFileCompressibleUseCase = scope.get<VerifyFileSizeLimitOrFileCompressibleUseCase>(),
            saveDraftFieldValueUseCase = scope.get<SaveDraftFieldValueUseCase>(),
            deleteDraftFieldValuesUseCase = scope.get<DeleteDraftFieldValuesUseCase>(),
            getSignedFileUrlUseCase = scope.get<GetSignedFileUrlUseCase>(),
            getMimeTypeFromUriUseCase = scope.get<GetMimeTypeFromUriUseCase>(),
            savePdfFromUrlToUriUseCase = scope.get<SavePdfFromUrlToUriUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            savedStateHandle = scope.get<SavedStateHandle>()
        )
}
