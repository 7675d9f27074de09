package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.ui.focus.FocusState
import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.UiEventChannel
import com.brivivio.zalratra.corepresentation.utils.launch
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import com.brivivio.zalratra.onboardingpresentation.domain.model.School
import com.brivivio.zalratra.onboardingpresentation.domain.usecases.GetSignedFileUrlUseCase
import com.brivivio.zalratra.signature.presentation.SignatureAgreementHandler
import kotlinx.collections.immutable.toImmutableList
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Shared handlers for form field interactions, with each field's state kept in formFieldMetadata
 * under its field id.
 */
abstract class FormFieldViewModel<T>(
    private val getSignedFileUrlUseCase: GetSignedFileUrlUseCase,
    private val signatureAgreementHandler: SignatureAgreementHandler
) : ViewModelWithParameters<T>(), UserSessionViewModel {

    private val _uiEvent = UiEventChannel<UiEvent>()

    private val isLoading = MutableStateFlow(false)

    /**
     * Keyed by field id; handlers replace an entry whole rather than mutating it.
     */
    private val formFieldMetadata = MutableStateFlow<Map<String, FormFieldMetadata>>(mutableMapOf())


    /**
     * Resolves a signed URL for the uploaded file and asks the UI to open it,
     * marking the field as loading while the request runs.
     */
    fun onUploadedFileClick(fieldId: String) {
        launch {
            formFieldAnalyticsActions.trackViewUploadedDocumentTapAnalyticsAction.trackAnalytics()
            // Analytics is tracked before this check, so taps on a field that is missing or not
            // uploaded are still counted.
            val formFieldUiState = formFieldMetadata.value[fieldId] as? UserUploadFormFieldUiState.Uploaded ?: return@launch

            // Ignores repeated taps while a signed URL request for this field is already running,
            // so only one request is made.
            if (formFieldUiState.isLoading) return@launch
            updateField(
                fieldId = fieldId,
                formFieldMetadata = formFieldUiState.copy(isLoading = true)
            )

            getSignedFileUrlUseCase(formFieldUiState.fileGuid, false)
                .onSuccess { signedFileUrl -> _uiEvent.send(UiEvent.OpenAttachment(signedFileUrl)) }
                .onFailure { _uiEvent.send(UiEvent.ShowAttachmentDownloadError) }

            // Clears the flag by copying the state read before the request, so the field goes back
            // to that snapshot with isLoading false.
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
        formFieldAnalyticsActions.trackCheckboxCheckedAnalyticsAction(value).trackAnalytics()

        // The error is cleared even when the field turns out not to be a checkbox.
        clearFieldError(fieldId)

        // A missing or non-checkbox field is left unchanged; a checkbox keeps its defaultValue and
        // only the checked value changes.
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
        formFieldAnalyticsActions.trackAddInterestsTapAnalyticsEvent.trackAnalytics()
        // Analytics is tracked first, so a missing or non-interest field still counts the tap but
        // sends no event.
        val interestField = formFieldMetadata.value[fieldId] as? InterestFormFieldUiState ?: return
        launch {
            _uiEvent.send(UiEvent.OpenInterestSearch(fieldId, interestField.interests))
        }
    }

    fun onInterestDeleteClick(fieldId: String, interestId: Int) {
        val interestField = formFieldMetadata.value[fieldId] as? InterestFormFieldUiState ?: return

        // Removes every interest with that id; an unknown id leaves the list as is but still
        // clears the layout error.
        val updatedMetadata = InterestFormFieldUiState(
            interests = interestField.interests.filter { it.id != interestId }.toImmutableList(),
            layoutError = null
        )

        updateField(
            fieldId = fieldId,
            formFieldMetadata = updatedMetadata
        )
    }

    /**
     * Replaces the whole list, whatever the field held before.
     */
    fun onInterestsUpdate(fieldId: String, interests: List<Interest>) {
        updateField(
            fieldId = fieldId,
            formFieldMetadata = InterestFormFieldUiState(
                interests = interests.toImmutableList(),
                layoutError = null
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
            // The field is read when the coroutine runs, not when the click happens; an unknown
            // school id sends no event.
            val educationField = formFieldMetadata.value[fieldId] as? EducationFormFieldUiState ?: return@launch
            val schoolToEdit: School = educationField.getSchool(schoolId) ?: return@launch
            _uiEvent.send(UiEvent.OpenSchoolEditFlow(fieldId, schoolToEdit))
        }
    }

    fun onSchoolRemoveClick(fieldId: String, schoolId: Int) {
        val educationField = formFieldMetadata.value[fieldId] as? EducationFormFieldUiState ?: return
        // Drops every school with a matching id and clears the layout error.
        val filteredSchools = educationField.schoolList.filter { it.id != schoolId }
        val modifiedFormField = EducationFormFieldUiState(
            filteredSchools.toImmutableList(),
            layoutError = null
        )

        updateField(
            fieldId = fieldId,
            formFieldMetadata = modifiedFormField
        )
    }

    fun onSchoolAddOrUpdate(fieldId: String, school: School, originalSchoolId: Int?) {
        val educationField = formFieldMetadata.value[fieldId] as? EducationFormFieldUiState ?: return
        val updatedSchools = educationField.schoolList.addOrReplaceCurrentSchool(school, originalSchoolId)
            .toImmutableList()
        updateField(
            fieldId = fieldId,
            formFieldMetadata = EducationFormFieldUiState(
                schoolList = updatedSchools,
                layoutError = null
            )
        )
    }

}
