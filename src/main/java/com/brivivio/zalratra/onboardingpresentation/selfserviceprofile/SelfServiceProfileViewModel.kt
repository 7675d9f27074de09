/*
 * Runs the self-service profile form by plugging a profile fetch and a profile submit into the
 * shared FormFieldViewModel, which receives the other injected use cases for uploads, signatures,
 * validation, drafts and analytics. On creation it records a screen-presentation analytics action,
 * then, in one coroutine, initialises the task detail handler with no task id and calls onReload.
 * loadFormFields stores the employee and bio ids from the fetched profile, and submitForm sends
 * them back with the form fields. Dynamic field visibility is turned off.
 */
package com.brivivio.zalratra.onboardingpresentation.selfserviceprofile

import androidx.lifecycle.SavedStateHandle

import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.SelfServiceProfileAnalytics
import com.brivivio.zalratra.onboardingpresentation.components.forms.getFormFieldsWithMetadata
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.destinations.SelfServiceProfileScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchSelfServiceProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitSelfServiceProfileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler

/**
 * Only the fetch and submit use cases are kept as properties. Every other dependency is passed
 * straight to the base class, along with the SelfServiceProfile task type.
 */
class SelfServiceProfileViewModel(
    private val fetchSelfServiceProfileUseCase: FetchSelfServiceProfileUseCase,
    private val submitSelfServiceProfileUseCase: SubmitSelfServiceProfileUseCase,
    trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
    getFileNameUseCase: GetFileNameUseCase,
    uploadFileUseCase: UploadFileUseCase,
    markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    registerTempUriForLaterDeletionUseCase: RegisterTempUriForLaterDeletionUseCase,
    taskDetailHandler: TaskDetailHandler,
    getSavedSignatureUseCase: GetSavedSignatureUseCase,
    validateFormFieldsUseCase: ValidateFormFieldsUseCase,
    saveDraftFormFieldValueUseCase: SaveDraftFormFieldValueUseCase,
    createSignatureAcknowledgementUseCase: CreateSignatureAcknowledgementUseCase,
    signatureAgreementHandler: SignatureAgreementHandler,
    savedStateHandle: SavedStateHandle
) : FormFieldViewModel<Unit>(
    taskType = TaskType.SelfServiceProfile,
    getSignedFileUrlUseCase = getSignedFileUrlUseCase,
    getFileNameUseCase = getFileNameUseCase,
    uploadFileUseCase = uploadFileUseCase,
    markSingleFileGuidForPotentialDeletionUseCase = markSingleFileGuidForPotentialDeletionUseCase,
    registerTempUriForLaterDeletionUseCase = registerTempUriForLaterDeletionUseCase,
    taskDetailHandler = taskDetailHandler,
    validateFormFieldsUseCase = validateFormFieldsUseCase,
    trackAnalyticsActionUseCase = trackAnalyticsActionUseCase,
    saveDraftFormFieldValueUseCase = saveDraftFormFieldValueUseCase,
    createSignatureAcknowledgementUseCase = createSignatureAcknowledgementUseCase,
    signatureAgreementHandler = signatureAgreementHandler,
    savedStateHandle = savedStateHandle,
    getSavedSignatureUseCase = getSavedSignatureUseCase
) {
    // Assigned only inside a successful loadFormFields mapping. If submitForm reads it before
    // that, Kotlin throws UninitializedPropertyAccessException.
    private lateinit var employeeId: String
    // Stays null until a profile loads and is passed to the submit use case as it is, so a profile
    // without a bio id is submitted with null.
    private var bioId: String? = null

    init {
        // This runs once per view model instance, not on every reload.
        trackAnalyticsActionUseCase.invoke(SelfServiceProfileAnalytics.screenPresentation)
        // Both calls share one coroutine, so onReload starts only after initTaskDetailHandler has
        // returned.
        launch {
            initTaskDetailHandler(taskId = null)
            onReload()
        }
    }

    override val rootDestination: String = SelfServiceProfileScreenDestination.route
    // Uses the self-service profile analytics action set for the shared form-field events.
    override val formFieldAnalyticsActions: FormFieldAnalyticsActions =
        SelfServiceProfileAnalytics.formFieldAnalyticsActions

    // The map block runs only on success. On failure the Result passes through unchanged, and both
    // ids keep their earlier values, or employeeId stays uninitialised on a first load.
    override suspend fun loadFormFields(): Result<FormFieldData> =
        fetchSelfServiceProfileUseCase.invoke(getTaskId()).map { profileData ->
            bioId = profileData.bioId
            // Both ids are overwritten on every successful load, so a reload replaces the values
            // used by the next submit.
            employeeId = profileData.employeeId

            FormFieldData(
                fields = profileData.fields,
                instructionalText = profileData.instructionalText,
                taskStatus = profileData.status
            )
        }

    // Builds the request from the current task id, the stored ids, the loaded UI state's fields
    // with their metadata, and draft analytics data derived from the current onboardingTask value.
    override suspend fun submitForm(uiState: UiState.Loaded): SubmitFormResultUi =
        submitSelfServiceProfileUseCase.invoke(
            taskId = getTaskId(),
            employeeId = employeeId,
            bioId = bioId,
            formFields = uiState.getFormFieldsWithMetadata(),
            draftValuesAnalyticsData = onboardingTask.value.toDraftValuesAnalyticsData()
        )

    // Self Service Profile tasks do not require dynamic field visibility computation
    override fun updateFieldsDynamicVisibility(
        fieldId: String,
        selectedOption: BaseFormField.Option?
    ) {
    }

    // Returns the same list unchanged, so every field keeps the visibility it arrived with.
    override fun List<FormField>.mapFieldsDynamicVisibility(): List<FormField> = this
}
