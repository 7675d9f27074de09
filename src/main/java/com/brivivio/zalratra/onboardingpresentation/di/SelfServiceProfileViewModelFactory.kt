/*
 * Builds the self-service profile view model for Koin. invoke takes a scope and a parameter
 * holder, which is the shape of a Koin definition, and it resolves all fifteen constructor
 * arguments from that scope with get. Each call returns a new view model. The factory holds no
 * state between calls.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchSelfServiceProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitSelfServiceProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.selfserviceprofile.SelfServiceProfileViewModel
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/** Koin view model definition resolving every constructor dependency from the scope. */
class SelfServiceProfileViewModelFactory : Function2<Scope, ParametersHolder, ViewModel> {
    /**
     * Resolution happens again on every invocation. If any type below has no definition that this
     * scope can reach, Koin's get throws and no view model is created.
     */
    override fun invoke(
        scope: Scope,
        parameters: ParametersHolder,
    ): ViewModel {
        // The arguments are named, so their order here is free, but Kotlin still evaluates them
        // from top to bottom and the first type that cannot be resolved stops construction. Some
        // names differ from the type they receive: getFileNameFromUriUseCase takes
        // GetFileNameUseCase and uploadFilesUseCase takes UploadFileUseCase. A change of type must
        // therefore be made in the get call, not in the argument name.
        return SelfServiceProfileViewModel(
            fetchSelfServiceProfileUseCase = scope.get<FetchSelfServiceProfileUseCase>(),
            submitSelfServiceProfileUseCase = scope.get<SubmitSelfServiceProfileUseCase>(),
            trackAnalytics = scope.get<TrackAnalyticsActionUseCase>(),
            getSignedFileUrlUseCase = scope.get<GetSignedFileUrlUseCase>(),
            getFileNameFromUriUseCase = scope.get<GetFileNameUseCase>(),
            uploadFilesUseCase = scope.get<UploadFileUseCase>(),
            markSingleFileGuidForPotentialDeletionUseCase = scope.get<MarkSingleFileGuidForPotentialDeletionUseCase>(),
            registerTempUriForLaterDeletionUseCase = scope.get<RegisterTempUriForLaterDeletionUseCase>(),
            taskDetailHandler = scope.get<TaskDetailHandler>(),
            getSavedSignatureUseCase = scope.get<GetSavedSignatureUseCase>(),
            validateFormFieldsUseCase = scope.get<ValidateFormFieldsUseCase>(),
            saveDraftFormFieldValueUseCase = scope.get<SaveDraftFormFieldValueUseCase>(),
            createSignatureAcknowledgementUseCase = scope.get<CreateSignatureAcknowledgementUseCase>(),
            signatureAgreementHandler = scope.get<SignatureAgreementHandler>(),
            savedStateHandle = scope.get<SavedStateHandle>(),
        )
    }
}
