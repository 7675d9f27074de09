/*
 * Renders onboarding form fields inside a lazy list by choosing one composable per
 * FormFieldWithUiState variant and wiring its user actions to callbacks held in FormFieldsConfig.
 * Data flows one way: each FormFieldUi supplies the field model, its UI state and an optional
 * error, and edits are reported back by field id rather than changed here, so the caller must
 * rebuild formFields for a change to show. Most inputs are enabled only when the form is editable
 * and the field's own state is State.Enabled. The hyperlink checks only isEditable, and display
 * text and attachments take no enabled flag at all. Dropdown choices arrive later through the
 * navigation result recipient, while every other variant reports straight from its callbacks. The
 * later branches follow the same shape: for example, the SSN field shows onlyDigitsValue with a
 * number keyboard, and the date field receives both the combined enabled flag and the raw
 * isEditable.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.autofill
import com.brivivio.zalratra.corepresentation.components.PctyExternalLink
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.corepresentation.components.PctyRevealInputText
import com.brivivio.zalratra.corepresentation.components.PctyRevealInputType
import com.brivivio.zalratra.corepresentation.components.createFormFieldLabel
import com.brivivio.zalratra.corepresentation.utils.onNavResultValue
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.destinations.DropdownPickerScreenDestination
import com.brivivio.zalratra.signature.presentation.SignatureForm
import com.ramcosta.composedestinations.result.ResultRecipient
import kotlinx.collections.immutable.ImmutableList

/**
 * As an extension on LazyListScope, this must be called inside a lazy list's content block, and it
 * adds one item per entry of formFields in list order. isEditable switches the whole form at once,
 * config carries the flat callbacks plus the nested per-type configs, and dropdownResultRecipient
 * delivers the picker screen's result after that screen closes.
 */
fun LazyListScope.formFieldItems(
    formFields: ImmutableList<FormFieldUi>,
    isEditable: Boolean,
    config: FormFieldsConfig,
    dropdownResultRecipient: ResultRecipient<DropdownPickerScreenDestination, DropdownPickerResult>
) {
    // Field ids are the lazy-list keys, so they must be unique within formFields, because Compose
    // rejects a repeated key. Stable keys also let each field keep its remembered state when
    // fields are inserted, removed or reordered.
    items(formFields, key = { it.id }) { item ->
        when (val itemState = item.formField) {
            is FormFieldWithUiState.Radio -> RadioFormField(
                label = itemState.field.label,
                isRequired = itemState.field.isRequired,
                isEnabled = isEditable && itemState.state == State.Enabled,
                errorMessage = item.error?.asString(),
                selectedOption = itemState.field.value,
                options = itemState.field.options,
                onOptionSelected = { option ->
                    config.onRadioOptionSelected(itemState.field.id, option)
                },
            )

            is FormFieldWithUiState.Dropdown -> {
                // Only reported when the picker result belongs to a dropdown field of this form
                dropdownResultRecipient.onNavResultValue(
                    consumer = {
                        formFields
                            .find { formField -> formField.id == it.tag }
                            ?.formField
                            ?.let { formField -> formField as? FormFieldWithUiState.Dropdown }
                            ?.let { dropdown ->
                                config.onDropdownOptionSelected(
                                    it.tag,
                                    dropdown.field.options.getOrNull(it.selectedIndex)
                                )
                            }
                    }
                )
                // The item id is passed as the tag, and the consumer above expects the result's
                // tag to equal a field id so that it can find which dropdown changed. If the
                // matching field is not a Dropdown, or no field matches, nothing is called. For
                // example, a result with tag "state" and selectedIndex 2 calls
                // onDropdownOptionSelected("state", options[2]), while an index outside the
                // options list gives null instead of throwing. isOpenable follows only isEditable,
                // but enabled also needs State.Enabled, so the two flags differ for a disabled
                // field in an editable form.
                DropdownFormField(
                    modifier = Modifier.testTag(FormsTestIds.getDropdownTestId(itemState.field.label)),
                    tag = item.id,
                    label = itemState.field.label,
                    isRequired = itemState.field.isRequired,
                    error = item.error?.asString(),
                    isOpenable = isEditable,
                    selectedOption = itemState.field.selectedOption,
                    options = itemState.field.options,
                    enabled = isEditable && itemState.state == State.Enabled,
                    onOpenBottomSheet = config.onOpenBottomSheet,
                    text = { it.value },
                    showTooltip = itemState.field.tooltip.isNotNull(),
                    onTooltipClick = {
                        itemState.field.tooltip?.let {
                            // The tooltip is read again inside the click, so the callback fires
                            // only with a non-null value. showTooltip uses the same null check,
                            // which keeps the icon and the click handler consistent.
                            config.onTooltipClick(itemState.field.label, it)
                        }
                    },
                )
            }

            is FormFieldWithUiState.EditText -> {
                // The multiline flag picks the text area. The text area receives the whole label
                // built by createFormFieldLabel, while the single-line input takes only its text.
                // The text area gets no autofill, keyboard options or visual transformation, so
                // those settings on the field take effect only when multiline is false.
                if (itemState.field.multiline) {
                    PctyInputTextArea(
                        modifier = Modifier.testTag(FormsTestIds.getEditTextTestId(itemState.field.label)),
                        label = createFormFieldLabel(itemState.field.label, itemState.field.isRequired, item.hasError),
                        value = itemState.field.value,
                        onValueChange = { config.onTextValueChanged(itemState.field.id, it) },
                        isError = item.hasError,
                        errorText = item.error?.asString(),
                        isEnabled = isEditable && itemState.state == State.Enabled,
                        maxLength = itemState.field.maxChars,
                    )
                } else {
                    // Autofilled values go to onTextValueAutofill instead of onTextValueChanged,
                    // so the caller receives them through a separate callback from typed input.
                    // Capitalization, keyboard type and visual transformation come from the field
                    // model, but imeAction comes from the per-item UI state.
                    PctyInputText(
                        modifier = Modifier
                            .testTag(FormsTestIds.getEditTextTestId(itemState.field.label))
                            .autofill(
                                autofillTypes = itemState.field.autofill.toAutofillType(),
                                onFill = { config.onTextValueAutofill(itemState.field.id, it) },
                            ),
                        label = createFormFieldLabel(itemState.field.label, itemState.field.isRequired, item.hasError).text,
                        text = itemState.field.value,
                        onValueChange = { config.onTextValueChanged(itemState.field.id, it) },
                        isError = item.hasError,
                        supportingText = item.error?.asString(),
                        isEnabled = isEditable && itemState.state == State.Enabled,
                        options = KeyboardOptions(
                            capitalization = itemState.field.capitalization.getKeyboardCapitalization(),
                            keyboardType = itemState.field.keyboardType.getKeyboardType(),
                            imeAction = itemState.imeAction,
                        ),
                        transformation = itemState.field.textTransformation.getVisualTransformation(),
                        maxLength = itemState.field.maxChars,
                    )
                }
            }

            is FormFieldWithUiState.DisplayText -> Text(
                text = itemState.field.value,
                style = legacyBody2Regular,
                color = legacyTextDark,
            )

            is FormFieldWithUiState.Hyperlink -> PctyExternalLink(
                onClick = { config.onOpenHyperlink(itemState.field.value) },
                modifier = Modifier
                    .testTag(FormsTestIds.getHyperlinkTestId(itemState.field.label))
                    .padding(spacing.space_xl),
                title = itemState.field.label,
                enabled = isEditable
            )

            is FormFieldWithUiState.UserUpload -> {
                // This local config shadows the function parameter for the rest of the branch, so
                // config here means userUploadFieldConfig. Reaching a FormFieldsConfig member
                // inside this block would need the local to be renamed first.
                val config = config.userUploadFieldConfig
                // The three file actions are passed as references without the field id, whereas
                // most other branches wrap their callbacks with itemState.field.id. Padding is
                // applied before the test tag.
                UserUploadFormField(
                    formField = itemState.field,
                    uiState = itemState.uiState,
                    isEnabled = isEditable && itemState.state == State.Enabled,
                    onDeleteFileButtonClick = config.onDeleteFileClick,
                    onOpenFileClick = config.onOpenFileClick,
                    onBrowseFilesClick = config.onBrowseFilesClick,
                    modifier = Modifier
                        .padding(bottom = spacing.space_lg)
                        .testTag(FormsTestIds.getUserUploadTestId(itemState.field.label))
                )
            }

            is FormFieldWithUiState.Checkbox -> when {
                // The branch depends only on whether a tooltip is present. With a tooltip, the
                // checkbox gets space_xxs vertical padding and a tooltip handler; without one, the
                // plain checkbox gets space_xl. Both branches report the checked value with the
                // field id.
                itemState.field.tooltip.isNotNull() -> CheckboxFormFieldWithTooltip(
                    label = itemState.field.label,
                    checked = itemState.field.value,
                    onCheckedChange = { config.onCheckboxCheckedChange(itemState.field.id, it) },
                    onTooltipClick = { config.onTooltipClick(itemState.field.label, itemState.field.tooltip) },
                    modifier = Modifier
                        .testTag(FormsTestIds.getCheckboxTestId(itemState.field.label))
                        .padding(vertical = spacing.space_xxs),
                    enabled = isEditable && itemState.state == State.Enabled,
                )
                else -> CheckboxFormField(
                    label = itemState.field.label,
                    checked = itemState.field.value,
                    onCheckedChange = { config.onCheckboxCheckedChange(itemState.field.id, it) },
                    modifier = Modifier
                        .testTag(FormsTestIds.getCheckboxTestId(itemState.field.label))
                        .padding(vertical = spacing.space_xl),
                    enabled = isEditable && itemState.state == State.Enabled,
                )
            }

            is FormFieldWithUiState.Attachment -> AttachmentFormField(
                label = itemState.field.label,
                uiState = itemState.uiState,
                onClick = { config.attachmentFieldConfig.onAttachmentClick(itemState.field, it) },
                modifier = Modifier.testTag(FormsTestIds.getAttachmentTestId(itemState.field.label)),
            )
            is FormFieldWithUiState.Signature -> {
                // Only the typed signature is reported with the field id. The draw-input click
                // handler is passed through unchanged, and focus changes forward just the focus
                // flag. Editability combines the form flag with State.Enabled, and the branches
                // after this one wrap their nested-config callbacks with the field id so that
                // several fields of one type can be told apart.
                SignatureForm(
                    uiState = itemState.uiState.signatureFormUiState,
                    isEditable = isEditable && itemState.state == State.Enabled,
                    isRequired = itemState.field.isRequired,
                    onSignatureTyped = { config.onTypedSignatureValueChanged(itemState.field.id, it) },
                    onDrawSignatureInputClick = config.signatureFieldConfig.onSignatureClick,
                    onTypedSignatureFocusChanged = { config.signatureFieldConfig.onTypedSignatureFocusChanged(it) },
                    label = itemState.field.label,
                )
            }
            is FormFieldWithUiState.ProfilePhoto -> ProfilePhotoFormField(
                formField = itemState.field,
                uiState = itemState.uiState,
                enabled = isEditable && itemState.state == State.Enabled,
                onBrowseFilesClick = { config.profilePhotoFieldConfig.onBrowseFilesClick(itemState.field.id) },
                onFileDeleteButtonClick = { config.profilePhotoFieldConfig.onProfilePhotoDelete(itemState.field.id) },
                modifier = Modifier
                    .testTag(FormsTestIds.getPhotoPickerTestId(itemState.field.label))
                    .padding(bottom = spacing.space_lg)
            )

            is FormFieldWithUiState.Ssn -> PctyRevealInputText(
                modifier = Modifier.testTag(FormsTestIds.getSSNInputTestId(itemState.field.label)),
                text = "",
                label = createFormFieldLabel(itemState.field.label, itemState.field.isRequired, item.hasError).text,
                value = itemState.field.onlyDigitsValue,
                onValueChange = { config.onSsnValueChanged(itemState.field.id, it) },
                enabled = isEditable && itemState.state == State.Enabled,
                isError = item.hasError,
                supportingText = item.error?.asString(),
                options = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                    imeAction = itemState.imeAction,
                ),
                type = PctyRevealInputType.Ssn
            )

            is FormFieldWithUiState.Date -> DateFormField(
                formField = itemState.field,
                onValueChange = { config.onDateValueChanged(itemState.field.id, it) },
                isEnabled = isEditable && itemState.state == State.Enabled,
                isEditable = isEditable,
                helperText = item.error?.asString(),
                modifier = Modifier.testTag(FormsTestIds.getDateInputTestId(itemState.field.label))
            )

            is FormFieldWithUiState.Interests -> InterestFormField(
                formField = itemState.field,
                uiState = itemState.uiState,
                enabled = isEditable && itemState.state == State.Enabled,
                onInterestRemoveClick = { config.interestsFieldConfig.onInterestRemoveClick(itemState.field.id, it) },
                onInterestsAddClick = { config.interestsFieldConfig.onInterestsAddClick(itemState.field.id) },
            )

            is FormFieldWithUiState.SchoolEducation -> EducationFormField(
                formField = itemState.field,
                uiState = itemState.uiState,
                isEditable = isEditable && itemState.state == State.Enabled,
                onSchoolEditClick = { config.educationFieldConfig.onSchoolEditClick(itemState.field.id, it) },
                onSchoolDeleteClick = { config.educationFieldConfig.onSchoolRemoveClick(itemState.field.id, it) },
                onSchoolAddClick = { config.educationFieldConfig.onSchoolAddClick(itemState.field.id) },
            )

            is FormFieldWithUiState.Multiselect -> MultiSelectFormField(
                formField = itemState.field,
                uiState = itemState.uiState,
                isEditable = isEditable && itemState.state == State.Enabled,
                onRemoveClick = { config.multiSelectFieldConfig.onRemoveClick(itemState.field.id, it) },
                onAddClick = { config.multiSelectFieldConfig.onAddClick(itemState.field.id) },
                modifier = Modifier
                    .testTag(FormsTestIds.getMultiSelectTestId(itemState.field.label))
                    .padding(top = spacing.space_lg)
            )
        }
    }
}
