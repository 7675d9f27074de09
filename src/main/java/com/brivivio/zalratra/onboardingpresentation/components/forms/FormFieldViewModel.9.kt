package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.base.injector.UserSessionViewModel
import com.brivivio.zalratra.base.injector.ViewModelWithParameters
import com.brivivio.zalratra.corepresentation.utils.PctyUiEvent
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.brivivio.zalratra.onboardingpresentation.domain.model.Interest
import com.brivivio.zalratra.onboardingpresentation.domain.model.School

// The nested UiEvent interface holds the events that a form field sends to its screen,
// such as opening a picker, a sheet, a school flow, a link or the signature pad.
abstract class FormFieldViewModel<T> : ViewModelWithParameters<T>(), UserSessionViewModel {

    /**
     * Sealed, so a when over UiEvent declared in this module can cover every case without an else
     * branch; adding an event makes such a when fail to compile until it is handled.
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
        /**
         * Edit carries the existing School while add needs only the field id.
         */
        data class OpenSchoolEditFlow(val fieldId: String, val school: School) : UiEvent
        data class OpenSchoolAddFlow(val fieldId: String) : UiEvent
        data class OpenInterestSearch(
            val fieldId: String,
            val selectedInterests: List<Interest>
        ) : UiEvent

        /**
         * Events without a payload are data objects, which gives them a readable toString and
         * value-based equality.
         */
        data object OpenMediaPickerBottomSheet : UiEvent
        data object OpenCamera : UiEvent
        data object OpenGalleryPicker : UiEvent
        data object OpenCameraPermissionRequiredPrompt : UiEvent
        data object OpenCameraPermissionRequiredScreen : UiEvent
        data class OpenFilePicker(val allowedMimeTypes: List<String>) : UiEvent

        data object RequestSignaturePad : UiEvent
        data object SelectSignature : UiEvent

        data object NavigateUp : UiEvent
    }
}
