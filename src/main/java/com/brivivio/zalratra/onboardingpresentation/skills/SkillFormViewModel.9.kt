package com.brivivio.zalratra.onboardingpresentation.skills

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.SkillProficiency
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.datetime.LocalDate

internal class SkillFormViewModel(
    parameters: Parameters,
) : ViewModelWithParameters<SkillFormViewModel.Parameters>(parameters), SkillFormContentContract,
    UserSessionViewModel {

    private val taskId: String = parameters.taskId
    private val skillKey: String? = parameters.skillKey
    private val isSavingInProgress = MutableStateFlow(false)
    private val isConfirmUnsavedChangesDialogVisible = MutableStateFlow(false)
    /**
     * Stays null until form data is set, which matches the null default that UiState gives for
     * uiData.
     */
    private val uiData = MutableStateFlow<UiState.Loaded.SkillFormUiData?>(null)
    private val formType: SkillFormType = parameters.formType

    sealed interface UiEvent : PctyUiEvent {
        data class OpenSkillPicker(
            val formType: SkillFormType,
            val taskId: String,
            val skillKey: String?,
        ) : UiEvent

        data class OpenFilePicker(val allowedMimeTypes: List<String>) : UiEvent
        data object OpenMediaPickerBottomSheet : UiEvent

        data object OpenGalleryPicker : UiEvent
        data object OpenCamera : UiEvent

        data object OpenCameraPermissionRequiredScreen : UiEvent
        data object OpenCameraPermissionRequiredPrompt : UiEvent
        
        data class SubmitError(val message: String?) : UiEvent
        
        data object SubmitSuccess : UiEvent
        data object ShowAttachmentDownloadError : UiEvent

        data class OpenProficiencyPicker(val skillProficiency: SkillProficiency?) : UiEvent

        data class ShowIssuedDatePicker(val initialDate: LocalDate) : UiEvent

        /**
         * The lower bound is nullable, so a picker can be opened without one.
         */
        data class ShowExpiredDatePicker(
            val initialDate: LocalDate,
            val minDate: LocalDate?,
        ) : UiEvent

        data class ShowCompletionDatePicker(val initialDate: LocalDate) : UiEvent
    }

    /**
     * The defaults mean a state without form data, such as Error, reports no data, no errors, no
     * open dialog, no save running and a disabled Done button. Only Loaded overrides them.
     */
    sealed interface UiState {

        val hasErrors: Boolean
            get() = false

        val uiData: Loaded.SkillFormUiData?
            get() = null

        val isConfirmUnsavedChangesDialogVisible: Boolean
            get() = false

        val isDoneButtonEnabled: Boolean
            get() = false

        val isSavingInProgress: Boolean
            get() = false

        data class Loaded(
            val isEditable: Boolean,
            val isSkillSelectionEditable: Boolean,
            override val uiData: SkillFormUiData,
            override val isDoneButtonEnabled: Boolean,
            override val isSavingInProgress: Boolean,
            override val isConfirmUnsavedChangesDialogVisible: Boolean,
        ) : UiState {

            /**
             * Errors are derived on each read, so there is no stored flag to keep in sync. Any
             * single field reporting an error makes this true, and an empty field list yields
             * false.
             */
            override val hasErrors: Boolean
                get() = uiData.formFields.any { field ->
                    field.hasError()
                }
        }

        data object Error : UiState

    }

}
