package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.allowDraftValuesForOneToOneTasks
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.getAllFileGuids
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler.SignatureAgreementState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach

abstract class FormFieldViewModel<T> constructor(
    private val taskType: TaskType,
    private val getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
    private val getFileNameUseCase: GetFileNameUseCase,
    private val uploadFileUseCase: UploadFileUseCase,
    private val markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    internal val registerTempUriForLaterDeletionUseCase: RegisterTempUriForLaterDeletionUseCase,
    private val taskDetailHandler: TaskDetailHandler,
    private val validateFormFieldsUseCase: ValidateFormFieldsUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val saveDraftFormFieldValueUseCase: SaveDraftFormFieldValueUseCase,
    private val createSignatureAcknowledgementUseCase: CreateSignatureAcknowledgementUseCase,
    private val signatureAgreementHandler: SignatureAgreementHandler,
    private val savedStateHandle: SavedStateHandle,
    getSavedSignatureUseCase: GetSavedSignatureUseCase,
) : ViewModelWithParameters<T>(), UserSessionViewModel {

    internal val _uiEvent = UiEventChannel<UiEvent>()

    private var hasLoadedSignedUrlsAutomatically = false

    internal var lastUserUploadFieldSelected: LastUserUploadFieldSelected? = null
    private var openCameraAfterPermissionGranted: Boolean = false
    private val signatureAgreementState = signatureAgreementHandler.getAgreementState()

    val uiEvent = _uiEvent.receiveAsFlow()

    val onboardingTask: StateFlow<OnboardingTaskUi> = taskDetailHandler.getOnboardingTaskUi()

    val taskDetailState = taskDetailHandler.getTaskDetailState()

    private lateinit var taskId: String

    /**
     * File GUIDs from the last successful load. Stays empty until a load succeeds.
     */
    private var initialFileGuids: List<String> = emptyList()

    internal val savedSignature: MutableStateFlow<Base64Signature?> = MutableStateFlow(null)

    /**
     * True from the start, so the first emission shows loading until onReload finishes.
     */
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Null until the first load. A failed load is kept as a failure Result rather than cleared.
     */
    private val screenData: MutableStateFlow<Result<FormFieldData>?> = MutableStateFlow(null)

    internal val formFieldMetadata = MutableStateFlow<Map<String, FormFieldMetadata>>(emptyMap())

    protected open fun allowDraftValues(): Boolean = allowDraftValuesForOneToOneTasks(taskDetailState)

    private val formFieldErrors = MutableStateFlow(mapOf<String, FormFieldError>())
    /**
     * Built on first access instead of during construction.
     */
    private val uiData: Flow<FormFieldUiData<FormFieldData>> by lazy {
        FormFieldUiDataHandler(formFieldMetadata, screenData).init()
    }

    /**
     * Also built on first access. While there are no subscribers it starts from Loading.
     */
    val uiState: StateFlow<UiState> by lazy {
        stateInWhileSubscribed(
            initialValue = UiState.Loading,
            flow = combine(
                isLoading,
                uiData,
                formFieldErrors,
                taskDetailState,
                signatureAgreementState,
            ) { isLoading, formFieldUiData, formFieldErrors, taskDetailState, signatureAgreementState ->
                if (signatureAgreementState is SignatureAgreementState.NeedsInit || taskDetailState is TaskDetailState.Init) {
                    UiState.Loading
                } else {
                    // Only data-field entries count. A form with nothing but other field kinds can
                    // never be submitted.
                    val hasVisibleEditableFields = formFieldUiData.fields.any {
                        it is FormFieldUi.Base.BaseDataField<*>
                    }

                    UiState.Loaded(
                        canSubmit = if (signatureAgreementState is SignatureAgreementState.HasAgreements) {
                            taskDetailState.isTaskSubmittable && hasVisibleEditableFields && signatureAgreementState.currentAgreement.isAcknowledged()
                        } else {
                            taskDetailState.isTaskSubmittable && hasVisibleEditableFields && formFieldErrors.isEmpty()
                        },
                        shouldDisplaySignaturePad = (signatureAgreementState as? SignatureAgreementState.HasAgreements)?.shouldDisplaySignaturePad
                            ?: false,
                        hasSignature = formFieldUiData.fields.any { formField ->
                            formField is FormFieldUi.Base.BaseDataField.Signature
                        },
                        isLoading = isLoading,
                        isEditable = taskDetailState.isTaskEditable || taskDetailState.isTaskNoAction(),
                        isCurrentAcknowledged = (signatureAgreementState as? SignatureAgreementState.HasAgreements)?.currentAgreement?.isAcknowledged()
                            ?: false,
                        newAcknowledgements = (signatureAgreementState as? SignatureAgreementState.HasAgreements)?.currentAgreement?.newAcknowledgement()
                            ?: false,
                    )
                }
            },
        )
    }

    init {
        // Saved values are restored before any flow below is collected.
        savedStateHandle.retrieveValues()

        getSavedSignatureUseCase().onEach { signature ->
            savedSignature.value = signature

            // Only fill in the saved signature while no typed signature has been entered.
            if (isTypedSignatureFieldsEmpty()) {
                onUpdateToSavedSignature()
            }
        }.launchIn(viewModelScope)

        // Started last, after the saved-signature collector has been launched.
        observeLoadFinished()
    }

    /**
     * Throws UninitializedPropertyAccessException until initTaskDetailHandler has assigned taskId.
     */
    protected fun getTaskId(): String = taskId

    protected suspend fun CoroutineScope.initTaskDetailHandler(
        taskId: String,
    ) {
        // Null before the first load and after a failed one, since getOrNull yields null for a
        // failure.
        val taskStatusFlow: Flow<TaskStatus?> = screenData.map { it?.getOrNull()?.taskStatus }
        // The id returned by the handler is stored, not the argument, so later calls use what the
        // handler resolved.
        this@FormFieldViewModel.taskId = taskDetailHandler.init(
            taskType = taskType,
            taskId = taskId,
            taskStatusFlow = taskStatusFlow,
            scope = this,
            savedStateHandle = savedStateHandle,
        )
        // Persisted so that retrieveValues can read it back when the state is restored.
        savedStateHandle["task_id_key"] = this@FormFieldViewModel.taskId
    }

    fun onReload() {
        launch {
            isLoading.value = true
            // Cleared so that signed URLs are fetched automatically again for the reloaded fields.
            hasLoadedSignedUrlsAutomatically = false
            val result = loadFormFields().onSuccess {
                // Only a successful load replaces the baseline. After a failure the previous GUIDs
                // remain.
                initialFileGuids = it.fields.toFormFieldMetadata().getAllFileGuids()
            }
            // The agreement handler is set up before the result is emitted, so the combined state
            // never pairs new fields with a stale agreement state.
            signatureAgreementHandler.init(result.getOrNull()?.fields.containsSignature())
            // Failures are emitted too, so subscribers see the error instead of the old data.
            screenData.emit(result)
            // Cleared only after both the agreement setup and the emit have completed.
            isLoading.value = false
        }
    }

}
