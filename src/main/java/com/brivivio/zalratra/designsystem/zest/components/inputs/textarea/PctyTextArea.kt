package com.brivivio.zalratra.designsystem.zest.components.inputs.textarea

import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.base.PctyBaseTextInput
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.base.PctyBaseTextInputType
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.base.PctyTextInputDefaults

/**
 * Text area component.
 *
 * The component is used for **multiline text**. It is possible to:
 * - set max characters count [charactersLimit] (by default it is
 *   [PctyTextInputDefaults.DEFAULT_CHARACTERS_LIMIT]).
 * - add a placeholder.
 * - add custom validator.
 *
 * @param[modifier] The text area modifier [Modifier].
 * @param[enabled] Whether text input is enabled.
 * @param[keyboardOptions] Software keyboard options that contain configuration such as [KeyboardType]
 *   and [ImeAction].
 * @param[keyboardActions] Callbacks that should be called when the input service emits an IME action.
 * @param[isRequired] Whether the label shows the required indicator.
 * @param[validationMessages] Validation messages to show below the text area.
 * @param[charactersLimit] Maximum input characters length. If it's null, there is no limit.
 * @param[placeholder] Optional placeholder, shown while the text area is empty.
 */
@Composable
fun PctyTextArea(
    text: String,
    onValueChange: (String) -> Unit,
    label: String,
    modifier: Modifier = Modifier,
    validation: PctyTextInputValidation = PctyTextInputValidation.None,
    enabled: Boolean = true,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    isRequired: Boolean = false,
    validationMessages: List<PctyTextInputValidationMessage> = listOf(),
    charactersLimit: Int? = PctyTextInputDefaults.DEFAULT_CHARACTERS_LIMIT,
    placeholder: String? = null,
) {
    // The text area never shows icons, so both icon slots are null. The TextArea type supplies the
    // 96 dp minimum height and top alignment, and every other argument, including a null
    // charactersLimit, is passed through unchanged.
    PctyBaseTextInput(
        inputType = PctyBaseTextInputType.TextArea,
        text = text,
        onValueChange = onValueChange,
        label = label,
        validation = validation,
        disabled = !enabled,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        required = isRequired,
        validationMessages = validationMessages,
        maxLength = charactersLimit,
        placeholder = placeholder,
        leadingIcon = null,
        trailingIcon = null,
        modifier = modifier,
    )
}

/**
 * This sample covers the error state, with mixed Invalid and Valid messages, a 200 character limit
 * and a placeholder.
 */
@Composable
private fun PctyTextAreaPreview() {
    // The text is shorter than the 200 limit, so it stays within the allowed length.
    PctyTextArea(
        text = "This is very long text This is This is This is This issss",
        onValueChange = { },
        label = "Sample Label",
        validation = PctyTextInputValidation.Invalid,
        isRequired = true,
        enabled = false,
        validationMessages = listOf(
            PctyTextInputValidationMessage("This field is very long and actually very required, do not forget to fill it.", PctyTextInputValidation.Invalid),
            PctyTextInputValidationMessage("Another message.", PctyTextInputValidation.Invalid),
            PctyTextInputValidationMessage("One more.", PctyTextInputValidation.Valid),
            PctyTextInputValidationMessage("But this was fine.", PctyTextInputValidation.Valid)
        ),
        charactersLimit = 200,
        placeholder = "Enter your text here...",
    )
}
