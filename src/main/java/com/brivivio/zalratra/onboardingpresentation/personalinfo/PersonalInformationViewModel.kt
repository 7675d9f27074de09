/*
 * Drives the personal information onboarding form on top of the shared FormFieldViewModel, which
 * receives every use case except fetch and submit. Each load fetches the task and publishes its
 * sensitivity texts. It also rebuilds the list of dependent fields, whose visibility hangs on the
 * selected option of a controlling dropdown. The base class then calls back into
 * updateFieldsDynamicVisibility and mapFieldsDynamicVisibility, both of which read and replace
 * that shared list. On submit, the visible field values are flattened into a
 * PersonalInformationDataHolder by the top-level helpers below the class.
 */
package com.brivivio.zalratra.onboardingpresentation.personalinfo

import androidx.lifecycle.SavedStateHandle
import com.brivivio.zalratra.analytics.domain.usecases.TrackAnalyticsActionUseCase
import com.brivivio.zalratra.coredomain.usecases.GetFileNameUseCase
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingdata.models.data.TaskType
import com.brivivio.zalratra.onboardingpresentation.analytics.PersonalInformationAnalyticsEvent
import com.brivivio.zalratra.onboardingpresentation.components.forms.FormFieldViewModel
import com.brivivio.zalratra.onboardingpresentation.components.forms.State
import com.brivivio.zalratra.onboardingpresentation.components.forms.SubmitFormResultUi
import com.brivivio.zalratra.onboardingpresentation.components.forms.getFormFieldsWithMetadata
import com.brivivio.zalratra.onboardingpresentation.components.forms.toFormattedSsn
import com.brivivio.zalratra.onboardingpresentation.destinations.PersonalInformationScreenDestination
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.FormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.PersonalInformationDataHolder
import com.brivivio.zalratra.onboardingpresentation.domain.model.PersonalInformationTask
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.FetchPersonalInformationUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SaveDraftFormFieldValueUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.SubmitPersonalInformationUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.UploadFileUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.ValidateFormFieldsUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.FormFieldWithMetadata
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.mapping.toDraftValuesAnalyticsData
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.MarkSingleFileGuidForPotentialDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.unusedfiles.RegisterTempUriForLaterDeletionUseCase
import com.brivivio.zalratra.onboardingpresentation.taskdetailhandler.TaskDetailHandler
import com.brivivio.zalratra.signature.domain.usecase.CreateSignatureAcknowledgementUseCase
import com.brivivio.zalratra.signature.domain.usecase.GetSavedSignatureUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import kotlinx.collections.immutable.ImmutableList
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Keeps params, fetch, submit and analytics use cases as its own fields and forwards the rest,
 * plus TaskType.PersonalInformation, to the base form view model.
 */
internal class PersonalInformationViewModel(
    private val params: Parameters,
    private val fetchPersonalInformationUseCase: FetchPersonalInformationUseCase,
    private val submitPersonalInformationUseCase: SubmitPersonalInformationUseCase,
    private val trackAnalyticsActionUseCase: TrackAnalyticsActionUseCase,
    taskDetailHandler: TaskDetailHandler,
    getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
    getFileNameUseCase: GetFileNameUseCase,
    uploadFileUseCase: UploadFileUseCase,
    markSingleFileGuidForPotentialDeletionUseCase: MarkSingleFileGuidForPotentialDeletionUseCase,
    registerTempUriForLaterDeletionUseCase: RegisterTempUriForLaterDeletionUseCase,
    validateFormFieldsUseCase: ValidateFormFieldsUseCase,
    getSavedSignatureUseCase: GetSavedSignatureUseCase,
    saveDraftFormFieldValueUseCase: SaveDraftFormFieldValueUseCase,
    createSignatureAcknowledgementUseCase: CreateSignatureAcknowledgementUseCase,
    signatureAgreementHandler: SignatureAgreementHandler,
    savedStateHandle: SavedStateHandle,
) : FormFieldViewModel<PersonalInformationViewModel.Parameters>(
    taskType = TaskType.PersonalInformation,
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

    // Makes the screen presentation event go out once per view model, even though loadFormFields
    // runs again on every reload.
    private var isScreenPresentationTracked: Boolean = false

    // Stays null until a load succeeds, and also when both the privacy and diversity texts are
    // null.
    private val _sensitivityInfoState: MutableStateFlow<PersonalInformationTask.SensitivityInfo?> = MutableStateFlow(null)
    val sensitivityInfoState: StateFlow<PersonalInformationTask.SensitivityInfo?> = _sensitivityInfoState.asStateFlow()

    // Dependent fields with their current visibility. This list is replaced on every successful
    // load and on each dropdown change, and mapFieldsDynamicVisibility reads it.
    private var dynamicVisibilityFields: List<DynamicVisibilityField> = emptyList()

    // Construction starts the task detail handler for this task and triggers the base class's
    // reload, which leads to loadFormFields.
    init {
        launch {
            initTaskDetailHandler(taskId = params.taskId)
        }
        onReload()
    }

    override val rootDestination: String = PersonalInformationScreenDestination.route

    override val formFieldAnalyticsActions: FormFieldAnalyticsActions =
        PersonalInformationAnalyticsEvent.formFieldAnalyticsActions

    // Side effects inside map run only on a successful fetch. Tracking runs on the first call even
    // after a failure, then with empty lists. For example, if the first fetch fails, the event is
    // sent with no prefilled fields and the flag is set, so a later successful reload sends
    // nothing.
    override suspend fun loadFormFields(): Result<FormFieldData> {
        val result = fetchPersonalInformationUseCase(params.taskId).map {
            val sensitivityInfo = it.sensitivityInfo
            // Given privacy = null and diversity = "text", the info is kept. Given both null, the
            // state becomes null.
            _sensitivityInfoState.value =
                sensitivityInfo.takeUnless { info -> info.privacy == null && info.diversity == null }

            // Recomputed from the freshly loaded values, so visibility follows the stored
            // selections rather than any earlier in-memory choice.
            dynamicVisibilityFields = getInitialDynamicVisibilityFields(it.fields)

            FormFieldData(
                fields = it.fields,
                instructionalText = it.taskInstructions,
                taskStatus = it.status
            )
        }

        if (!isScreenPresentationTracked) {
            trackScreenPresentation(formFields = result.getOrNull()?.fields.orEmpty())
        }

        return result
    }

    // Converts the loaded UI state into fields with metadata once, then passes both the flattened
    // data holder and the raw list, along with draft analytics from the current onboarding task.
    override suspend fun submitForm(uiStateLoaded: UiState.Loaded): SubmitFormResultUi {
        return uiStateLoaded.getFormFieldsWithMetadata().let { formFields ->
            submitPersonalInformationUseCase(
                taskId = getTaskId(),
                data = formFields.toPersonalDataHolder(),
                formFields = formFields,
                draftValuesAnalyticsData = onboardingTask.value.toDraftValuesAnalyticsData()
            )
        }
    }

    // Does nothing while no sensitivity info is loaded. A missing text is passed as an empty
    // string.
    fun onSensitivityInfoBannerClick() {
        sensitivityInfoState.value?.let {
            showSensitivityInfo(sensitivityText = it.privacy.orEmpty(), diversityText = it.diversity.orEmpty())
        }
    }

    // Drops only the dependent fields currently marked hidden, matching by FormField equality
    // against the entries stored at load time. Fields without a dependency always pass through.
    override fun List<FormField>.mapFieldsDynamicVisibility(): List<FormField> {
        val fieldsToHide = dynamicVisibilityFields
            .filter { !it.isVisible }
            .map { it.field }

        return this
            .filter { !fieldsToHide.contains(it) }
    }

    // Only entries whose controlling dropdown id equals fieldId are touched. Any entry with a null
    // basedOnFieldId never matches.
    override fun updateFieldsDynamicVisibility(fieldId: String, selectedOption: BaseFormField.Option?) {
        val dependentFields = dynamicVisibilityFields.filter { it.basedOnFieldId == fieldId }

        dependentFields.forEach { dependentField ->
            // Dependent fields are shown only for a specific option code of the field they are based on
            val visible = when (dependentField.field.propertyCode) {
                // These codes must match the ones used in getInitialDynamicVisibilityFields, or
                // visibility after a load and after a change would disagree. For example, a
                // DisabilityStatus change to code "2" shows both disability fields, and any other
                // code or null hides both.
                FormField.PropertyCode.GenderIdentity -> selectedOption?.code == "1"
                FormField.PropertyCode.CustomSexualOrientation -> selectedOption?.code == "2"
                FormField.PropertyCode.DisabilityClassification,
                FormField.PropertyCode.DisabilityDescription -> selectedOption?.code == "2"
                else -> false
            }

            // A field that becomes hidden has its data cleared through the base class, so its
            // earlier input is not left behind.
            if (!visible) {
                clearFieldData(dependentField.field.id)
            }

            // Rebuilds the list instead of mutating it. The forEach iterates the dependentFields
            // snapshot, so this reassignment does not disturb the loop.
            dynamicVisibilityFields = dynamicVisibilityFields.map { dynamicVisibilityField ->
                if (dynamicVisibilityField.field == dependentField.field) {
                    dependentField.copy(isVisible = visible)
                } else {
                    dynamicVisibilityField
                }
            }
        }
    }

    // Splits the filled fields into required and optional by isRequired, reports both by analytic
    // name, then sets the once-only flag.
    private fun trackScreenPresentation(formFields: List<FormField>) {
        trackAnalyticsActionUseCase(
            PersonalInformationAnalyticsEvent.createScreenPresentation(
                prefilledRequiredFields = formFields.filter { it.isRequired && it.isFilled() }
                    .analyticFieldNames(),
                prefilledOptionalFields = formFields.filter { !it.isRequired && it.isFilled() }
                    .analyticFieldNames(),
            )
        )
        isScreenPresentationTracked = true
    }

    // Each dependent field is linked to the first dropdown with its controlling property code. If
    // that dropdown is absent, basedOnFieldId and visibility are null and false, so the dependent
    // field stays hidden and no later change can show it.
    private fun getInitialDynamicVisibilityFields(formFields: List<FormField>): List<DynamicVisibilityField> {
        val identifyAsLegalGenderField = formFields.identifyAsLegalGenderField()
        val sexualOrientationField = formFields.sexualOrientationField()
        val disabilityStatusField = formFields.disabilityStatusField()

        return formFields
            .mapNotNull {
                // The initial visibility compares the controlling dropdown's stored value with the
                // same option codes that updateFieldsDynamicVisibility checks.
                when (it.propertyCode) {
                    FormField.PropertyCode.GenderIdentity -> {
                        DynamicVisibilityField(
                            field = it,
                            basedOnFieldId = identifyAsLegalGenderField?.id,
                            isVisible = identifyAsLegalGenderField?.value == "1",
                        )
                    }

                    FormField.PropertyCode.CustomSexualOrientation -> {
                        DynamicVisibilityField(
                            field = it,
                            basedOnFieldId = sexualOrientationField?.id,
                            isVisible = sexualOrientationField?.value == "2",
                        )
                    }

                    FormField.PropertyCode.DisabilityClassification,
                    FormField.PropertyCode.DisabilityDescription -> {
                        DynamicVisibilityField(
                            field = it,
                            basedOnFieldId = disabilityStatusField?.id,
                            isVisible = disabilityStatusField?.value == "2",
                        )
                    }

                    else -> null
                }
            }
    }

    // The safe cast gives null when the first field with this code is not a Dropdown, even if a
    // later one is.
    private fun List<FormField>.identifyAsLegalGenderField(): FormField.Dropdown? =
        firstOrNull { it.propertyCode == FormField.PropertyCode.IdentifyAsLegalGender } as? FormField.Dropdown

    private fun List<FormField>.sexualOrientationField(): FormField.Dropdown? =
        firstOrNull { it.propertyCode == FormField.PropertyCode.SexualOrientationCode } as? FormField.Dropdown

    private fun List<FormField>.disabilityStatusField(): FormField.Dropdown? =
        firstOrNull { it.propertyCode == FormField.PropertyCode.DisabilityStatus } as? FormField.Dropdown

    // Uses the property name unless the code is Unknown. For example, an Unknown field labelled
    // "Nickname" is reported as "Nickname".
    private fun List<FormField>.analyticFieldNames(): List<String> =
        map { it.propertyCode.takeIf { it != FormField.PropertyCode.Unknown }?.propertyName ?: it.label }

    // A field counts as prefilled when its value is not blank or empty, or, for a checkbox, when
    // it is checked.
    private fun FormField.isFilled(): Boolean = when (val fieldValue = value) {
        is String -> fieldValue.isNotBlank()
        is Boolean -> fieldValue
        is Collection<*> -> fieldValue.isNotEmpty()
        else -> fieldValue != null
    }

    // Pairs a dependent field with the id of the dropdown that controls it and its current
    // visibility.
    private data class DynamicVisibilityField(
        val field: FormField,
        val basedOnFieldId: String?,
        val isVisible: Boolean,
    )

    // The taskId is used both to initialize the task detail handler and to fetch the form.
    data class Parameters(val taskId: String)
}

private const val VISIBLE_DISABILITY_CLASSIFICATION_OPTION_CODE = "2"
private const val VISIBLE_GENDER_IDENTITY_OPTION_CODE = "1"
private const val VISIBLE_SEXUAL_ORIENTATION_OPTION_CODE = "2"

/**
 * Every text property becomes "" when its field is missing, has state DisabledNoPost, or holds a
 * non-String value. The SSN passes through toFormattedSsn, and shouldDisplayPronouns is false
 * unless a visible Boolean is present.
 */
internal fun List<FormFieldWithMetadata>.toPersonalDataHolder(): PersonalInformationDataHolder = PersonalInformationDataHolder(
    address1 = getPropertyStringValue(FormField.PropertyCode.Address1),
    address2 = getPropertyStringValue(FormField.PropertyCode.Address2),
    birthdate = getPropertyStringValue(FormField.PropertyCode.BirthDate),
    city = getPropertyStringValue(FormField.PropertyCode.City),
    county = getPropertyStringValue(FormField.PropertyCode.County),
    country = getPropertyStringValue(FormField.PropertyCode.Country),
    customSexualOrientation = getPropertyStringValue(FormField.PropertyCode.CustomSexualOrientation),
    disabilityDescription = getPropertyStringValue(FormField.PropertyCode.DisabilityDescription),
    disabilityStatus = getPropertyStringValue(FormField.PropertyCode.DisabilityStatus),
    disabilityClassCodes = getPropertyOptionCodeValues(FormField.PropertyCode.DisabilityClassification),
    ethnicity = getPropertyStringValue(FormField.PropertyCode.Ethnicity),
    ethnicIdentityCodes = getPropertyOptionCodeValues(FormField.PropertyCode.EthnicRacialIdentity),
    firstName = getPropertyStringValue(FormField.PropertyCode.FirstName),
    genderIdentity = getPropertyStringValue(FormField.PropertyCode.GenderIdentity),
    homePhone = getPropertyStringValue(FormField.PropertyCode.HomePhone),
    identifyAsLegalGender = getPropertyStringValue(FormField.PropertyCode.IdentifyAsLegalGender),
    lastName = getPropertyStringValue(FormField.PropertyCode.LastName),
    maritalStatus = getPropertyStringValue(FormField.PropertyCode.MaritalStatus),
    middleName = getPropertyStringValue(FormField.PropertyCode.MiddleName),
    personalMobilePhone = getPropertyStringValue(FormField.PropertyCode.PersonalMobilePhone),
    personalEmail = getPropertyStringValue(FormField.PropertyCode.PersonalEmailAddress),
    personalPronounCode = getPropertyStringValue(FormField.PropertyCode.PersonalPronounCode),
    preferredFirstName = getPropertyStringValue(FormField.PropertyCode.PreferredFirstName),
    priorLastName = getPropertyStringValue(FormField.PropertyCode.PriorLastName),
    salutation = getPropertyStringValue(FormField.PropertyCode.Salutation),
    sex = getPropertyStringValue(FormField.PropertyCode.Sex),
    sexualOrientationCode = getPropertyStringValue(FormField.PropertyCode.SexualOrientationCode),
    shouldDisplayPronouns = findVisibleField(FormField.PropertyCode.ShouldDisplayPronouns)?.formField?.value as? Boolean ?: false,
    ssn = getPropertyStringValue(FormField.PropertyCode.Ssn).toFormattedSsn(),
    state = getPropertyStringValue(FormField.PropertyCode.State),
    suffix = getPropertyStringValue(FormField.PropertyCode.Suffix),
    veteranDescription = getPropertyStringValue(FormField.PropertyCode.VeteranDescription),
    veteranStatus = getPropertyStringValue(FormField.PropertyCode.VeteranStatus),
    zip = getPropertyStringValue(FormField.PropertyCode.Zip)
)

/**
 * Returns the first field whose FormField.PropertyCode matches the specified one
 * and whose state is not DisabledNoPost.
 */
private fun List<FormFieldWithMetadata>.findVisibleField(propertyCode: FormField.PropertyCode): FormFieldWithMetadata? {
    // A DisabledNoPost field is skipped, so a later field with the same code can be returned in
    // its place.
    return this.firstOrNull { field ->
        field.formField.propertyCode == propertyCode &&
                field.formFieldMetadata.state != State.DisabledNoPost
    }
}

/**
 * Any non-String value yields "". For example, a Boolean value gives "".
 */
private fun List<FormFieldWithMetadata>.getPropertyStringValue(propertyCode: FormField.PropertyCode): String {
    return findVisibleField(propertyCode)?.formField?.value as? String ?: ""
}

/**
 * The cast to ImmutableList of options cannot check the element type at runtime, hence the
 * suppression. A missing or hidden field, or a value that is not an ImmutableList, gives an empty
 * list.
 */
@Suppress("UNCHECKED_CAST")
private fun List<FormFieldWithMetadata>.getPropertyOptionCodeValues(propertyCode: FormField.PropertyCode): List<String> =
    findVisibleField(propertyCode)?.formField?.value
        ?.let { it as? ImmutableList<BaseFormField.Option> }?.map { it.code }
        ?: listOf()
