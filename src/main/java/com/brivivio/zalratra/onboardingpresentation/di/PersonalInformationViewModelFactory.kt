/*
 * Builds the personal information form view model, the largest of these factories, by resolving
 * sixteen collaborators from the Koin scope and passing them by name. They cover loading and
 * submitting the form, validating fields and saving draft values, uploading files, and recording
 * temporary URIs or file GUIDs for later deletion. They also cover the saved signature, signature
 * acknowledgement and agreement handling, task details, analytics, and the screen's parameters and
 * saved state.
 */
package com.brivivio.zalratra.onboardingpresentation.di

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchPersonalInformationUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitPersonalInformationUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.personalinfo.PersonalInformationViewModel
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope

/**
 * As a plain function object taking a Scope and a ParametersHolder, an instance can be invoked
 * wherever such a view model construction function is expected.
 */
class PersonalInformationViewModelFactory : (Scope, ParametersHolder) -> ViewModel {
    /**
     * The screen's Parameters and the SavedStateHandle are looked up as scope definitions like the
     * use cases, so the calling scope must provide both. If any of the sixteen types is missing,
     * Koin throws and no view model is created. Because every argument is named, this list does
     * not have to follow the constructor's order.
     */
    override fun invoke(scope: Scope, params: ParametersHolder): ViewModel =
        PersonalInformationViewModel(
            parameters = scope.get<PersonalInformationViewModel.Parameters>(),
            fetchPersonalInformationUseCase = scope.get<FetchPersonalInformationUseCase>(),
            submitPersonalInformationUseCase = scope.get<SubmitPersonalInformationUseCase>(),
            trackAnalyticsActionUseCase = scope.get<TrackAnalyticsActionUseCase>(),
            taskDetailHandler = scope.get<TaskDetailHandler>(),
            getSignedFileUrlUseCase = scope.get<GetSignedFileUrlUseCase>(),
            getFileNameUseCase = scope.get<GetFileNameUseCase>(),
            uploadFileUseCase = scope.get<UploadFileUseCase>(),
            markSingleFileGuidForPotentialDeletionUseCase = scope.get<MarkSingleFileGuidForPotentialDeletionUseCase>(),
            registerTempUriForLaterDeletionUseCase = scope.get<RegisterTempUriForLaterDeletionUseCase>(),
            validateFormFieldsUseCase = scope.get<ValidateFormFieldsUseCase>(),
            getSavedSignatureUseCase = scope.get<GetSavedSignatureUseCase>(),
            saveDraftFormFieldValueUseCase = scope.get<SaveDraftFormFieldValueUseCase>(),
            createSignatureAcknowledgementUseCase = scope.get<CreateSignatureAcknowledgementUseCase>(),
            signatureAgreementHandler = scope.get<SignatureAgreementHandler>(),
            savedStateHandle = scope.get<SavedStateHandle>()
        )
}
