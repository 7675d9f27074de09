/*
 * Adapts the shared form view model to the Start From Scratch task by supplying the task-specific
 * fetch, submit, route and analytics pieces. When the object is built, it records a
 * screen-presentation analytics event, starts task-detail handler setup for the given task id, and
 * calls onReload. Loading and submitting go through the two use cases kept here, keyed by
 * taskIdParam. All other dependencies pass straight to FormFieldViewModel. Both dynamic-visibility
 * hooks leave fields unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.startfromscratch

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.StartFromScratchAnalytics
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.getFormFieldsWithMetadata
import com.brivivio.zalratra.onboardingpresentation.destinations.StartFromScratchScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchStartFromScratchUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitStartFromScratchUseCase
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
 * Only taskIdParam and the fetch and submit use cases are kept as properties, because this class's
 * own overrides need them. Every other constructor argument is used once, in the superclass call.
 */
class StartFromScratchViewModel(
    private val taskIdParam: String,
    private val fetchStartFromScratchUseCase: FetchStartFromScratchUseCase,
    private val submitStartFromScratchUseCase: SubmitStartFromScratchUseCase,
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
    savedStateHandle: SavedStateHandle,
) : FormFieldViewModel<String>(
    taskType = TaskType.StartFromScratch,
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
    getSavedSignatureUseCase = getSavedSignatureUseCase,
) {
    // Steps run in this order on each construction: analytics, then the handler setup, then the
    // reload.
    init {
        // Runs in init, so the event is sent once per view model instance rather than each time
        // the screen is shown.
        trackAnalyticsActionUseCase(StartFromScratchAnalytics.screenPresentation)

        // Handler setup runs inside launch. onReload is called as soon as launch returns, and
        // nothing here makes it wait for that setup to finish.
        launch { initTaskDetailHandler(taskId = taskIdParam) }

        // Called from the constructor, after the overridden properties below have been initialized
        // by the code above.
        onReload()
    }

    // Uses the route string of the generated Start From Scratch screen destination.
    override val rootDestination: String = StartFromScratchScreenDestination.route

    // Reuses the shared action set defined on StartFromScratchAnalytics rather than building one
    // per instance.
    override val formFieldAnalyticsActions: FormFieldAnalyticsActions =
        StartFromScratchAnalytics.formFieldAnalyticsActions

    // Result.map only transforms a success: fields and instructionalText are copied, and status
    // becomes taskStatus. A failed fetch is returned with its original error.
    override suspend fun loadFormFields(): Result<FormFieldData> =
        fetchStartFromScratchUseCase(taskIdParam).map { formData ->
            FormFieldData(
                fields = formData.fields,
                instructionalText = formData.instructionalText,
                taskStatus = formData.status,
            )
        }

    // Draft analytics data is read from onboardingTask.value at the moment of submission. The use
    // case's SubmitFormResultUi is returned unchanged.
    override suspend fun submitForm(uiStateLoaded: UiState.Loaded): SubmitFormResultUi =
        submitStartFromScratchUseCase(
            taskId = taskIdParam,
            formFields = uiStateLoaded.getFormFieldsWithMetadata(),
            draftValuesAnalyticsData = onboardingTask.value.toDraftValuesAnalyticsData(),
        )

    // Returns the receiver itself, not a copy, so no field is hidden, dropped or reordered. The
    // cast from List<out FormField> works because List is covariant.
    override fun List<out FormField>.mapFieldsDynamicVisibility(): List<FormField> {
        // ignored, for Start From Scratch we assume all fields are visible
        return this
    }

    // Does nothing for any fieldId or option, null included, so a selection never changes which
    // fields are shown.
    override fun updateFieldsDynamicVisibility(fieldId: String, selectedOption: BaseFormField.Option?) {
        // ignored, for Start From Scratch we assume all fields are visible
    }
}
