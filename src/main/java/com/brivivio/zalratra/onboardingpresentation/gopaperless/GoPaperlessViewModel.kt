/*
 * Drives the Go Paperless onboarding task screen. It loads the task once TaskDetailHandler has
 * supplied the task id, maps the task to GoPaperlessUiData, and combines that with the loading,
 * task detail and signature agreement state into a single UiState. Form edits go through
 * updateContent, which also clears the consents and the signature whenever every agreement is
 * unchecked, and each checkbox change is saved as a draft in its own coroutine. Completing the
 * task validates the consents, requires a signature when legal-signature consent is given,
 * submits, tracks analytics and turns the result into one-off UiEvents. A saved signature from
 * storage is observed throughout and fills the signature field when no typed signature is present.
 */
package com.brivivio.zalratra.onboardingpresentation.gopaperless

import com.brivivio.zalratra.signature.presentation.toMetadata
import androidx.compose.ui.focus.FocusState
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.coredata.utils.FileDownloadSource
import com.brivivio.zalratra.coredomain.usecases.DownloadFileUseCase
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.corepresentation.utils.stateInWhileSubscribed
import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingdata.models.data.Agreement
import com.brivivio.zalratra.onboardingdata.models.data.GoPaperlessTaskSubmitData
import com.brivivio.zalratra.onboardingdata.models.data.SubmitFormResult
import com.brivivio.zalratra.onboardingdata.models.data.TaskField
import com.brivivio.zalratra.onboardingdata.models.data.TaskFieldContent
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.GoPaperlessAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldError
import com.brivivio.zalratra.onboardingpresentation.components.forms.SignatureFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.GoPaperlessTask
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchGoPaperlessTaskUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitGoPaperlessUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.LoadedState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.UpdateTaskStatusResult
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isContentEditable
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.isError
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.signature.R as signatureR
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import com.brivivio.zalratra.signature.presentation.SignatureFormUiState
import com.brivivio.zalratra.signature.presentation.SignatureLockState
import com.brivivio.zalratra.signature.presentation.SignatureUi
import com.brivivio.zalratra.signature.presentation.toSignatureUi
import java.io.File
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update

private const val AGREEMENT_LINK = "https://docs.example/forms/General_Forms/ESign_Disclosure_and_Agreement.pdf"

/**
 * Builds the initial screen data. Consents start enabled with no error shown, and direct deposit
 * is flagged as unsupported whenever its agreement arrives disabled.
 */
internal fun GoPaperlessTask.toUiData(): GoPaperlessUiData {
    val consents = Consents(
        isConsentToPaperless = isConsentToPaperless,
        isConsentToLegalSignature = isConsentToLegalSignature,
        enabled = true,
        showError = false,
    )

    val directDepositUnsupported = !directDepositAgreement.isEnabled

    return GoPaperlessUiData(
        taskId = taskId,
        instructionText = instructionText,
        directDepositAgreement = directDepositAgreement,
        w2Agreement = w2Agreement,
        c1095Agreement = c1095Agreement,
        consents = consents,
        directDepositUnsupported = directDepositUnsupported,
        signatureUiState = SignatureFormFieldUiState(
            signatureFormUiState = signature?.let { sig ->
                SignatureFormUiState.Present(
                    signature = sig.toSignatureUi(),
                    acknowledgement = acknowledgement,
                    originalSignatureMetadata = acknowledgement?.toMetadata(sig.toSignatureUi()),
                    lockState = if (status == TaskStatus.Completed) {
                        // A completed task's stored signature is locked, and any other status
                        // leaves it unlocked. With no stored signature the field starts Empty and
                        // the acknowledgement is not carried over.
                        SignatureLockState.LockedCompleted
                    } else {
                        SignatureLockState.Unlocked
                    },
                )
            } ?: SignatureFormUiState.Empty(null),
        ),
        isViewDetailsLoading = false,
    )
}

/**
 * Can only disable, never re-enable, because each flag is ANDed with its current value. For
 * example, isEditable=true with direct deposit isEnabled=false gives true && false = false, so an
 * unsupported agreement stays disabled in edit mode. isSignatureEditable, by contrast, is set
 * straight from isEditable.
 */
private fun GoPaperlessUiData.mapEditability(isEditable: Boolean): GoPaperlessUiData = copy(
    directDepositAgreement = directDepositAgreement.mapEditability(isEditable),
    w2Agreement = w2Agreement.mapEditability(isEditable),
    c1095Agreement = c1095Agreement.mapEditability(isEditable),
    consents = consents.copy(enabled = isEditable && consents.enabled),
    isSignatureEditable = isEditable,
)

private fun Agreement.mapEditability(isEditable: Boolean): Agreement =
    copy(isEnabled = isEditable && isEnabled)

class GoPaperlessViewModel(
    private val fetchGoPaperlessTaskUseCase: FetchGoPaperlessTaskUseCase,
    internal val submitGoPaperlessUseCase: SubmitGoPaperlessUseCase,
    internal val taskDetailHandler: TaskDetailHandler,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    private val downloadFileUseCase: DownloadFileUseCase,
    private val createSignatureAcknowledgementUseCase: CreateSignatureAcknowledgementUseCase,
    private val saveDraftFieldValueUseCase: SaveDraftFieldValueUseCase,
    private val signatureAgreementHandler: SignatureAgreementHandler,
    getSavedSignatureUseCase: GetSavedSignatureUseCase,
    savedStateHandle: SavedStateHandle,
) : ViewModelWithParameters<String>(), UserSessionViewModel, GoPaperlessContract {

    // Assigned when taskDetailHandler.init returns in the first init coroutine. fetchTask and
    // saveDraftFieldValue read it, and any read before that point throws
    // UninitializedPropertyAccessException.
    private lateinit var taskId: String

    // Starts true, so uiState reports Loading until the first fetch finishes; the initial load and
    // retries use this flag.
    private val isLoading = MutableStateFlow(true)
    // onRefresh toggles this flag instead of isLoading, so a reload keeps the Loaded content on
    // screen and only sets its isRefreshing flag.
    private val isRefreshing = MutableStateFlow(false)
    // Null before the first fetch and after a failed one. Every updater uses ?. or ?.let, so edits
    // made while it is null are dropped.
    private val uiData = MutableStateFlow<GoPaperlessUiData?>(null)
    // Passed to taskDetailHandler.init and set to each fetched task's status, or to null when the
    // fetch fails.
    private val taskStatusFlow = MutableStateFlow<TaskStatus?>(null)
    // The latest saved signature from storage. Whether it is present decides whether drawing leads
    // to SelectSignature or RequestSignaturePad.
    internal val savedSignature = MutableStateFlow<Base64Signature?>(null)

    val onboardingTask: StateFlow<OnboardingTaskUi?> = taskDetailHandler.onboardingTaskUi
    val taskDetailState: StateFlow<TaskDetailState?> = taskDetailHandler.taskDetailState

    // Starts as UiState.Loading and is recomputed whenever any of the five combined flows emits.
    internal val uiState: StateFlow<UiState> = stateInWhileSubscribed(
        combine(
            uiData,
            isLoading,
            isRefreshing,
            taskDetailState,
            signatureAgreementHandler.agreementState,
        ) { data, isLoading, isRefreshing, taskDetailState, signatureAgreementState ->
            val isDataLoaded =
                !isLoading && signatureAgreementState !is SignatureAgreementHandler.SignatureAgreementState.Loading
            // Both the task fetch and the signature agreement must have finished. For example,
            // isLoading=false while the agreement state is still Loading keeps the screen in
            // Loading; isRefreshing never causes Loading.
            if (!isDataLoaded) {
                UiState.Loading
            } else {
                // A failed fetch leaves data null, so it shows as Error, as does an error state
                // from the task detail handler.
                if (data == null || taskDetailState.isError()) {
                    UiState.Error
                } else {
                    // Editability is applied here, when the state is read, so uiData keeps the
                    // unmasked flags and switching the task into edit mode needs no data rewrite.
                    UiState.Loaded(
                        uiData = data.mapEditability(isEditable = taskDetailState.isContentEditable()),
                        signatureAgreementDialogState = signatureAgreementState.agreementDialogState,
                        isRefreshing = isRefreshing,
                    )
                }
            }
        },
        UiState.Loading,
    )

    // Carries one-off actions such as navigation, error messages and opening the downloaded file,
    // exposed to the screen as uiEvent.
    internal val _uiEvent = UiEventChannel<UiEvent>()
    internal val uiEvent: Flow<UiEvent> = _uiEvent.receiveAsFlow()

    // Three independent coroutines start here: task setup followed by the fetch, agreement handler
    // setup, and the saved-signature observer. They may finish in any order.
    init {
        launch {
            // taskId must be assigned before fetchTask reads it, which is why both run in this
            // order inside one coroutine.
            taskId = taskDetailHandler.init(
                TaskType.GoPaperless,
                null,
                taskStatusFlow,
                this,
                savedStateHandle = savedStateHandle,
            )
            fetchTask(isLoading)
            // Runs after the fetch has finished, and reads the completed status from
            // taskDetailState at that moment.
            trackPresentation()
        }

        // Runs alongside the fetch; uiState shows content only once this handler's state has also
        // left Loading.
        launch { signatureAgreementHandler.init(true) }

        // Reactive observation of Saved Signature storage
        getSavedSignatureUseCase()
            .onEach { bitmap ->
                savedSignature.value = bitmap
                // The saved signature is applied only when the field holds no typed signature, so
                // a typed signature is kept. While uiData is still null, the update inside
                // onUpdateToSavedSignature leaves it null.
                if (uiData.value?.signatureUiState?.typedSignature.isNullOrEmpty()) {
                    onUpdateToSavedSignature()
                }
            }
            .launchIn(viewModelScope)
    }

    // Refetches using isRefreshing, so the content stays visible during the reload. If the fetch
    // fails, uiData becomes null and the screen switches to Error.
    fun onRefresh() {
        launch { fetchTask(isRefreshing) }
    }

    // Uses isLoading, which puts the screen back into Loading for the retry.
    fun onRetryButtonClick() {
        launch { fetchTask(isLoading) }
    }

    fun onEditButtonClick() {
        taskDetailHandler.onEditButtonClick()
    }

    // Back Action: Emits Navigate Up
    fun onCloseButtonClick() {
        trackAnalyticsActionUseCase(GoPaperlessAnalyticsEvent.closeButtonTapped)
        launch { _uiEvent.send(UiEvent.NavigateUp) }
    }

    // The switch change is applied to the state first, then stored as a draft. Unchecking the last
    // checked agreement also clears both consents through updateContent.
    override fun onDirectDepositCheckedChange(value: Boolean) {
        updateContent { it.copy(directDepositAgreement = it.directDepositAgreement.copy(isChecked = value)) }
        // Read after updateContent, but copy leaves isFromOriginalTask untouched, so this is still
        // the fetched value. With no data the default is false.
        val defaultValue = uiData.value?.directDepositAgreement?.isFromOriginalTask ?: false
        saveOrDeleteDraftFieldValue("directDepositAgreement", value, defaultValue)
    }

    // Same sequence as direct deposit, saved under the w2Agreement field id.
    override fun onW2CheckedChange(value: Boolean) {
        updateContent { it.copy(w2Agreement = it.w2Agreement.copy(isChecked = value)) }
        val defaultValue = uiData.value?.w2Agreement?.isFromOriginalTask ?: false
        saveOrDeleteDraftFieldValue("w2Agreement", value, defaultValue)
    }

    override fun onC1095CheckedChange(value: Boolean) {
        updateContent { it.copy(c1095Agreement = it.c1095Agreement.copy(isChecked = value)) }
        val defaultValue = uiData.value?.c1095Agreement?.isFromOriginalTask ?: false
        saveOrDeleteDraftFieldValue("c1095Agreement", value, defaultValue)
    }

    // Unchecking paperless consent also resets the signature field to Empty, so checking it again
    // needs a new signature.
    override fun onConsentToPaperlessCheckedChange(value: Boolean) {
        trackAnalyticsActionUseCase(
            GoPaperlessAnalyticsEvent.createPaperlessConsentCheckboxTappedEvent(true)
        )
        updateContent {
            it.copy(
                consents = it.consents.copy(isConsentToPaperless = value),
                signatureUiState = if (!value) {
                    SignatureFormFieldUiState(signatureFormUiState = SignatureFormUiState.Empty(null))
                } else {
                    it.signatureUiState
                },
            )
        }
        // Saved with default false, even when uiData is null and updateContent changed nothing.
        saveDraftFieldValue("consentToPaperless", value, false)
    }

    // Same reset of the signature as for paperless consent, saved under consentToLegalSignature.
    override fun onConsentToSignatureCheckedChange(value: Boolean) {
        trackAnalyticsActionUseCase(
            GoPaperlessAnalyticsEvent.createSignatureConsentCheckboxTappedEvent(true)
        )
        updateContent {
            it.copy(
                consents = it.consents.copy(isConsentToLegalSignature = value),
                signatureUiState = if (!value) {
                    SignatureFormFieldUiState(signatureFormUiState = SignatureFormUiState.Empty(null))
                } else {
                    it.signatureUiState
                },
            )
        }
        saveDraftFieldValue("consentToLegalSignature", value, false)
    }

    fun onWaiveCheckedChange(value: Boolean) {
        taskDetailHandler.onWaiveCheckedChange(value)
    }

    // Validation runs on the snapshot read before the showError update, and that same snapshot is
    // what submit sends.
    fun onCompleteButtonClick() {
        trackAnalyticsActionUseCase(GoPaperlessAnalyticsEvent.completeButtonTapped)
        // With no task loaded, only the analytics event above is tracked.
        val data = uiData.value ?: return
        val isValid = data.isValid()
        // showError is set to the inverse of validity, so an invalid tap flags the consents and a
        // valid one clears the flag.
        updateContent { it.copy(consents = it.consents.copy(showError = !isValid)) }

        // Only valid data is submitted. Invalid data tracks consentRequiredErrorShown and waits
        // for the user.
        if (isValid) {
            submit(data = data)
        } else {
            trackAnalyticsActionUseCase(GoPaperlessAnalyticsEvent.consentRequiredErrorShown)
        }
    }

    // The waive outcome maps to one event: an Error result's message becomes ApiError, and Success
    // navigates up.
    fun onConfirmWaiveButtonClick() {
        launch {
            when (val result = taskDetailHandler.onConfirmWaiveButtonClick()) {
                is UpdateTaskStatusResult.Error -> _uiEvent.send(
                    UiEvent.ApiError(
                        result.message
                    )
                )

                is UpdateTaskStatusResult.Success -> {
                    _uiEvent.send(UiEvent.NavigateUp)
                }
            }
        }
    }

    // Signature Action: Emits SelectSignature or RequestSignaturePad
    override fun onDrawSignatureClick() {
        // The event is sent from inside the callback given to
        // signatureAgreementHandler.onSignatureInteraction, so whether and when it runs is up to
        // that handler.
        signatureAgreementHandler.onSignatureInteraction {
            launch {
                if (savedSignature.value != null) {
                    _uiEvent.send(UiEvent.SelectSignature)
                } else {
                    _uiEvent.send(UiEvent.RequestSignaturePad)
                }
            }
        }
    }

    override fun onTypedSignatureFocusChanged(focusState: FocusState) {
        signatureAgreementHandler.onTypedSignatureFocusChanged(focusState = focusState)
    }

    override fun onSignatureAgreementDialogCancelButtonClick() {
        signatureAgreementHandler.onCancelButtonClick()
    }

    // Agree and retry run inside a coroutine, while cancel is called directly.
    override fun onSignatureAgreementDialogAgreeButtonClick() {
        launch { signatureAgreementHandler.onAgreeButtonClick() }
    }

    override fun onSignatureAgreementDialogRetryButtonClick() {
        launch { signatureAgreementHandler.onRetryButtonClick() }
    }

    override fun onSignatureAgreementDialogLinkClick() {
        // Does nothing when the handler has no agreement to show.
        signatureAgreementHandler.agreement?.let { agreement ->
            launch { _uiEvent.send(UiEvent.ShowSignatureAgreement(agreement = agreement)) }
        }
    }

    // Each edit builds a fresh Present state with a new acknowledgement and an Unlocked lock,
    // keeping only the original signature metadata. It is a no-op while uiData is null.
    override fun onUpdateTypedSignature(signature: String) {
        signatureAgreementHandler.onSignatureInteraction {
            uiData.update { current ->
                current?.copy(
                    signatureUiState = SignatureFormFieldUiState(
                        signatureFormUiState = SignatureFormUiState.Present(
                            signature = SignatureUi.Typed(signature),
                            acknowledgement = createSignatureAcknowledgementUseCase(),
                            originalSignatureMetadata = current.signatureUiState.originalSignatureMetadata,
                            lockState = SignatureLockState.Unlocked,
                        ),
                    )
                )
            }
        }
    }

    // Unlike the typed path, this carries over the current lock state, so a LockedCompleted
    // signature stays locked when replaced by the saved bitmap. Nothing happens when no signature
    // is saved.
    fun onUpdateToSavedSignature() {
        savedSignature.value?.let { bitmap ->
            uiData.update { current ->
                current?.copy(
                    signatureUiState = SignatureFormFieldUiState(
                        signatureFormUiState = SignatureFormUiState.Present(
                            signature = SignatureUi.Bitmap(bitmap),
                            acknowledgement = createSignatureAcknowledgementUseCase(),
                            originalSignatureMetadata = current.signatureUiState.originalSignatureMetadata,
                            lockState = current.signatureUiState.lockState,
                        ),
                    )
                )
            }
        }
    }

    override fun onViewDetailsButtonClick() {
        launch {
            val currentData = uiData.value
            // A second tap during a download returns here, because isViewDetailsLoading is still
            // true.
            if (currentData == null || currentData.isViewDetailsLoading) return@launch

            downloadAgreementFile()?.let { file ->
                _uiEvent.send(UiEvent.OpenFile(file))
            }
        }
        // Outside the coroutine, so it fires synchronously on every tap, even when the guard
        // returns early.
        trackAnalyticsActionUseCase(GoPaperlessAnalyticsEvent.viewDetailsLinkTapped)
    }

    // Sets isViewDetailsLoading to true around the download and back to false after either
    // outcome. On failure it sends ApiError with the throwable's message and returns null, so the
    // caller opens nothing.
    private suspend fun downloadAgreementFile(): File? {
        uiData.update { it?.copy(isViewDetailsLoading = true) }
        // The document is fetched as a pdf with FileDownloadSource.NoAuthorization.
        val file = downloadFileUseCase(
            url = "https://docs.example/forms/General_Forms/ESign_Disclosure_and_Agreement.pdf",
            fileExtension = "pdf",
            fileDownloadSource = FileDownloadSource.NoAuthorization,
        ).onFailure { throwable ->
            _uiEvent.send(UiEvent.ApiError(throwable.message))
        }.getOrNull()

        uiData.update { it?.copy(isViewDetailsLoading = false) }
        return file
    }

    // Attaches a Signature field error. An empty message (the default) falls back to the
    // signature-required string resource, and any other message is shown as given. For example,
    // submit's local check passes nothing and gets the resource text, while a server
    // ValidationError passes its own text.
    private fun onSignatureFieldError(errorMessage: String = "") {
        uiData.update { data ->
            val signatureUiData = data?.signatureUiState
            if (data != null && signatureUiData != null) {
                data.copy(
                    signatureUiState = signatureUiData.copyError(
                        FormFieldError(
                            fieldId = "Signature",
                            message = if (errorMessage.isNotEmpty()) {
                                UiText.DynamicString(errorMessage)
                            } else {
                                UiText.StringResource(signatureR.string.signature_error_signature_required)
                            },
                        )
                    )
                )
            } else {
                // Reached only when data is null, so the state stays null.
                null
            }
        }
    }

    // Tracks the screen presentation once per init, and adds the completed-banner event only when
    // the status is Completed. A null status counts as not completed.
    private fun trackPresentation() {
        val taskStatus = taskDetailState.value?.status
        val isCompleted = taskStatus == TaskStatus.Completed
        trackAnalyticsActionUseCase(
            GoPaperlessAnalyticsEvent.createGoPaperlessScreenPresentationEvent(
                isCompleted = isCompleted
            )
        )
        if (isCompleted) {
            trackAnalyticsActionUseCase(GoPaperlessAnalyticsEvent.completedBannerPresentation)
        }
    }

    // Switches the handler to SavingInProgress before launching. Both normal exits of the
    // coroutine reset it to Editable.
    private fun submit(data: GoPaperlessUiData) {
        taskDetailHandler.updateLoadedState(LoadedState.SavingInProgress)
        launch {
            // The signature is sent only when at least one agreement is checked. Otherwise
            // signature is null, while the acknowledgement is still passed along.
            val submitData = GoPaperlessTaskSubmitData(
                taskId = data.taskId,
                directDepositAgreement = data.directDepositAgreement,
                w2Agreement = data.w2Agreement,
                c1095Agreement = data.c1095Agreement,
                isConsentToPaperless = data.consents.isConsentToPaperless,
                isConsentToLegalSignature = data.consents.isConsentToLegalSignature,
                signature = data.signatureUiState
                    .takeIf { !data.isAgreementOptedOut }?.submitValue,
                acknowledgement = data.signatureUiState.acknowledgement,
                draftValuesAnalyticsData = onboardingTask.value.toDraftValuesAnalyticsData(),
            )
            // For example, legal-signature consent is given but the field is Empty (submitValue
            // null) or blank. The field error is set, the state returns to Editable and nothing
            // reaches the server.
            val requiresSignature = data.consents.isConsentToLegalSignature
            if (requiresSignature && submitData.signature.isNullOrBlank()) {
                // Client side validation: consent to a legal signature requires a signature
                onSignatureFieldError()
                taskDetailHandler.updateLoadedState(LoadedState.Editable)
                return@launch
            }
            val result = submitGoPaperlessUseCase(submitData)
            // Submitted values are tracked only on success, before the result event is sent.
            if (result is SubmitFormResult.Success) {
                trackSubmittedData(data = data)
            }
            sendEventOnSubmitResult(result = result)
            taskDetailHandler.updateLoadedState(LoadedState.Editable)
        }
    }

    // Always tracks three events, enabled or disabled for each agreement, plus a
    // provided-signature event only when the field is Present, with isTyped set when it holds a
    // typed signature. For example, W2 only, with no typed signature, yields
    // directDepositDisabled, w2Enabled, c1095Disabled and a signature event with isTyped=false.
    internal fun trackSubmittedData(data: GoPaperlessUiData) {
        val events = listOf(
            if (data.directDepositAgreement.isChecked) {
                GoPaperlessAnalyticsEvent.directDepositEnabled
            } else {
                GoPaperlessAnalyticsEvent.directDepositDisabled
            },
            if (data.w2Agreement.isChecked) {
                GoPaperlessAnalyticsEvent.w2Enabled
            } else {
                GoPaperlessAnalyticsEvent.w2Disabled
            },
            if (data.c1095Agreement.isChecked) {
                GoPaperlessAnalyticsEvent.c1095Enabled
            } else {
                GoPaperlessAnalyticsEvent.c1095Disabled
            },
            data.signatureUiState.let { state ->
                if (state.signatureFormUiState is SignatureFormUiState.Present) {
                    GoPaperlessAnalyticsEvent.createProvidedSignatureEvent(
                        isTyped = state.typedSignature != null
                    )
                } else {
                    null
                }
            },
        )
        events.filterNotNull().forEach { analyticsData ->
            trackAnalyticsActionUseCase(analyticsData)
        }
    }

    // Success navigates up, and an ApiError shows its message.
    internal suspend fun sendEventOnSubmitResult(result: SubmitFormResult) {
        when (result) {
            is SubmitFormResult.Success -> {
                _uiEvent.send(UiEvent.NavigateUp)
            }

            is SubmitFormResult.ApiError -> {
                _uiEvent.send(UiEvent.ApiError(result.message))
            }

            is SubmitFormResult.ValidationError -> {
                // Only the first field error is handled. A Signature error goes onto the signature
                // field, any other id becomes an ApiError event, and an empty list produces
                // nothing.
                val error = result.errorFields.firstOrNull()
                error?.let {
                    if (error.id == "Signature") {
                        onSignatureFieldError(errorMessage = error.errorMessage)
                    } else {
                        _uiEvent.send(UiEvent.ApiError(error.errorMessage))
                    }
                }
            }
        }
    }

    // The single path for form edits. The transform is applied only when data exists, and
    // clearConsentsIfOptedOut runs after it, so no edit can leave consents set while every
    // agreement is unchecked.
    private fun updateContent(transform: (GoPaperlessUiData) -> GoPaperlessUiData) {
        uiData.update {
            it?.let {
                transform(it).clearConsentsIfOptedOut()
            }
        }
    }

    // The caller picks which flag shows progress. A failed fetch yields null, which clears the
    // status and sets uiData to null, so uiState shows Error. A success replaces uiData entirely,
    // including the signature field and showError.
    private suspend fun fetchTask(progressIndicatorState: MutableStateFlow<Boolean>) {
        progressIndicatorState.update { true }
        val task = fetchGoPaperlessTaskUseCase(taskId).getOrNull()
        taskStatusFlow.value = task?.status
        uiData.update { task?.toUiData() }
        progressIndicatorState.update { false }
    }

    // Each call launches its own job that stores a Checkbox draft with the new value and its
    // default. Callers here do not wait for the returned Job.
    private fun saveDraftFieldValue(
        fieldId: String,
        value: Boolean,
        defaultValue: Boolean,
    ): Job = launch {
        val taskField = TaskField(
            taskId = taskId,
            taskType = TaskType.GoPaperless,
            fieldId = fieldId,
            propertyCode = null,
            taskFieldContent = TaskFieldContent.Checkbox(value, defaultValue),
        )
        saveDraftFieldValueUseCase(taskField)
    }

    // Passes its arguments straight to saveDraftFieldValue.
    private fun saveOrDeleteDraftFieldValue(
        fieldId: String,
        value: Boolean,
        defaultValue: Boolean,
    ): Job = saveDraftFieldValue(fieldId, value, defaultValue)

    // Returns the data unchanged while any agreement is checked. When all are unchecked, it saves
    // a false draft for each consent that is currently true, then clears both consents and empties
    // the signature. For example, unchecking W2 as the last agreement with both consents given
    // saves two drafts and resets the signature.
    private fun GoPaperlessUiData.clearConsentsIfOptedOut(): GoPaperlessUiData {
        if (!isAgreementOptedOut) return this

        if (consents.isConsentToPaperless) {
            saveDraftFieldValue("consentToPaperless", false, false)
        }
        if (consents.isConsentToLegalSignature) {
            saveDraftFieldValue("consentToLegalSignature", false, false)
        }

        return copy(
            consents = consents.copy(
                isConsentToPaperless = false,
                isConsentToLegalSignature = false,
            ),
            signatureUiState = SignatureFormFieldUiState(
                signatureFormUiState = SignatureFormUiState.Empty(null),
            ),
        )
    }
}
