/*
 * Drives the shipping-address form of an asset-management onboarding task on top of the shared
 * form logic in FormFieldViewModel. On creation it sets up the task detail handler from the
 * navigation arguments and marks the task editable when asked. It also calls onReload and records
 * a screen-presentation analytics event. Fields come from shippingFormUseCase, seeded with the
 * address passed in. Submitting hands the form's fields to saveAddressUseCase, stores the returned
 * address in shippingAddress and sets hasApiError from the result type; onSubmitSuccess later
 * emits that stored address as a back-navigation result. Closing emits either a plain navigate-up
 * or the current form values as a changed address, all through shippingUiEvent.
 */
package com.brivivio.zalratra.onboardingpresentation.assetmanagement.shipping

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.model.AnalyticsAction
import com.brivivio.zalratra.analytics.domain.model.AnalyticsActionType
import com.brivivio.zalratra.analytics.domain.model.toAnalyticsEvent
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.Address
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.Onboarding
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.getFormFieldsWithMetadata
import com.brivivio.zalratra.onboardingpresentation.destinations.AssetManagementScreenDestination
import com.brivivio.zalratra.onboardingpresentation.destinations.ShippingScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.ControlBarsUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveAddressUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ShippingFormUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.toShippingAddress
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.LoadedState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * Most constructor dependencies pass straight through to the base class; only the shipping form,
 * address saving and analytics use cases are kept as properties here.
 */
internal class ShippingViewModel(
    savedStateHandle: SavedStateHandle,
    private val shippingFormUseCase: ShippingFormUseCase,
    private val saveAddressUseCase: SaveAddressUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
    getFileNameUseCase: GetFileNameUseCase,
    uploadFileUseCase: UploadFileUseCase,
    markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    registerTempUriForLaterDeletionUseCase: RegisterTempUriForLaterDeletionUseCase,
    taskDetailHandler: TaskDetailHandler,
    validateFormFieldsUseCase: ValidateFormFieldsUseCase,
    saveDraftFormFieldValueUseCase: SaveDraftFormFieldValueUseCase,
    createSignatureAcknowledgementUseCase: CreateSignatureAcknowledgementUseCase,
    signatureAgreementHandler: SignatureAgreementHandler,
    getSavedSignatureUseCase: GetSavedSignatureUseCase
) : FormFieldViewModel<ShippingScreenNavArgs>(
    TaskType.AssetManagement,
    getSignedFileUrlUseCase = getSignedFileUrlUseCase,
    getFileNameUseCase = getFileNameUseCase,
    uploadFileUseCase = uploadFileUseCase,
    markSingleFileGuidForPotentialDeletionUseCase = markSingleFileGuidForPotentialDeletionUseCase,
    registerTempUriForLaterDeletionUseCase = registerTempUriForLaterDeletionUseCase,
    taskDetailHandler = taskDetailHandler,
    validateFormFieldsUseCase = validateFormFieldsUseCase,
    trackAnalyticsActionUseCase = trackAnalyticsActionUseCase,
    savedStateHandle = savedStateHandle,
    saveDraftFormFieldValueUseCase = saveDraftFormFieldValueUseCase,
    createSignatureAcknowledgementUseCase = createSignatureAcknowledgementUseCase,
    signatureAgreementHandler = signatureAgreementHandler,
    getSavedSignatureUseCase = getSavedSignatureUseCase,
), ShippingScreenContract {

    // Read once at construction; supplies the taskId, the isEditable flag and the optional
    // starting address used by loading and closing.
    private val navArgs: ShippingScreenNavArgs = ShippingScreenDestination.argsFrom(savedStateHandle)

    // Screen-specific navigation events, kept apart from whatever events the base class emits.
    private val _shippingUiEvent = UiEventChannel<UiEvent>()
    val shippingUiEvent: Flow<UiEvent> = _shippingUiEvent.receiveAsFlow()
    val controlBarsUiState = ControlBarsUiState(
        titleResId = R.string.onboarding_asset_management_shipping_confirm_shipping,
        bottomButtonTextResId = R.string.onboarding_asset_management_inventory_selection_confirm,
    )
    // Address returned by the latest submit; it starts as null, and while it is null
    // onSubmitSuccess sends nothing.
    private val shippingAddress: MutableStateFlow<Address?> = MutableStateFlow(null)

    // True only while the latest submit ended in ApiError; cleared at the start of every submit
    // and every confirm tap.
    private val _hasApiError: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val hasApiError: StateFlow<Boolean> = _hasApiError

    init {
        launch {
            initTaskDetailHandler(taskId = navArgs.taskId)
            // Runs in the same coroutine after initTaskDetailHandler returns, so the Editable
            // state is set only once the handler has been set up for this task.
            if (navArgs.isEditable) {
                taskDetailHandler.updateLoadedState(LoadedState.Editable)
            }
        }

        // Called outside the launched block, so it does not wait for the task detail handler setup
        // above.
        onReload()

        trackAnalyticsActionUseCase(Onboarding.AssetManagementConfirmShipping.ScreenPresentation.toAnalyticsEvent())
    }

    // The asset-management screen route serves as the root destination for this form.
    override val rootDestination: String = AssetManagementScreenDestination.route

    // Only the submit tap is tracked on this form.
    override val formFieldAnalyticsActions = FormFieldAnalyticsActions(
        trackCloseButtonTapAnalyticsEvent = null,
        trackSubmitButtonTapAnalyticsAction =
        AnalyticsAction.createAnalyticsActionV2(
            "Temp",
            "Temp",
            AnalyticsActionType.UserAction
        ),
        trackValidationErrorsDisplayedAnalyticsAction = null,
        trackOnUserUploadTapAnalyticsAction = null,
        trackOnAddPhotoButtonTapAnalyticsAction = null,
        trackDrawSignatureAnalyticsAction = null,
        trackExternalHyperlinkOpenAnalyticsEvent = null,
        trackUploadResumeTapAnalyticsEvent = null,
        trackAddSchoolTapAnalyticsEvent = null,
        trackAddInterestsTapAnalyticsEvent = null,
        trackCheckboxEnabledStateParameters = false,
        trackCheckboxCheckedAnalyticsAction = null,
        trackViewUploadedDocumentTapAnalyticsAction = null,
        trackDeleteUploadedDocumentTapAnalyticsAction = null,
    )

    // Reset before each submit so that an error banner from an earlier attempt does not stay up
    // while a new request runs.
    private fun clearApiError() {
        _hasApiError.value = false
    }

    // The form is always requested as NotStarted whatever the task's real status, seeded with
    // navArgs.address, which may be null for a new address.
    override suspend fun loadFormFields(): Result<FormFieldData> {
        return shippingFormUseCase(TaskStatus.NotStarted, navArgs.address)
    }

    // Saves the address and turns the outcome into the API-error flag and analytics; the base
    // class gets back the same result it would act on.
    override suspend fun submitForm(uiStateLoaded: UiState.Loaded): SubmitFormResultUi {
        clearApiError()
        // The returned object bundles the saved shippingAddress with the uiResult that describes
        // the outcome.
        with(saveAddressUseCase(uiStateLoaded.getFormFieldsWithMetadata())) {
            // Assigned for every outcome, so a failed submit also replaces any address kept from
            // an earlier attempt.
            this@ShippingViewModel.shippingAddress.value = this.shippingAddress
            when (val uiResult = this.uiResult) {
                is SubmitFormResultUi.ValidationError -> {
                    _hasApiError.value = false
                }

                is SubmitFormResultUi.Success -> {
                    _hasApiError.value = false
                }

                is SubmitFormResultUi.ApiError -> {
                    // Only an API failure raises the flag and logs an error-screen event carrying
                    // the server message; validation errors leave the flag false.
                    _hasApiError.value = true
                    trackAnalyticsActionUseCase(
                        Onboarding.AssetManagementConfirmShipping.ErrorMessageScreenPresentation(uiResult.message).toAnalyticsEvent()
                    )
                }
            }
            // The result goes back unchanged so the base class can show validation errors or
            // continue after success.
            return this.uiResult
        }
    }

    // Shipping fields have no conditional visibility, so the list is returned as is.
    override fun List<FormField>.mapFieldsDynamicVisibility() = this

    override fun updateFieldsDynamicVisibility(
        fieldId: String,
        selectedOption: BaseFormField.Option?
    ) {
        // No common handling
    }

    // Clears the error, starts the shared submit flow, and then logs the confirm tap.
    override fun onConfirmClick() {
        clearApiError()
        onSubmitClick()
        trackAnalyticsActionUseCase(Onboarding.AssetManagementConfirmShipping.ConfirmButtonTapped.toAnalyticsEvent())
    }

    override fun onCloseButtonClick() {
        launch {
            // A plain navigate-up is sent when the form is not loaded or the incoming address has
            // a non-blank id. Changed data is sent only for a loaded form whose address is null or
            // has a blank id. For example, an address with id "" makes isNullOrBlank true, .not()
            // false, so a loaded form takes the else branch.
            if ((uiState.value !is UiState.Loaded || navArgs.address?.id.isNullOrBlank()
                        .not())
            ) {
                _shippingUiEvent.send(UiEvent.NavigateUp)
            } else {
                // The loaded form fields are turned into an Address, so the caller receives the
                // values entered so far.
                _shippingUiEvent.send(UiEvent.NavigateUpWithChangedData((uiState.value as UiState.Loaded).getFormFieldsWithMetadata().toShippingAddress()))
            }
        }
    }

    // Sends the address stored by submitForm; if that address is null, no event is sent and the
    // screen stays put.
    override fun onSubmitSuccess() {
        launch {
            shippingAddress.value?.let { address ->
                _shippingUiEvent.send(UiEvent.NavigateBackWithResult(address))
            }
        }
    }

    // NavigateUp carries no data; NavigateUpWithChangedData carries unsaved form values, and
    // NavigateBackWithResult carries the address returned by a save.
    sealed interface UiEvent : PctyUiEvent {
        data object NavigateUp : UiEvent
        data class NavigateUpWithChangedData(val shippingAddress: Address) : UiEvent
        data class NavigateBackWithResult(val shippingAddress: Address) : UiEvent
    }
}
