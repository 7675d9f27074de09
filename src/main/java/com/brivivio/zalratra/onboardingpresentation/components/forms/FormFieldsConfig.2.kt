package com.brivivio.zalratra.onboardingpresentation.components.forms

/**
 * Maps the callbacks to a flat [FormFieldsConfig].
 */
internal fun FormFieldCallbacks.toFormFieldConfig(): FormFieldsConfig {
    // The attachment click forwards both the field and its file UI state to one handler.
    val attachmentFieldConfig = AttachmentFieldConfig(
        onClick = { field, fileUiState ->
            onAttachmentClick(field, fileUiState)
        }
    )
    // Profile photo below reuses these same browse and delete callbacks, so both field kinds reach
    // one handler.
    val userUploadConfig = UserUploadFieldConfig(
        onBrowseFilesClick = onBrowseFilesClick,
        onDeleteFileButtonClick = onDeleteFileButtonClick,
        onOpenFileClick = onOpenFileClick
    )
    // Typed signature is split: click and focus go here, while value changes stay on the flat
    // onTypedSignatureValueChanged.
    val typedSignatureConfig = SignatureFieldConfig(
        onSignatureClick = onSignatureClick,
        onFocusChanged = { focusState ->
            onTypedSignatureFocusChanged(focusState)
        }
    )
    val profilePhotoFieldConfig = ProfilePhotoFieldConfig(
        onBrowseFilesClick = onBrowseFilesClick,
        onDeleteFileButtonClick = onDeleteFileButtonClick
    )

    // Despite its name, onInterestClick carries the add action; removal is the separate callback.
    val interestFieldConfig = InterestsFieldConfig(
        onInterestClick = onInterestsAddClick,
        onInterestRemoveClick = onInterestDeleteClick
    )

    // onEdit is wired to the school edit callback.
    val educationFormFieldConfig = EducationFieldConfig(
        onEdit = onSchoolEditClick,
        onSchoolRemoveClick = onSchoolRemoveClick,
        onSchoolAddClick = onSchoolAddClick
    )

    val multiSelectFormFieldConfig = MultiSelectFieldConfig(
        onMultiSelectAddClick = onMultiSelectAddClick,
        onMultiSelectRemoveClick = onMultiSelectRemoveClick,
        onMultiSelectUpdate = onMultiSelectUpdate
    )

    // Callbacks without a nested config are passed through unchanged.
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
        userUploadConfig = userUploadConfig,
        typedSignatureConfig = typedSignatureConfig,
        profilePhotoFieldConfig = profilePhotoFieldConfig,
        interestFieldConfig = interestFieldConfig,
        educationFieldConfig = educationFormFieldConfig,
        multiSelectFieldConfig = multiSelectFormFieldConfig,
        onOpenBottomSheet = onOpenBottomSheet,
        onNavigateUp = onNavigateUp,
        onDateValueChanged = onDateValueChanged,
        onTooltipClick = onTooltipClick
    )
}
