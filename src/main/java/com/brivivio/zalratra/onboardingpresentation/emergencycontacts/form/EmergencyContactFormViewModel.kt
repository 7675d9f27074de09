/*
 * Drives the form for adding, editing or previewing one emergency contact in an onboarding task,
 * on top of FormFieldViewModel, which holds the shared form state and logic. Fields are fetched
 * through fetchEmergencyContactUseCase, and the loaded contact's employee id is kept for the later
 * save in submitForm. Two paths write values into the loaded form through updateFields: ticking
 * the UseEmployeeContact checkbox copies the employee's address into the address fields, and a
 * contact picked from the address book fills the name and one phone field. Both look fields up
 * with findField, which finds nothing until uiState is Loaded. submitForm relies on employeeId,
 * which only a successful loadFormFields sets.
 */
package com.brivivio.zalratra.onboardingpresentation.emergencycontacts.form

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.ContactsContract
import androidx.activity.result.ActivityResult
import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.analytics.EmergencyContactsAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldWithUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.SimpleFormFieldUiState
import com.brivivio.zalratra.onboardingpresentation.components.forms.State
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.getFormFieldsWithMetadata
import com.brivivio.zalratra.onboardingpresentation.destinations.EmergencyContactFormScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.AddressBookContactData
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.ControlBarsUiState
import com.brivivio.zalratra.onboardingpresentation.domain.model.EmployeeContact
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormFieldSubmitData
import com.brivivio.zalratra.onboardingpresentation.domain.model.TaskStatus
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchEmergencyContactUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetAddressBookContactDataUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveEmergencyContactUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.LoadedState
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.onboardingpresentation.uimodels.OnboardingTaskUi
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler

/**
 * Only params and the fetch, save, task-detail and address-book dependencies are kept here; every
 * other dependency is handed straight to the base class, together with the EmergencyContacts task
 * type.
 */
internal class EmergencyContactFormViewModel(
    private val params: Args,
    private val fetchEmergencyContactUseCase: FetchEmergencyContactUseCase,
    private val saveEmergencyContactUseCase: SaveEmergencyContactUseCase,
    private val taskDetailHandler: TaskDetailHandler,
    private val getAddressBookContactDataUseCase: GetAddressBookContactDataUseCase,
    trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
    getFileNameUseCase: GetFileNameUseCase,
    uploadFileUseCase: UploadFileUseCase,
    markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    registerTempUriForLaterDeletionUseCase: RegisterTempUriForLaterDeletionUseCase,
    getSavedSignatureUseCase: GetSavedSignatureUseCase,
    validateFormFieldsUseCase: ValidateFormFieldsUseCase,
    saveDraftFormFieldValueUseCase: SaveDraftFormFieldValueUseCase,
    createSignatureAcknowledgementUseCase: CreateSignatureAcknowledgementUseCase,
    signatureAgreementHandler: SignatureAgreementHandler,
    savedStateHandle: SavedStateHandle,
) : FormFieldViewModel<EmergencyContactFormViewModel.Args>(
    taskType = TaskType.EmergencyContacts,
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

    override val rootDestination = EmergencyContactFormScreenDestination.route

    override val formFieldAnalyticsActions =
        EmergencyContactsAnalyticsEvent.formFieldAnalyticsActions

    // A null contactId means a new contact: it picks the "add" titles and enables draft values.
    // employeeContact is the source for the UseEmployeeContact checkbox; when it is null, toggling
    // the checkbox changes no address field.
    data class Args(
        val taskId: String,
        val contactId: String?,
        val isEditable: Boolean,
        val employeeContact: EmployeeContact?,
    )

    // Set once in init from params and never changed afterwards.
    val controlBarsUiState: ControlBarsUiState
    // Assigned only when loadFormFields succeeds; reading it earlier throws
    // UninitializedPropertyAccessException.
    private lateinit var employeeId: String

    init {
        // Title cases: a null contactId always gives the add title, even when isEditable is false.
        // A non-null contactId gives the save title when editable and the preview title otherwise.
        // The bottom button text depends on contactId alone.
        controlBarsUiState = ControlBarsUiState(
            titleResId = if (params.contactId == null) {
                R.string.onboarding_emergency_contacts_add_title
            } else if (params.isEditable) {
                R.string.onboarding_emergency_contacts_save_contact_title
            } else {
                R.string.onboarding_emergency_contacts_preview_contact_title
            },
            bottomButtonTextResId =
            if (params.contactId == null) {
                R.string.onboarding_emergency_contacts_add_contact_title
            } else {
                R.string.onboarding_emergency_contacts_save_contact_title
            },
        )

        // Reported once for each view model created.
        trackAnalyticsActionUseCase(EmergencyContactsAnalyticsEvent.formScreenPresentation)
        // The editable loaded state is set only after initTaskDetailHandler returns, inside the
        // same coroutine, so it applies to the handler that was just initialised.
        launch {
            initTaskDetailHandler(taskId = params.taskId)
            if (params.isEditable) {
                taskDetailHandler.updateLoadedState(loadedState = LoadedState.Editable)
            }
        }
        // Starts the form load through the base class; loadFormFields below is what it fetches
        // with.
        onReload()
    }

    // This form has no fields whose visibility depends on other answers, so the list is returned
    // unchanged and the update hook below does nothing.
    override fun List<FormField>.mapFieldsDynamicVisibility() = this

    override fun updateFieldsDynamicVisibility(
        fieldId: String,
        selectedOption: BaseFormField.Option?
    ) {}

    // Re-applies a UseEmployeeContact checkbox that loaded as ticked, so the address fields show
    // the employee's values and are disabled again after each load.
    override fun onLoadFinished() {
        fillEmployeeContactValuesOnLoad()
    }

    // The base class records the new checkbox value first. Only the UseEmployeeContact checkbox
    // then fills or clears the address fields.
    override fun onCheckBoxCheckedChange(fieldId: String, value: Boolean) {
        super.onCheckBoxCheckedChange(fieldId, value)
        val useEmployeeContactField = findField(FormField.PropertyCode.UseEmployeeContact)
        if (fieldId == useEmployeeContactField?.id) {
            useEmployeeContactToFillFields(value)
        }
    }

    private fun fillEmployeeContactValuesOnLoad() {
        // Without a loaded form there is no checkbox to read.
        uiState.value as? UiState.Loaded ?: return
        val useEmployeeContactField = findField(FormField.PropertyCode.UseEmployeeContact)
        val checkbox = useEmployeeContactField?.formField as? FormFieldWithUiState.Checkbox
        // Only a ticked checkbox triggers filling. An unticked or missing one leaves the loaded
        // values untouched, so a load never clears the user's address.
        if (checkbox?.field?.value == true) {
            useEmployeeContactToFillFields(true)
        }
    }

    // Builds one state for each of the seven address property codes present in the form and
    // applies them all in a single updateFields call. Example: ticking the box when
    // employeeContact.city is "Springfield" puts "Springfield" in the City field as
    // DisabledNoPost. Unticking it later sets that field to "" and Enabled, which also drops
    // anything the user had typed there.
    private fun useEmployeeContactToFillFields(isChecked: Boolean) {
        params.employeeContact?.let { employeeContact ->
            val updatedFields = mutableMapOf<String, SimpleFormFieldUiState>()
            findField(propertyCode = FormField.PropertyCode.Address1)?.let {
                updatedFields[it.id] = takeFormFieldUiWithValueIf(
                    value = employeeContact.address1,
                    useEmployeeContact = isChecked,
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            findField(propertyCode = FormField.PropertyCode.Address2)?.let {
                updatedFields[it.id] = takeFormFieldUiWithValueIf(
                    value = employeeContact.address2,
                    useEmployeeContact = isChecked,
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            findField(propertyCode = FormField.PropertyCode.City)?.let {
                updatedFields[it.id] = takeFormFieldUiWithValueIf(
                    value = employeeContact.city,
                    useEmployeeContact = isChecked,
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            findField(propertyCode = FormField.PropertyCode.State)?.let {
                updatedFields[it.id] = takeFormFieldUiWithValueIf(
                    value = employeeContact.state,
                    useEmployeeContact = isChecked,
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            findField(propertyCode = FormField.PropertyCode.Zip)?.let {
                updatedFields[it.id] = takeFormFieldUiWithValueIf(
                    value = employeeContact.zip,
                    useEmployeeContact = isChecked,
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            findField(propertyCode = FormField.PropertyCode.Country)?.let {
                updatedFields[it.id] = takeFormFieldUiWithValueIf(
                    value = employeeContact.country,
                    useEmployeeContact = isChecked,
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            findField(propertyCode = FormField.PropertyCode.County)?.let {
                updatedFields[it.id] = takeFormFieldUiWithValueIf(
                    value = employeeContact.county,
                    useEmployeeContact = isChecked,
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            updateFields(updatedFields)
        }
    }

    // A cancelled pick, or a result with no data URI, is ignored.
    internal fun processContactDataResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            result.data?.data?.let { contactUri ->
                updateContactDataResult(contactUri)
            }
        }
    }

    // Runs in a coroutine because reading the address book is a suspend call. Missing first or
    // last names become empty strings. The phone number goes into the single field chosen from the
    // contact's phone type, and every field from the pick is applied in one updateFields call.
    private fun updateContactDataResult(contactUri: Uri) {
        launch {
            val updatedFields = mutableMapOf<String, SimpleFormFieldUiState>()
            val contact = getAddressBookContactDataUseCase(contactUri)
            findField(propertyCode = FormField.PropertyCode.FirstName)?.let {
                updatedFields[it.id] = SimpleFormFieldUiState(
                    value = contact.firstName ?: "",
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            findField(propertyCode = FormField.PropertyCode.LastName)?.let {
                updatedFields[it.id] = SimpleFormFieldUiState(
                    value = contact.lastName ?: "",
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            findField(propertyCode = contact.type.mapAddressDataPhoneTypeToFormField())?.let {
                updatedFields[it.id] = SimpleFormFieldUiState(
                    value = contact.phone ?: "",
                    defaultValue = it.getDefaultStringValue(),
                )
            }
            updateFields(updatedFields)
        }
    }

    // Fax numbers are grouped with the phone of the same place: a home fax goes to HomePhone, and
    // a work fax or work mobile goes to WorkPhone. Other maps to no property code.
    private fun AddressBookContactData.PhoneType.mapAddressDataPhoneTypeToFormField(): FormField.PropertyCode? {
        return when (this) {
            AddressBookContactData.PhoneType.Home,
            AddressBookContactData.PhoneType.FaxHome,
            -> FormField.PropertyCode.HomePhone

            AddressBookContactData.PhoneType.Mobile -> {
                FormField.PropertyCode.MobilePhone
            }

            AddressBookContactData.PhoneType.Work,
            AddressBookContactData.PhoneType.FaxWork,
            AddressBookContactData.PhoneType.WorkMobile,
            -> FormField.PropertyCode.WorkPhone

            AddressBookContactData.PhoneType.Other -> null
        }
    }

    // Returns the first field whose property code equals the given one. It returns null while the
    // form is not loaded or when no field matches.
    private fun findField(propertyCode: FormField.PropertyCode?): FormFieldUi? {
        val loadedUiState = uiState.value as? UiState.Loaded
        return loadedUiState?.formFieldsUi?.firstOrNull { it.formField.field.propertyCode == propertyCode }
    }

    // On success, stores the employee id for submitForm and wraps the contact's fields with no
    // instructional text and an InProgress status. On failure, the fetch's exception is passed on
    // unchanged.
    override suspend fun loadFormFields(): Result<FormFieldData> {
        val result = fetchEmergencyContactUseCase(params.taskId, params.contactId)
        return if (result.isSuccess) {
            val contact = result.getOrThrow()
            employeeId = contact.employeeId
            Result.success(
                FormFieldData(
                    fields = contact.fields,
                    instructionalText = null,
                    taskStatus = TaskStatus.InProgress,
                )
            )
        } else {
            Result.failure(result.exceptionOrNull()!!)
        }
    }

    // Saves against the same task and contactId the form was opened with, so a null contactId
    // saves a new contact. The form values and their metadata come from the loaded state, and the
    // draft analytics data comes from the current onboarding task.
    override suspend fun submitForm(uiStateLoaded: UiState.Loaded): SubmitFormResultUi {
        return saveEmergencyContactUseCase(
            taskId = params.taskId,
            contactId = params.contactId,
            employeeId = employeeId,
            submitData = FormFieldSubmitData(
                formFields = uiStateLoaded.getFormFieldsWithMetadata(),
                draftValuesAnalyticsData = (onboardingTask.value as OnboardingTaskUi)
                    .toDraftValuesAnalyticsData(),
            ),
        )
    }

    // Draft values are allowed only for a new contact, where contactId is null or blank. An
    // existing contact is never drafted.
    override fun allowDraftValues(): Boolean {
        return params.contactId.isNullOrBlank()
    }

    // Example: value "12 Main St" with useEmployeeContact true gives "12 Main St" as
    // DisabledNoPost. With useEmployeeContact false, the value is ignored and the result is "" as
    // Enabled. A null defaultValue becomes "" in both cases.
    private fun takeFormFieldUiWithValueIf(
        value: String?,
        useEmployeeContact: Boolean,
        defaultValue: String?,
    ): SimpleFormFieldUiState {
        return SimpleFormFieldUiState(
            value = value.takeIf { useEmployeeContact } ?: "",
            defaultValue = defaultValue.orEmpty(),
            state = if (useEmployeeContact) State.DisabledNoPost else State.Enabled,
        )
    }

    private fun FormFieldUi.getDefaultStringValue(): String {
        // Only the text-valued fields carry a default; any other field gives an empty string.
        return when (val field = formField.field) {
            is FormField.EditText -> field.defaultValue
            is FormField.Dropdown -> field.defaultValue
            is FormField.Radio -> field.defaultValue
            is FormField.Date -> field.defaultValue
            is FormField.Ssn -> field.defaultValue
            else -> ""
        }
    }

    // A pick intent over phone data rows, so the user chooses a single phone entry. The URI
    // returned in the result's data is what processContactDataResult reads.
    val contactIntent = Intent(Intent.ACTION_PICK).apply {
        type = ContactsContract.CommonDataKinds.Phone.CONTENT_TYPE
    }
}
