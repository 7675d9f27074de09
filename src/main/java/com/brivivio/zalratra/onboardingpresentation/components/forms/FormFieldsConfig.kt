package com.brivivio.zalratra.onboardingpresentation.components.forms

import com.brivivio.zalratra.designsystem.utils.UiText
import com.brivivio.zalratra.onboardingpresentation.domain.model.BaseFormField
import com.ramcosta.composedestinations.spec.Direction
import kotlinx.datetime.LocalDate

/**
 * Bundles the callbacks and per-type sub-configs one form renderer needs. Being a data class,
 * equality compares every property, and lambdas compare by instance, so building a config with new
 * lambdas yields an unequal config even when the behavior is the same.
 */
data class FormFieldsConfig(
    val onRadioOptionSelected: (String, BaseFormField.Option) -> Unit,
    val onDropdownOptionSelected: (String, BaseFormField.Option) -> Unit,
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
    val onDateValueChanged: (String, LocalDate) -> Unit,
    val onTooltipClick: (String, UiText) -> Unit,
)
