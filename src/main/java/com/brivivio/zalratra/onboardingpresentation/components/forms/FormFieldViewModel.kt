/*
 * Base view model for an onboarding task form: subclasses load the field definitions, submit the
 * form and control dynamic visibility, while this class holds each field's editable state and
 * errors and turns them into a single screen state. Field definitions live in screenData,
 * per-field local state in formFieldMetadata (keyed by field id) and validation errors in
 * formFieldErrors; these are combined with the task detail state and the signature agreement state
 * into uiState. User callbacks change one field at a time through updateField, which also
 * recomputes signature lock state and saves draft values, and one-off navigation or prompts are
 * sent through the uiEvent channel. The task id must come from initTaskDetailHandler or be
 * restored from SavedStateHandle before getTaskId or draft saving is used. Submission validates
 * locally first, switches the task to SavingInProgress, calls the subclass and then returns the
 * task to Editable.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import android.net.Uri
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.coredata.model.FileUploadResult
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.prompts.AddPhotoResult
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingdata.repository.FileNameNormalizer
import com.brivivio.zalratra.onboardingdata.repository.FileSizeLimit
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.components.forms.AttachmentFormFieldUiState.LoadingState
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField.Attachment.ViewState
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField.EditText.KeyboardType
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.allowDraftValuesForOneToOneTasks
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.getAllFileGuids
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.LoadedState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isSavingInProgress
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.onboardingpresentation.utils.filterTextForPhoneNumber
import com.brivivio.zalratra.onboardingpresentation.utils.filterTextForPureNumber
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler.SignatureAgreementState
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.SignatureLockState
import com.brivivio.zalratra.signature.presentation.SignatureUi
import kotlinx.collections.immutable.ImmutableList
import kotlinx.collections.immutable.persistentListOf
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterIsInstance
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.datetime.LocalDate

/**
 * T is passed on to ViewModelWithParameters. getSavedSignatureUseCase is a plain constructor
 * parameter rather than a property, so it can only be used during construction, which is where
 * init subscribes to it.
 */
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

    /**
     * Channel for one-off events such as navigation, pickers and error prompts. It is internal so
     * code in the same module can send to it, and the UI reads it through uiEvent.
     */
    internal val _uiEvent = UiEventChannel<UiEvent>()

    /**
     * Makes toUiState request signed file URLs only for the first Loaded state after each load.
     * onReload resets it so a reload fetches them again.
     */
    private var hasLoadedSignedUrlsAutomatically = false

    /**
     * The upload field the user last opened a picker for. It is set by onBrowseFilesClick and
     * restored in retrieveValues, and onAddPhotoResult reads its allowedMimeTypes. Reading it
     * before either assignment throws UninitializedPropertyAccessException.
     */
    internal lateinit var lastUserUploadFieldSelected: LastUserUploadFieldSelected

    /**
     * Records that the camera permission prompt was shown on the way to opening the camera, so a
     * later grant opens the camera once.
     */
    private var openCameraAfterPermissionGranted: Boolean = false
    /**
     * Part of the uiState combine. While it is in the Loading state, the whole screen reports
     * UiState.Loading.
     */
    private val signatureAgreementState = signatureAgreementHandler.agreementState

    val uiEvent = _uiEvent.receiveAsFlow()

    val onboardingTask: StateFlow<OnboardingTaskUi?> = taskDetailHandler.onboardingTaskUi

    val taskDetailState = taskDetailHandler.taskDetailState

    /**
     * Assigned by initTaskDetailHandler or restored from the "task_id_key" saved-state entry.
     * getTaskId throws if neither has happened.
     */
    private lateinit var taskId: String

    /**
     * File guids present in the form as last loaded, passed to
     * markSingleFileGuidForPotentialDeletionUseCase when an uploaded file is deleted.
     */
    private var initialFileGuids: List<String> = emptyList()

    /**
     * Latest value from getSavedSignatureUseCase. It stays null until the first emission, and
     * onUpdateToSavedSignature does nothing while it is null.
     */
    internal val savedSignature: MutableStateFlow<Base64Signature?> = MutableStateFlow(null)

    /**
     * Starts true, so uiState stays Loading until the first onReload finishes, even if other
     * sources have already emitted.
     */
    private val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(true)

    /**
     * Null before the first load, then the success or failure of loadFormFields. It feeds both
     * uiData and the task status flow given to the task detail handler.
     */
    private val screenData: MutableStateFlow<Result<FormFieldData>?> = MutableStateFlow(null)

    /**
     * Local UI state per field id. It is read by the user callbacks and written through
     * updateField and updateFields, and its absence for an id makes most callbacks return early.
     */
    internal val formFieldMetadata = MutableStateFlow<Map<String, FormFieldMetadata>>(emptyMap())

    /**
     * Gates every draft save in saveDraftValuesForFormField. Subclasses may override the default
     * rule taken from taskDetailState.
     */
    protected open fun allowDraftValues(): Boolean = taskDetailState.allowDraftValuesForOneToOneTasks()

    /**
     * Validation errors keyed by field id. Editing a field removes only that field's entry.
     */
    private val formFieldErrors = MutableStateFlow(mapOf<String, FormFieldError>())

    /**
     * Pairs the field definitions with the local metadata. It is lazy but is first built during
     * init, because observeLoadFinished reads uiState, which reads uiData.
     */
    private val uiData: Flow<FormFieldUiData<FormFieldData>> by lazy {
        FormFieldUiDataHandler(formFieldMetadata, screenData).init()
    }

    /**
     * Single screen state, starting as Loading. combine waits until each of the five sources has
     * emitted once, and toUiState can also start signed URL loading as a side effect.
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
                // Loading takes priority: while the form data or the signature agreement is still
                // loading, the form data and dialog state are not shown.
                if (isLoading || signatureAgreementState is SignatureAgreementState.Loading) {
                    UiState.Loading
                } else {
                    // A successful load becomes UiState.Loaded with the editable and saving flags
                    // taken from the task detail state, and a failed load becomes UiState.Error.
                    formFieldUiData.formFieldData.toUiState(
                        localFormFieldStates = formFieldUiData.metadataMap,
                        errors = formFieldErrors,
                        isEditable = taskDetailState.isContentEditable(),
                        isSavingInProgress = taskDetailState.isSavingInProgress(),
                        signatureAgreementDialogState = signatureAgreementState.agreementDialogState,
                    )
                }
            },
        )
    }

    /**
     * The order here matters: saved-state values are restored before any flow is observed, so
     * taskId and lastUserUploadFieldSelected are already set after process recreation.
     */
    init {
        savedStateHandle.retrieveValues()

        // Each emission replaces savedSignature, including with null.
        getSavedSignatureUseCase().onEach { signature ->
            savedSignature.value = signature

            // Only fill in the saved signature while no typed signature has been entered.
            if (isTypedSignatureFieldsEmpty()) {
                onUpdateToSavedSignature()
            }
        }.launchIn(viewModelScope)

        // Subscribes to uiState in viewModelScope for the lifetime of the view model.
        observeLoadFinished()
    }

    /**
     * Throws if taskId has not been assigned yet; see initTaskDetailHandler and retrieveValues.
     */
    protected fun getTaskId(): String = taskId

    /**
     * An extension on CoroutineScope so the task detail handler runs its work in the caller's
     * scope. The handler returns the task id to use, which is stored and saved so retrieveValues
     * can restore it.
     */
    protected suspend fun CoroutineScope.initTaskDetailHandler(
        taskId: String?,
    ) {
        // Emits null while nothing is loaded or when loading failed, and the task status of the
        // loaded data otherwise.
        val taskStatusFlow: Flow<TaskStatus?> = screenData.map { it?.getOrNull()?.taskStatus }
        this@FormFieldViewModel.taskId = taskDetailHandler.init(
            taskType = taskType,
            taskId = taskId,
            taskStatus = taskStatusFlow,
            coroutineScope = this,
            savedStateHandle = savedStateHandle,
        )
        // Persisted under the same key that retrieveValues reads back.
        savedStateHandle["task_id_key"] = this@FormFieldViewModel.taskId
    }

    /**
     * Performs a full load: show Loading, reset the one-time signed URL flag, load the fields,
     * record the initial file guids, set up the signature agreement for the new fields, and
     * publish the result. screenData is set before isLoading goes false, so the screen leaves
     * Loading only once the new result is in place.
     */
    fun onReload() {
        launch {
            isLoading.value = true
            hasLoadedSignedUrlsAutomatically = false
            val result = loadFormFields().onSuccess {
                // Runs only on success, so after a failed reload the guids from the previous
                // successful load are kept.
                initialFileGuids = it.fields.toFormFieldMetadata().getAllFileGuids()
            }
            // A failed load gives a null list, which containsSignature treats as empty, so the
            // handler is initialised with false.
            signatureAgreementHandler.init(result.getOrNull()?.fields.containsSignature())
            screenData.emit(result)
            isLoading.value = false
        }
    }

    /**
     * Supplied by each subclass. Most actions are nullable, and trackAnalytics skips null ones.
     */
    protected abstract val formFieldAnalyticsActions: FormFieldAnalyticsActions

    // Replaces every signature field with the saved signature and clears that field's error.
    fun onUpdateToSavedSignature() = savedSignature.value?.let { signature ->

        if (signature.value.isBlank()) return@let

        // Runs only when a non-blank saved signature exists. Every SignatureFormFieldUiState is
        // replaced and every other field is kept as it is.
        formFieldMetadata.update { formFieldsCache ->
            formFieldsCache.mapValues { (id, formField) ->
                if (formField is SignatureFormFieldUiState) {
                    // Because this runs inside update, it may run again if update retries.
                    // Removing an id twice has the same effect, so a retry changes nothing.
                    formFieldErrors.update { errors -> errors - id }

                    // The saved signature is shown as a bitmap with a freshly created
                    // acknowledgement, while the field's original metadata and current lock state
                    // are carried over.
                    SignatureFormFieldUiState(
                        signatureFormUiState = SignatureFormUiState.Present(
                            signature = SignatureUi.Bitmap(Base64Signature(signature.value)),
                            acknowledgement = createSignatureAcknowledgementUseCase(),
                            originalSignatureMetadata = formField.originalSignatureMetadata,
                            lockState = formField.lockState,
                        )
                    )
                } else formField
            }
        }

    }

    /**
     * Called only with a Loaded state that has already passed validateFormFieldsUseCase, and only
     * while the task is marked SavingInProgress.
     */
    protected abstract suspend fun submitForm(uiState: UiState.Loaded): SubmitFormResultUi

    fun onSubmitClick() {
        launch {
            formFieldAnalyticsActions.trackSubmitButtonTapAnalyticsAction.trackAnalytics()
            // Taps while the screen is Loading or Error are ignored after the analytics event is
            // tracked.
            val formFieldUiState = (uiState.value as? UiState.Loaded) ?: return@launch
            // Switching the task to SavingInProgress shows up in uiState through taskDetailState
            // as isSavingInProgress = true.
            taskDetailHandler.updateLoadedState(LoadedState.SavingInProgress)

            // The returned map is keyed by field id and replaces all current errors, so errors on
            // fields that now pass are cleared.
            val errors = validateFormFieldsUseCase(formFieldUiState.formFields)
            if (errors.isNotEmpty()) {
                formFieldAnalyticsActions.trackValidationErrorsDisplayedAnalyticsAction.trackAnalytics()
                formFieldErrors.value = errors
                // The task must return to Editable here because this early return skips the reset
                // at the end.
                taskDetailHandler.updateLoadedState(LoadedState.Editable)
                return@launch
            }

            when (val result = submitForm(formFieldUiState)) {
                SubmitFormResultUi.Success -> _uiEvent.send(UiEvent.SubmitSuccess)
                is SubmitFormResultUi.ApiError -> _uiEvent.send(UiEvent.SubmitError(result.message))
                is SubmitFormResultUi.ValidationError -> {
                    formFieldAnalyticsActions.trackValidationErrorsDisplayedAnalyticsAction.trackAnalytics()
                    // Server-side errors replace the local ones. associateBy keeps the last error
                    // when two share a fieldId.
                    formFieldErrors.value = result.errorFields.associateBy { it.fieldId }
                    result.message?.let { message ->
                        _uiEvent.send(UiEvent.SubmitError(message))
                    }
                }
            }

            // Every submit result, including Success, puts the task back to Editable.
            taskDetailHandler.updateLoadedState(LoadedState.Editable)
        }
    }

    fun onCloseClick() {
        launch {
            formFieldAnalyticsActions.trackCloseButtonTapAnalyticsEvent.trackAnalytics()
            _uiEvent.send(UiEvent.NavigateUp)
        }
    }

    fun onWaiveCheckedChange(value: Boolean) = taskDetailHandler.onWaiveCheckedChange(value)

    fun onEditClick() = taskDetailHandler.onEditButtonClick()

    /**
     * A successful waive is reported with the same SubmitSuccess event as a form submission.
     */
    fun onConfirmWaiveClick() {
        launch {
            _uiEvent.send(
                when (val result = taskDetailHandler.onConfirmWaiveButtonClick()) {
                    UpdateTaskStatusResult.Success -> UiEvent.SubmitSuccess
                    is UpdateTaskStatusResult.Error -> UiEvent.SubmitError(result.message)
                }
            )
        }
    }

    fun onAttachmentClick(
        field: FormField.Attachment,
        fieldUiState: AttachmentFormFieldUiState
    ) {
        // The error is cleared right away, before the coroutine delegates to the suspending
        // onAttachmentClick overload that takes the UI state first.
        clearFieldError(field.id)
        launch {
            onAttachmentClick(fieldUiState, field)
        }
    }

    fun onRadioOptionSelected(fieldId: String, selectedOption: BaseFormField.Option?) {
        // A null option stores an empty string, which clears the selection.
        updateField(fieldId, selectedOption?.code.orEmpty())
    }

    fun onDropdownOptionSelected(fieldId: String, selectedOption: BaseFormField.Option?) {
        // Ignored unless the loaded state currently defines fieldId as a Dropdown. Visibility is
        // updated before the value is stored.
        if (getFormField(fieldId) !is FormField.Dropdown) return
        updateFieldsDynamicVisibility(fieldId, selectedOption)
        updateField(fieldId, selectedOption?.code.orEmpty())
    }

    fun onTextValueChanged(fieldId: String, value: String) {
        // The field is looked up in the current Loaded state, so nothing happens while the screen
        // is Loading or Error.
        val field = getFormField(fieldId) as? FormField.EditText ?: return

        // Text and Email keep the input unchanged, while PhoneNumber and Number are filtered by
        // their helpers before they are stored.
        val value = when (field.keyboardType) {
            KeyboardType.Text, KeyboardType.Email -> value
            KeyboardType.PhoneNumber -> value.filterTextForPhoneNumber()
            KeyboardType.Number -> value.filterTextForPureNumber()
        }

        updateField(fieldId, value)
    }

    fun onSsnValueChanged(fieldId: String, value: String) {
        // The value is reformatted on every change rather than stored as typed.
        updateField(fieldId, value.toFormattedSsn())
    }

    fun onTextValueAutofill(fieldId: String, value: String) {
        // Autofill never overwrites a value. For example, a field holding "Ann" ignores autofill
        // of "Anna", while a blank field takes it. If the field has no SimpleFormFieldUiState, the
        // updateField that follows returns without storing anything.
        val currentTextValueIsNotSet = (formFieldMetadata.value[fieldId] as? SimpleFormFieldUiState)?.value.isNullOrBlank()
        if (currentTextValueIsNotSet) {
            onTextValueChanged(fieldId, value)
        }
    }

    // Signatures
    fun onTypedSignatureValueChanged(fieldId: String, value: String) {
        // The change is applied inside the block passed to the agreement handler. A blank value
        // turns the field back to Empty, anything else becomes a typed Present signature, and the
        // original signature metadata survives both. No lock state is given here because
        // updateField recomputes it through updateSignatureState.
        signatureAgreementHandler.onSignatureInteraction {
            val previousState = formFieldMetadata.value[fieldId] as? SignatureFormFieldUiState
            clearFieldError(fieldId)
            updateField(
                fieldId = fieldId,
                formFieldMetadata = SignatureFormFieldUiState(
                    signatureFormUiState = if (value.isBlank()) {
                        SignatureFormUiState.Empty(
                            originalSignatureMetadata = previousState?.originalSignatureMetadata,
                        )
                    } else {
                        SignatureFormUiState.Present(
                            signature = SignatureUi.Typed(value = value),
                            acknowledgement = createSignatureAcknowledgementUseCase(),
                            originalSignatureMetadata = previousState?.originalSignatureMetadata,
                        )
                    },
                )
            )
        }
    }

    // Photos
    fun onBrowseFilesClick(fieldId: String) {
        // Only UserUpload and ProfilePhoto fields open a picker, and any other field returns
        // before anything is saved. Resume uploads track their own analytics action, and profile
        // photos are always limited to the Pictures MIME types.
        val formField = getFormField(fieldId)
        val field = when (formField) {
            is FormField.UserUpload -> {
                when (formField.propertyCode) {
                    FormField.PropertyCode.ResumeFileID -> formFieldAnalyticsActions.trackUploadResumeTapAnalyticsEvent.trackAnalytics()
                    else -> formFieldAnalyticsActions.trackOnUserUploadTapAnalyticsAction.trackAnalytics()
                }

                LastUserUploadFieldSelected(
                    formField.id,
                    formField.supportedMimeTypes,
                )
            }
            is FormField.ProfilePhoto -> {
                formFieldAnalyticsActions.trackOnAddPhotoButtonTapAnalyticsAction.trackAnalytics()
                LastUserUploadFieldSelected(
                    formField.id,
                    FormField.UserUpload.SupportedMimeTypes.Pictures,
                )
            }
            else -> return
        }

        // The selection is written to SavedStateHandle as well, so retrieveValues can restore it
        // when the screen is recreated while a picker is open.
        savedStateHandle["last_user_upload_field_selected_key"] = field
        lastUserUploadFieldSelected = field
        // processBrowseFilesClick starts its own coroutine, so this outer launch only starts it.
        launch {
            lastUserUploadFieldSelected.processBrowseFilesClick()
        }
    }

    fun onAddPhotoResult(result: AddPhotoResult) {
        launch {
            // The bottom sheet is closed before the chosen source opens. SelectFile reuses the
            // MIME types of the last selected upload field.
            _uiEvent.send(UiEvent.CloseBottomSheet)

            when (result) {
                AddPhotoResult.TakePhoto -> _uiEvent.send(UiEvent.OpenCamera)
                AddPhotoResult.CameraRoll -> _uiEvent.send(UiEvent.OpenGalleryPicker)
                AddPhotoResult.SelectFile -> _uiEvent.send(
                    UiEvent.OpenFilePicker(lastUserUploadFieldSelected.allowedMimeTypes)
                )
            }
        }
    }

    fun onRequireCameraPermission() {
        launch {
            // Set before the prompt is sent, so a grant that arrives in response to the prompt can
            // find it.
            openCameraAfterPermissionGranted = true
            _uiEvent.send(UiEvent.OpenCameraPermissionRequiredPrompt)
        }
    }

    fun onCameraPermissionGranted() {
        launch {
            // The flag is cleared on use, so a second grant without a new request does not reopen
            // the camera.
            if (openCameraAfterPermissionGranted) {
                openCameraAfterPermissionGranted = false
                _uiEvent.send(UiEvent.OpenCamera)
            }
        }
    }

    fun onCameraPermissionDenied() {
        launch {
            _uiEvent.send(UiEvent.OpenCameraPermissionRequiredScreen)
        }
    }

    fun onDocumentFilePicked(fileUri: Uri?) {
        launch {
            handleDocumentFilePicked(fileUri = fileUri)
        }
    }

    fun onPhotoCaptured(fileUri: Uri?) {
        launch {
            handlePhotoCaptured(fileUri = fileUri)
        }
    }

    private fun LastUserUploadFieldSelected.processBrowseFilesClick(): Job = launch {
        _uiEvent.send(UiEvent.OpenFilePicker(allowedMimeTypes))
    }

    /**
     * Only an Uploaded field can be deleted. The file guid is handed on together with the
     * initially loaded guids, and the field then becomes Empty while keeping the uploaded state's
     * state value.
     */
    fun onDeleteFileButtonClick(fieldId: String) {
        launch {
            formFieldAnalyticsActions.trackDeleteUploadedDocumentTapAnalyticsAction.trackAnalytics()
            val uploadedUiState = formFieldMetadata.value[fieldId] as? UserUploadFormFieldUiState.Uploaded
                ?: return@launch

            markSingleFileGuidForPotentialDeletionUseCase(
                uploadedUiState.fileGuid,
                initialFileGuids,
            )

            updateField(
                fieldId = fieldId,
                formFieldMetadata = UserUploadFormFieldUiState.Empty(
                    uploadedUiState.state,
                )
            )
        }
    }

    /**
     * Resolves a signed URL for the uploaded file and asks the UI to open it,
     * marking the field as loading while the request runs.
     */
    fun onUploadedFileClick(fieldId: String) {
        launch {
            formFieldAnalyticsActions.trackViewUploadedDocumentTapAnalyticsAction.trackAnalytics()
            val formFieldUiState = formFieldMetadata.value[fieldId] as? UserUploadFormFieldUiState.Uploaded ?: return@launch

            // Taps while a URL request for this field is already running are ignored.
            if (formFieldUiState.isLoading) return@launch
            updateField(
                fieldId = fieldId,
                formFieldMetadata = formFieldUiState.copy(isLoading = true)
            )

            // The second argument is the forceFetch flag, passed as false as in the other lookups.
            getSignedFileUrlUseCase(formFieldUiState.fileGuid, false)
                .onSuccess { signedFileUrl -> _uiEvent.send(UiEvent.OpenAttachment(signedFileUrl)) }
                .onFailure { _uiEvent.send(UiEvent.ShowAttachmentDownloadError) }

            // isLoading is reset whether the lookup succeeded or failed.
            updateField(
                fieldId = fieldId,
                formFieldMetadata = formFieldUiState.copy(isLoading = false)
            )
        }
    }

    /**
     * Handles the change of the checkbox state.
     * clears the layout error of the field and store the boolean new value
     */
    open fun onCheckBoxCheckedChange(fieldId: String, value: Boolean) {
        // The action is tracked before the field type is checked. Depending on the configuration,
        // it carries an isEnabled property with the new value.
        formFieldAnalyticsActions.trackCheckboxCheckedAnalyticsAction(value).trackAnalytics()

        clearFieldError(fieldId)

        // Only CheckboxFieldUiState fields are updated, and their default value is kept.
        formFieldMetadata.value[fieldId]
            ?.let { it as? CheckboxFieldUiState }
            ?.also { updateField(
                fieldId = fieldId,
                formFieldMetadata = CheckboxFieldUiState(value, it.defaultValue)
            ) }

    }

    /**
     * Handle a click event while the user interact
     * with the Typed signature text field.
     */
    fun onSignatureClick() {
        signatureAgreementHandler.onSignatureInteraction {
            launch {
            }
        }
    }

    /**
     * Handle the focus change while the user is interacting with the
     * Typed signature text field.
     */
    fun onTypedSignatureFocusChanged(focusState: FocusState) {
        signatureAgreementHandler.onTypedSignatureFocusChanged(focusState)
    }

    /**
     * Handles the click event of the hyperlink text
     * and requests opening the link.
     */
    fun onHyperlinkClick(url: String) {
        launch {
            formFieldAnalyticsActions.trackExternalHyperlinkOpenAnalyticsEvent.trackAnalytics()
            _uiEvent.send(UiEvent.OpenHyperlink(url))
        }
    }

    /**
     * Triggers and event and redirects the user to
     * the Interest flow where a new Interest can be added.
     */
    fun onInterestsAddClick(fieldId: String) {
        // Analytics is tracked before the type check, so it fires even when fieldId is not an
        // interest field.
        formFieldAnalyticsActions.trackAddInterestsTapAnalyticsEvent.trackAnalytics()
        val interestField = formFieldMetadata.value[fieldId] as? InterestFormFieldUiState ?: return
        launch {
            _uiEvent.send(UiEvent.OpenInterestSearch(fieldId, interestField.interests))
        }
    }

    fun onInterestDeleteClick(fieldId: String, interestId: Int) {
        // Every interest with the given id is removed, and any field error is dropped.
        val interestField = formFieldMetadata.value[fieldId] as? InterestFormFieldUiState ?: return

        val updatedMetadata = InterestFormFieldUiState(
            interests = interestField.interests.filter { it.id != interestId }.toImmutableList(),
            error = null
        )

        updateField(
            fieldId = fieldId,
            formFieldMetadata = updatedMetadata
        )
    }

    fun onInterestsUpdate(fieldId: String, interests: List<Interest>) {
        // Replaces the whole interest list with the one returned by the interest flow and clears
        // the field error.
        updateField(
            fieldId = fieldId,
            formFieldMetadata = InterestFormFieldUiState(
                interests = interests.toImmutableList(),
                error = null
            )
        )
    }

    fun onSchoolAddClick(fieldId: String) {
        formFieldAnalyticsActions.trackAddSchoolTapAnalyticsEvent.trackAnalytics()
        launch {
            _uiEvent.send(UiEvent.OpenSchoolAddFlow(fieldId))
        }
    }

    fun onSchoolEditClick(fieldId: String, schoolId: Int) {
        launch {
            // Both lookups happen inside the coroutine, so the field or the school may be missing
            // by then, in which case nothing is sent.
            val educationField = formFieldMetadata.value[fieldId] as? EducationFormFieldUiState ?: return@launch
            val schoolToEdit: School = educationField.getSchool(schoolId) ?: return@launch
            _uiEvent.send(UiEvent.OpenSchoolEditFlow(fieldId, schoolToEdit))
        }
    }

    fun onSchoolRemoveClick(fieldId: String, schoolId: Int) {
        val educationField = formFieldMetadata.value[fieldId] as? EducationFormFieldUiState ?: return
        // Every school with the given id is removed, and the field error is cleared.
        val filteredSchools = educationField.schoolList.filter { it.id != schoolId }
        val modifiedFormField = EducationFormFieldUiState(
            filteredSchools.toImmutableList(),
            error = null
        )

        updateField(
            fieldId = fieldId,
            formFieldMetadata = modifiedFormField
        )
    }

    fun onSchoolAddOrUpdate(fieldId: String, school: School, originalSchoolId: Int?) {
        val educationField = formFieldMetadata.value[fieldId] as? EducationFormFieldUiState ?: return
        // See addOrReplaceCurrentSchool: an id that matches replaces the school in place, and
        // anything else appends it.
        val updatedSchools = educationField.schoolList.addOrReplaceCurrentSchool(school, originalSchoolId)
            .toImmutableList()
        updateField(
            fieldId = fieldId,
            formFieldMetadata = EducationFormFieldUiState(
                schoolList = updatedSchools,
                error = null
            )
        )
    }

    fun onDateValueChanged(
        fieldId: String,
        value: LocalDate?,
    ) {
        // A null date stores an empty string. Other dates are stored in the ShortPadded format
        // rather than as a LocalDate.
        updateField(
            fieldId = fieldId,
            value = value?.format(DateStyle.ShortPadded) ?: "",
        )
    }

    fun onMultiSelectAddClick(fieldId: String) {
        val multiSelectField =
            formFieldMetadata.value[fieldId] as? MultiSelectFormFieldUiState
                ?: return
        launch {
            // The label comes from the loaded field definitions and is empty if the field cannot
            // be found.
            val field = screenData.value?.getOrNull()?.fields?.find { it.id == fieldId }
            val label = field?.label ?: ""
            _uiEvent.send(
                UiEvent.OpenMultiSelectSheet(
                    fieldId = fieldId,
                    fieldLabel = label,
                    selectedOptions = multiSelectField.selectedOptions,
                    availableOptions = multiSelectField.availableOptions,
                ),
            )
        }
    }

    fun onMultiSelectUpdate(
        fieldId: String,
        selectedOptions: List<MultiSelectFlowParameters.MultiSelectOption>,
    ) {
        val multiSelectField =
            formFieldMetadata.value[fieldId] as? MultiSelectFormFieldUiState
                ?: return

        // Picked options are matched by code against availableOptions, so unknown codes are
        // dropped and the order follows availableOptions. For example, if A, B and C are available
        // and C then A are picked, the result is A, C.
        val selectedCodes = selectedOptions.map { it.code }
        val resolvedOptions =
            multiSelectField.availableOptions
                .filter { it.code in selectedCodes }
                .toImmutableList()

        updateField(
            fieldId = fieldId,
            formFieldMetadata = MultiSelectFormFieldUiState(
                selectedOptions = resolvedOptions,
                availableOptions = multiSelectField.availableOptions,
            ),
        )
    }

    fun onMultiSelectRemoveClick(
        fieldId: String,
        option: BaseFormField.Option,
    ) {
        val multiSelectField =
            formFieldMetadata.value[fieldId] as? MultiSelectFormFieldUiState
                ?: return

        // Removal uses equality, so every equal entry is removed.
        val updatedSelected =
            multiSelectField.selectedOptions
                .filter { it != option }
                .toImmutableList()

        updateField(
            fieldId = fieldId,
            formFieldMetadata = MultiSelectFormFieldUiState(
                selectedOptions = updatedSelected,
                availableOptions = multiSelectField.availableOptions,
            ),
        )
    }

    fun onTooltipClick(
        title: String,
        body: UiText,
    ) {
        launch { _uiEvent.send(UiEvent.ShowTooltip(title, body)) }
    }

    fun onSignatureAgreementDialogLinkClick() {
        // Nothing is sent while the handler has no agreement text.
        signatureAgreementHandler.agreement?.let { agreement ->
            launch {
                _uiEvent.send(UiEvent.ShowSignatureAgreement(agreement))
            }
        }
    }

    fun onSignatureAgreementDialogAgreeButtonClick() {
        launch {
            signatureAgreementHandler.onAgreeButtonClick()
        }
    }

    fun onSignatureAgreementDialogCancelButtonClick() {
        launch {
            signatureAgreementHandler.onCancelButtonClick()
        }
    }

    fun onSignatureAgreementDialogRetryButtonClick() {
        launch {
            signatureAgreementHandler.onRetryButtonClick()
        }
    }

    /**
     * Clears errors of the given fields, merges their metadata into the current
     * state and saves their draft values.
     */
    protected fun updateFields(metadata: Map<String, FormFieldMetadata>) {
        // All given fields lose their errors and their metadata is merged over the existing map.
        // Unlike the single-field updateField, this merge does not go through
        // updateSignatureState, and draft values are saved for each entry.
        formFieldErrors.update { it - metadata.keys }
        formFieldMetadata.update { existing -> existing + metadata }

        metadata.forEach { (fieldId, fieldData) ->
            fieldData.saveDraftValuesForFormField(fieldId)
        }
    }

    protected fun showSensitivityInfo(
        sensitivityText: String,
        diversityText: String,
    ) {
        launch {
            _uiEvent.send(
                UiEvent.ShowSensitivityInfo(
                    privacyText = sensitivityText,
                    diversityText = diversityText,
                ),
            )
        }
    }

    protected fun clearFieldData(fieldId: String) {
        // Multi-select fields lose their selections and simple fields become empty strings. Any
        // other kind is only logged and left as it is.
        when (val field = formFieldMetadata.value[fieldId]) {
            is MultiSelectFormFieldUiState -> {
                updateField(
                    fieldId,
                    field.copy(selectedOptions = persistentListOf())
                )
            }

            is SimpleFormFieldUiState -> {
                updateField(fieldId, "")
            }

            else -> {
                Logger.verbose("FormFieldViewModel#clearFieldData: $field not supported.",
                    LogCategory.Onboarding)
            }
        }
    }

    /**
     * originalSchoolId selects the entry to replace. For example, with schools 1 and 2, editing id
     * 2 replaces school 2 in place, while a null id or id 5 appends the school as a third entry.
     */
    private fun List<School>.addOrReplaceCurrentSchool(
        school: School,
        originalSchoolId: Int?
    ): List<School> {
        return if (any { originalSchoolId != null && it.id == originalSchoolId }) {
            map {
                if (originalSchoolId != null && it.id == originalSchoolId) school else it
            }
        } else {
            this + school
        }
    }

    /**
     * The error is cleared even when the field is not a SimpleFormFieldUiState. Because state
     * defaults to Enabled, any caller that does not pass a state sets the field back to Enabled.
     */
    private fun updateField(fieldId: String, value: String, state: State = State.Enabled) {
        clearFieldError(fieldId)
        val field = formFieldMetadata.value[fieldId] as? SimpleFormFieldUiState ?: return
        updateField(
            fieldId,
            SimpleFormFieldUiState(value, field.defaultValue, state)
        )
    }

    private fun clearFieldError(fieldId: String) {
        formFieldErrors.update { currentMap -> currentMap - fieldId }
    }

    private fun List<FormField>?.containsSignature(): Boolean {
        return orEmpty().any { it is FormField.Signature }
    }

    /**
     * Returns true only when the upload succeeded. Every failure is written into the field as a
     * UserUploadFormFieldUiState.Error.
     */
    internal suspend fun uploadFile(fieldId: String, fileUri: Uri): Boolean {
        clearFieldError(fieldId)

        // The file name is normalized before it is used. If no name can be read, the upload is not
        // attempted.
        val fileName = getFileNameUseCase(fileUri)?.let { with(FileNameNormalizer) { it.normalizeFileName() } }
        if (fileName == null) {
            addFileUploadError(fieldId, R.string.onboarding_form_upload_file_cannot_find_file_error)
            return false
        }

        // The field shows the local file as Loading while uploadFileUseCase runs.
        updateField(fieldId, UserUploadFormFieldUiState.Loading(fileName, UserUploadFormFieldUiState.FileSource.Local(fileUri)))
        val result = uploadFileUseCase(fileUri, fileSizeLimit = FileSizeLimit.Standard)

        when (result) {
            is FileUploadResult.Failure.Generic -> {
                // A server message is shown as given. Without one, a generic upload-failed string
                // is used.
                val message = result.message
                if (message != null) {
                    updateField(
                        fieldId,
                        UserUploadFormFieldUiState.Error(
                            FormFieldError(fieldId, UiText.DynamicString(message))
                        )
                    )
                } else {
                    updateField(
                        fieldId,
                        UserUploadFormFieldUiState.Error(
                            FormFieldError(
                                fieldId = fieldId,
                                message = UiText.StringResource(R.string.onboarding_form_upload_file_failed_to_upload_error)
                            )
                        )
                    )
                }
            }

            is FileUploadResult.Failure.FileSizeExceededError -> {
                // The Standard limit in MB is passed as the format argument, and it is the same
                // limit used for the upload itself.
                addFileUploadError(
                    fieldId = fieldId,
                    errorStringResId = R.string.onboarding_form_upload_file_size_exceeded_error,
                    FileSizeLimit.Standard.limitInMB
                )
            }

            is FileUploadResult.Failure.InvalidFileExtension,
            is FileUploadResult.Failure.InvalidFileName -> {
                addFileUploadError(
                    fieldId = fieldId,
                    errorStringResId = R.string.onboarding_form_upload_file_invalid_file_error
                )
            }

            is FileUploadResult.Success -> {
                // On success the field keeps the local Uri as its source, so it can be shown
                // without fetching a signed URL. The last positional argument is null.
                updateField(
                    fieldId,
                    UserUploadFormFieldUiState.Uploaded(
                        fileName = fileName,
                        fileGuid = result.fileGuid,
                        isLoading = false,
                        fileSource = UserUploadFormFieldUiState.FileSource.Local(fileUri),
                        null,
                    )
                )
            }
        }

        return result is FileUploadResult.Success
    }

    /**
     * Opens an attachment through a signed URL. On success the loading state becomes Loaded and a
     * non-null viewState becomes Viewed, while a null viewState stays null. Because updateField
     * recomputes signature locks, viewing the last Unread attachment unlocks the signature fields.
     */
    internal suspend fun fetchAttachment(fieldId: String, fileKey: String) {
        val field = formFieldMetadata.value[fieldId] as? AttachmentFormFieldUiState ?: return
        updateField(fieldId, field.copy(loadingState = LoadingState.Loading))
        val fetchAttachmentResult = getSignedFileUrlUseCase(fileKey, forceFetch = false)

        fetchAttachmentResult
            .onSuccess {
                _uiEvent.send(UiEvent.OpenAttachment(it))
                updateField(
                    fieldId,
                    AttachmentFormFieldUiState(
                        LoadingState.Loaded,
                        field.viewState?.let { ViewState.Viewed },
                        null
                    )
                )
            }
            .onFailure {
                // On failure only the loading state is reset to Initial, so the field keeps its
                // previous view state.
                _uiEvent.send(UiEvent.ShowAttachmentDownloadError)
                updateField(
                    fieldId,
                    field.copy(loadingState = LoadingState.Initial)
                )
            }
    }

    /**
     * Replaces the uploaded profile photo's source with a remote signed URL. It does nothing
     * unless the field is Uploaded and not already loading, and on failure only clears isLoading.
     */
    internal fun fetchProfilePhoto(fieldId: String): Job = launch {
        val field = formFieldMetadata.value[fieldId] as? UserUploadFormFieldUiState.Uploaded ?: return@launch
        if (field.isLoading) return@launch

        updateField(fieldId, field.copy(isLoading = true))

        val fetchResult = getSignedFileUrlUseCase(field.fileGuid, forceFetch = false)
        fetchResult.onSuccess { url ->
            updateField(
                fieldId, field.copy(
                    fileSource = UserUploadFormFieldUiState.FileSource.Remote(url),
                    isLoading = false,
                )
            )
        }.onFailure {
            updateField(fieldId, field.copy(isLoading = false))
        }
    }

    /**
     * Abstract value that each subclass defines.
     */
    abstract val rootDestination: String

    /**
     * Called by onReload. A failure result makes uiState Error.
     */
    protected abstract suspend fun loadFormFields(): Result<FormFieldData>

    /**
     * Applied to the loaded definitions each time toUiState builds a Loaded state.
     */
    protected abstract fun List<FormField>.mapFieldsDynamicVisibility(): List<FormField>

    /**
     * Called by onDropdownOptionSelected before the new value is stored.
     */
    protected abstract fun updateFieldsDynamicVisibility(
        fieldId: String,
        selectedOption: BaseFormField.Option?,
    )

    /**
     * Hook called from observeLoadFinished each time uiState enters Loaded from a different state
     * type.
     */
    protected open fun onLoadFinished() {
        // no op
    }

    /**
     * Besides the mapping, the first Loaded state after each load starts loading signed file URLs
     * for the visible fields. The flag is set before loading starts, so later emissions do not
     * request them again.
     */
    internal fun Result<FormFieldData>.toUiState(
        localFormFieldStates: Map<String, FormFieldMetadata>,
        errors: Map<String, FormFieldError>,
        isEditable: Boolean,
        isSavingInProgress: Boolean,
        signatureAgreementDialogState: SignatureAgreementHandler.SignatureAgreementDialogState?,
    ): UiState = fold(
        onSuccess = { formFields ->
            UiState.Loaded(
                fieldsDefinition = formFields.fields.mapFieldsDynamicVisibility(),
                fieldsErrors = errors,
                metadata = localFormFieldStates,
                instructionalText = formFields.instructionalText,
                isEditable = isEditable,
                isSavingInProgress = isSavingInProgress,
                signatureAgreementDialogState = signatureAgreementDialogState,
            ).also {
                if (!hasLoadedSignedUrlsAutomatically) {
                    hasLoadedSignedUrlsAutomatically = true
                    loadFileSignedUrlsWhereNecessary(it.formFields)
                }
            }
        },
        onFailure = {
            UiState.Error
        },
    )

    /**
     * Shows a string-resource error on an upload field. formatArgs are spread into the resource,
     * for example the MB limit for the size error.
     */
    private fun addFileUploadError(
        fieldId: String,
        errorStringResId: Int,
        vararg formatArgs: Any,
    ) {
        updateField(
            fieldId,
            UserUploadFormFieldUiState.Error(
                FormFieldError(
                    fieldId, UiText.StringResource(
                        errorStringResId,
                        *formatArgs
                    )
                )
            )
        )
    }

    /**
     * Compare-and-set loop: it reads the map, adds the field, recomputes signature locks, and
     * retries if another write landed in between. The draft save runs on every attempt, so a retry
     * can save a value more than once. For example, if another update changes the map during the
     * first attempt, compareAndSet fails and the loop runs again on the newer map.
     */
    private fun updateField(
        fieldId: String,
        formFieldMetadata: FormFieldMetadata,
    ) {
        do {
            val previousValue = this.formFieldMetadata.value
            val updatedState = previousValue.plus(fieldId to formFieldMetadata)
                .updateSignatureState()

            updatedState[fieldId]?.saveDraftValuesForFormField(fieldId)
        } while (
            !this.formFieldMetadata.compareAndSet(
                expect = previousValue,
                update = updatedState,
            )
        )
    }

    /**
     * Returns true when there are no signature fields at all, because all on an empty list is
     * true.
     */
    private fun isTypedSignatureFieldsEmpty(): Boolean =
        formFieldMetadata.value.values
            .filterIsInstance<SignatureFormFieldUiState>()
            .all {
                it.typedSignature.isNullOrBlank()
            }

    /**
     * Each save runs in its own coroutine and only when allowDraftValues is true. A field missing
     * from the loaded state is saved with PropertyCode.Unknown, and getTaskId must already have a
     * value.
     */
    private fun FormFieldMetadata.saveDraftValuesForFormField(fieldId: String) {
        if (allowDraftValues()) {
            launch {
                saveDraftFormFieldValueUseCase(
                    fieldId = fieldId,
                    propertyCode = getFormField(fieldId)?.propertyCode ?: FormField.PropertyCode.Unknown,
                    formFieldMetadata = this@saveDraftValuesForFormField,
                    taskType = taskType,
                    taskId = getTaskId(),
                )
            }
        }
    }

    /**
     * Signatures are locked as long as any attachment is still Unread. For example, with one
     * Unread attachment every signature field gets LockedOpenAttachment, and once it becomes
     * Viewed they all become Unlocked. Maps without signature fields are returned unchanged.
     */
    private fun Map<String, FormFieldMetadata>.updateSignatureState(): Map<String, FormFieldMetadata> {
        val hasTypedOrDrawSignatureField = any { (_, formFieldMetadata) ->
            formFieldMetadata is SignatureFormFieldUiState
        }

        if (!hasTypedOrDrawSignatureField) {
            return this
        }

        val areFormAttachmentsRead = values.none { formFieldMetadata ->
            formFieldMetadata.isUnreadAttachment()
        }

        return this.mapValues { (_, formFieldMetadata) ->
            if (formFieldMetadata is SignatureFormFieldUiState) {
                formFieldMetadata.copyLockState(
                    lockState = if (areFormAttachmentsRead) {
                        SignatureLockState.Unlocked
                    } else {
                        SignatureLockState.LockedOpenAttachment
                    }
                )
            } else {
                formFieldMetadata
            }
        }
    }

    /**
     * Only attachments count here, so other fields never lock signatures.
     */
    private fun FormFieldMetadata.isUnreadAttachment(): Boolean {
        return (this as? AttachmentFormFieldUiState)?.viewState == FormField.Attachment.ViewState.Unread
    }

    /**
     * Returns null and tracks nothing when the action is null.
     */
    internal fun AnalyticsAction?.trackAnalytics(): Unit? = this?.let { trackAnalyticsActionUseCase(it) }

    /**
     * The loading runs in viewModelScope and reads and writes this view model's state.
     */
    private fun loadFileSignedUrlsWhereNecessary(formFields: List<FormField>) = launch {
        loadFileSignedUrlsWhereNecessary(this@FormFieldViewModel, formFields)
    }

    /**
     * Analytics configuration for one form. Only the submit action is required; every other action
     * may be null, and then it is skipped.
     */
    class FormFieldAnalyticsActions(
        val trackCloseButtonTapAnalyticsEvent: AnalyticsAction?,
        val trackSubmitButtonTapAnalyticsAction: AnalyticsAction,
        val trackValidationErrorsDisplayedAnalyticsAction: AnalyticsAction?,
        val trackOnUserUploadTapAnalyticsAction: AnalyticsAction?,
        val trackOnAddPhotoButtonTapAnalyticsAction: AnalyticsAction?,
        val trackDrawSignatureAnalyticsAction: AnalyticsAction?,
        val trackExternalHyperlinkOpenAnalyticsEvent: AnalyticsAction?,
        val trackUploadResumeTapAnalyticsEvent: AnalyticsAction?,
        val trackAddSchoolTapAnalyticsEvent: AnalyticsAction?,
        val trackAddInterestsTapAnalyticsEvent: AnalyticsAction?,
        val trackCheckboxEnabledStateParameters: Boolean,
        private val trackCheckboxCheckedAnalyticsAction: AnalyticsAction?,
        val trackViewUploadedDocumentTapAnalyticsAction: AnalyticsAction?,
        val trackDeleteUploadedDocumentTapAnalyticsAction: AnalyticsAction?,
    ) {
        /**
         * Returns a copy of the configured action, or null if none is configured. With
         * trackCheckboxEnabledStateParameters the copy carries isEnabled, for example "true", and
         * otherwise it carries no properties.
         */
        fun trackCheckboxCheckedAnalyticsAction(isEnabled: Boolean): AnalyticsAction? {
            return trackCheckboxCheckedAnalyticsAction?.copy(
                properties = when {
                    trackCheckboxEnabledStateParameters -> mapOf("isEnabled" to isEnabled.toString())
                    else -> emptyMap()
                }
            )
        }
    }

    private fun observeLoadFinished() {
        // Consecutive states are compared by class only. For example, Loading → Loaded → Loaded →
        // Loading → Loaded calls onLoadFinished twice, not three times.
        uiState
            .distinctUntilChanged { old, new ->
                old.javaClass == new.javaClass
            }
            .filterIsInstance<UiState.Loaded>()
            .onEach {
                onLoadFinished()
            }
            .launchIn(viewModelScope)
    }

    /**
     * Returns null while the screen is not Loaded or when fieldId is not among the current fields.
     */
    private fun getFormField(fieldId: String): FormField? {
        return (uiState.value as? UiState.Loaded)?.formFields?.firstOrNull { field -> field.id == fieldId }
    }

    /**
     * Restores only the values that were saved; missing keys leave the lateinit properties
     * unassigned.
     */
    private fun SavedStateHandle.retrieveValues() {
        get<LastUserUploadFieldSelected>("last_user_upload_field_selected_key")?.let {
            lastUserUploadFieldSelected = it
        }
        get<String>("task_id_key")?.let {
            taskId = it
        }
    }

    /**
     * Loaded result of loadFormFields: field definitions, optional instructional text, and the
     * task status that is forwarded to the task detail handler.
     */
    data class FormFieldData(
        override val fields: List<FormField>,
        override val instructionalText: String?,
        override val taskStatus: TaskStatus?
    ) : BaseFormFieldData<FormField>

    /**
     * One-off events sent through _uiEvent, each handled once by the screen rather than kept as
     * state.
     */
    sealed interface UiEvent : PctyUiEvent {
        data class OpenHyperlink(val url: String) : UiEvent
        data class OpenAttachment(val url: String) : UiEvent
        data class OpenMultiSelectSheet(
            val fieldId: String,
            val fieldLabel: String,
            val selectedOptions: List<BaseFormField.Option>,
            val availableOptions: List<BaseFormField.Option>
        ) : UiEvent
        data object CloseBottomSheet : UiEvent

        data class OpenSchoolEditFlow(val fieldId: String, val school: School) : UiEvent
        data class OpenSchoolAddFlow(val fieldId: String) : UiEvent
        data class OpenInterestSearch(
            val fieldId: String,
            val selectedInterests: List<Interest>
        ) : UiEvent

        data object OpenMediaPickerBottomSheet : UiEvent
        data object OpenCamera : UiEvent
        data object OpenGalleryPicker : UiEvent
        data object OpenCameraPermissionRequiredPrompt : UiEvent
        data object OpenCameraPermissionRequiredScreen : UiEvent
        data class OpenFilePicker(val allowedMimeTypes: List<String>) : UiEvent

        data object RequestSignaturePad : UiEvent
        data object SelectSignature : UiEvent

        data object NavigateUp : UiEvent

            data object SubmitSuccess : UiEvent
            data class SubmitError(val message: String?) : UiEvent

            data class ShowTooltip(val title: String, val body: UiText) : UiEvent

            data object ShowAttachmentDownloadError : UiEvent

            data class ShowSignatureAgreement(val agreement: String) : UiEvent

            data class ShowSensitivityInfo(
                val privacyText: String?,
                val diversityText: String?
            ) : UiEvent
    }

        /**
         * Screen state: Loading, Error, or Loaded with everything needed to draw the form.
         */
        sealed interface UiState {
            data object Loading : UiState
            data object Error : UiState
            data class Loaded(
                private val fieldsDefinition: List<FormField>,
                private val fieldsErrors: Map<String, FormFieldError> = emptyMap(),
                val metadata: Map<String, FormFieldMetadata>,
                val instructionalText: String?,
                val isEditable: Boolean,
                override val isSavingInProgress: Boolean,
                val signatureAgreementDialogState: SignatureAgreementHandler.SignatureAgreementDialogState?
            ) : UiState {
                /**
                 * Built once when the Loaded value is created, by combining definitions, metadata
                 * and errors.
                 */
                val formFieldsUi: ImmutableList<FormFieldUi> = toFormFieldsUi(
                    fieldsDefinition,
                    metadata,
                    fieldsErrors
                )

                /**
                 * Taken from formFieldsUi, so it holds exactly the fields toFormFieldsUi produced.
                 * getFormField and validation both use this list.
                 */
                val formFields: List<FormField> = formFieldsUi.map { it.formField.field }

                /**
                 * Reflects only the errors passed in when this Loaded value was built.
                 */
                val hasErrors: Boolean = fieldsErrors.isNotEmpty()
            }

            val isSavingInProgress: Boolean
                get() = (this as? Loaded)?.isSavingInProgress ?: false

            val isContentEditable: Boolean
                get() = (this as? Loaded)?.isEditable ?: false

            /**
             * The submit button stays visible while saving, even though content is not editable at
             * that point. Outside Loaded both flags are false, so it is hidden.
             */
            val isSubmitButtonVisible: Boolean
                get() = isContentEditable || isSavingInProgress
        }
}
