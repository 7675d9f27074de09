/*
 * Bundles the callbacks that form fields fire into one FormFieldsConfig value, and builds that
 * value from a FormFieldCallbacks receiver. toFormFieldConfig reads the receiver's handlers. Those
 * for attachments, uploads, signatures, profile photos, interests, education and multi-select are
 * grouped into per-kind config objects. The rest pass straight through as top-level lambdas. The
 * result holds no state of its own, so each callback still reaches a handler of the receiver.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.datetime.LocalDate

/**
 * Most simple-field callbacks take a String first, followed by the new value, such as (String,
 * String) for a text change or (String, Boolean) for a checkbox toggle. The grouped FieldConfig
 * properties carry the handlers for the richer field kinds.
 */
data class FormFieldsConfig(
    val onRadioOptionSelected: (String, BaseFormField.Option) -> Unit,
    val onDropdownOptionSelected: (String, BaseFormField.Option?) -> Unit,
    val onTextValueChanged: (String, String) -> Unit,
    val onSsnValueChanged: (String, String) -> Unit,
    val onTextValueAutofill: (String, String) -> Unit,
    val onTypedSignatureValueChanged: (String, String) -> Unit,
    val onCheckboxCheckedChange: (String, Boolean) -> Unit,
    val onOpenHyperlink: (String) -> Unit,
    val attachmentFieldConfig: AttachmentFieldConfig,
    val userUploadFieldConfig: UserUploadFieldConfig,
    val signatureFieldConfig: SignatureFieldConfig,
    val profilePhotoFieldConfig: ProfilePhotoFieldConfig,
    val interestsFieldConfig: InterestsFieldConfig,
    val educationFieldConfig: EducationFieldConfig,
    val multiSelectFieldConfig: MultiSelectFieldConfig,
    val onOpenBottomSheet: (Direction) -> Unit,
    val onNavigateUp: () -> Unit,
    val onDateValueChanged: (String, LocalDate?) -> Unit,
    val onTooltipClick: (String, UiText) -> Unit,
)

/**
 * Maps the callbacks to a flat [FormFieldsConfig].
 */
internal fun FormFieldCallbacks.toFormFieldConfig(): FormFieldsConfig {
    /**
     * The attachment-click handler is wrapped in a lambda that forwards both arguments unchanged
     * to the receiver's onAttachmentClick. The typed-signature focus handler below is wrapped the
     * same way.
     */
    val attachmentFieldConfig = AttachmentFieldConfig(
        onAttachmentClick = { field, fileUiState ->
            onAttachmentClick(field, fileUiState)
        }
    )
    val userUploadConfig = UserUploadFieldConfig(
        onBrowseFilesClick = onBrowseFilesClick,
        onDeleteFileClick = onDeleteFileButtonClick,
        onOpenFileClick = onOpenFileClick
    )
    val typedSignatureConfig = SignatureFieldConfig(
        onSignatureClick = onSignatureClick,
        onTypedSignatureFocusChanged = { focusState ->
            onTypedSignatureFocusChanged(focusState)
        }
    )
    /**
     * Reuses onBrowseFilesClick and onDeleteFileButtonClick from the user-upload config above.
     * Browsing for or deleting a profile photo therefore reaches the same handlers as general file
     * uploads, and a change to either handler affects both field kinds.
     */
    val profilePhotoFieldConfig = ProfilePhotoFieldConfig(
        onBrowseFilesClick = onBrowseFilesClick,
        onProfilePhotoDelete = onDeleteFileButtonClick
    )

    val interestFieldConfig = InterestsFieldConfig(
        onInterestsAddClick = onInterestsAddClick,
        onInterestRemoveClick = onInterestDeleteClick
    )

    val educationFormFieldConfig = EducationFieldConfig(
        onSchoolEditClick = onSchoolEditClick,
        onSchoolRemoveClick = onSchoolRemoveClick,
        onSchoolAddClick = onSchoolAddClick
    )

    val multiSelectFormFieldConfig = MultiSelectFieldConfig(
        onAddClick = onMultiSelectAddClick,
        onRemoveClick = onMultiSelectRemoveClick,
        onSelectionUpdate = onMultiSelectUpdate
    )

    /**
     * The remaining callbacks are passed through with no adaptation. Only the grouped configs
     * built above differ from what the receiver exposes directly.
     */
    return FormFieldsConfig(
        onRadioOptionSelected = onRadioOptionSelected,
        onDropdownOptionSelected = onDropdownOptionSelected,
        onTextValueChanged = onTextValueChanged,
        onSsnValueChanged = onSsnValueChanged,
        onTextValueAutofill = onTextValueAutofill,
        onTypedSignatureValueChanged = onTypedSignatureValueChanged,
        onCheckboxCheckedChange = onCheckboxCheckedChange,
        onOpenHyperlink = onOpenHyperlink,
        attachmentFieldConfig = attachmentFieldConfig,
        userUploadFieldConfig = userUploadConfig,
        signatureFieldConfig = typedSignatureConfig,
        profilePhotoFieldConfig = profilePhotoFieldConfig,
        interestsFieldConfig = interestFieldConfig,
        educationFieldConfig = educationFormFieldConfig,
        multiSelectFieldConfig = multiSelectFormFieldConfig,
        onOpenBottomSheet = onOpenBottomSheet,
        onNavigateUp = onNavigateUp,
        onDateValueChanged = onDateValueChanged,
        onTooltipClick = onTooltipClick
    )
}
