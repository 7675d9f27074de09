/*
 * Renders a labelled single-line text input by passing everything to the shared base input, with
 * fixed settings for a text field. The caller owns the text: it is shown as given, and each edit,
 * including a clear, is reported through onValueChange. The field type decides the leading slot,
 * and a private row builds the trailing slot from the current text and validation state. The
 * remaining functions render sample fields with fixed values and a no-op change handler.
 */
package com.brivivio.zalratra.designsystem.zest.components.inputs.text.textfield

import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.designsystem.components.phonenumber.PctyPhonePrefix
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.base.PctyBaseTextInput
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.base.PctyBaseTextInputType
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * A stateless wrapper with no local state. The shown text changes only when the caller stores what
 * onValueChange reports and passes it back as text.
 */
@Composable
fun PctyTextField(
  text: String,
  label: String,
  onValueChange: (String) -> Unit,
  type: PctyTextFieldType,
  modifier: Modifier = Modifier,
  validation: PctyTextInputValidation = PctyTextInputValidation.None,
  isReadOnly: Boolean = false,
  isEnabled: Boolean = true,
  validationMessages: List<PctyTextInputValidationMessage> = listOf(),
  keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
  keyboardActions: KeyboardActions = KeyboardActions.Default,
  visualTransformation: VisualTransformation = VisualTransformation.None
) {
  // Read-only and disabled both reach the base input as one flag. For example, isReadOnly = true
  // with isEnabled = true still gives disabled = true. The read-only flag alone is also handed to
  // the type's leading content. Required, maxLength and placeholder are fixed here and cannot be
  // set by callers.
  PctyBaseTextInput(
    inputType = PctyBaseTextInputType.TextField,
    text = text,
    onValueChange = onValueChange,
    label = label,
    validation = validation,
    disabled = isReadOnly || !isEnabled,
    keyboardOptions = keyboardOptions,
    keyboardActions = keyboardActions,
    required = false,
    validationMessages = validationMessages,
    maxLength = null,
    placeholder = null,
    leadingIcon = type.LeadingContent(isReadOnly),
    trailingIcon = { TrailingContent(text, validation) { onValueChange("") } },
    modifier = modifier,
    visualTransformation = visualTransformation
  )
}

/**
 * Builds the trailing slot, which holds up to two icons in a row: a clear button and then a
 * validation icon. The slot may be empty.
 */
@Composable
private fun TrailingContent(
  text: String,
  validation: PctyTextInputValidation,
  onClick: () -> Unit
) {
  // Items are spaced by the theme's medium spacing. When only one icon is shown, no gap is added.
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(spacing.space_md)
  ) {
    // isNotBlank hides the clear button for whitespace-only text too. With text "   " no clear
    // icon appears, even though there is text to clear.
    if (text.isNotBlank()) {
      // Tapping this icon runs onClick, which PctyTextField wires to onValueChange(""). The icon
      // stays visible until the caller passes back the empty text. The ripple is unbounded, with a
      // 24dp radius, so it spreads beyond the icon's size.
      PctyIcon(
        icon = PctyButtonIcon.Zest(ZestIcon.XCircleFill),
        size = PctyIconSize.Lg,
        color = colors.content.tertiary,
        modifier = Modifier
          .clickable(
            indication = ripple(
              bounded = false,
              radius = 24.dp,
              color = colors.background.primaryActive
            ),
            interactionSource = remember { MutableInteractionSource() },
            onClick = onClick,
            role = Role.Button
          )
      )
    }
    // Returning from the Row lambda skips only the validation icon. The clear button above has
    // already been placed.
    if (validation == PctyTextInputValidation.None) return@Row
    // Both the icon and its color come from the validation value itself.
    PctyIcon(
      icon = validation.icon,
      size = PctyIconSize.Xl,
      color = validation.iconColor
    )
  }
}

/**
 * Shows a phone-number field with no validation state. The trailing slot therefore holds only the
 * clear icon, because the text is not blank.
 */
@Composable
fun PctyTextFieldPhoneNumberPreview() {
  // onValueChange does nothing here, so tapping clear leaves the text unchanged and the icon
  // stays. Four messages are passed, two Invalid and two Valid, while the field-level validation
  // is None.
  PctyTextField(
    text = "5555555555",
    label = "Sample Label",
    onValueChange = {},
    type = PctyTextFieldType.PhoneNumber(
      selectedPrefix = PctyPhonePrefix("US", "+1"),
      emptyList()
    ),
    validation = PctyTextInputValidation.None,
    isReadOnly = false,
    isEnabled = true,
    validationMessages = listOf(
      PctyTextInputValidationMessage(
        "This field is very long" +
            " and actually very required," +
            " do not forget to fill it.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "Another message.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "One more.",
        PctyTextInputValidation.Valid
      ),
      PctyTextInputValidationMessage(
        "But this was fine.",
        PctyTextInputValidation.Valid
      )
    ),
  )
}

/**
 * Shows a Default-type field given a one-character argument, in the Invalid state. The trailing
 * row holds both the clear icon and the validation icon.
 */
@Composable
fun PctyTextFieldDefaultPreview() {
  // The validation messages repeat the other samples' list. Only the text, type and field
  // validation differ between samples.
  PctyTextField(
    text = "55",
    label = "Sample Label",
    onValueChange = {},
    type = PctyTextFieldType.Default("$"),
    validation = PctyTextInputValidation.Invalid,
    isReadOnly = false,
    isEnabled = true,
    validationMessages = listOf(
      PctyTextInputValidationMessage(
        "This field is very long" +
            " and actually very required," +
            " do not forget to fill it.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "Another message.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "One more.",
        PctyTextInputValidation.Valid
      ),
      PctyTextInputValidationMessage(
        "But this was fine.",
        PctyTextInputValidation.Valid
      )
    ),
  )
}

/**
 * Same as the previous sample except that the Default type gets null and the text differs.
 */
@Composable
fun PctyTextFieldDefaultNoLeadingPreview() {
  // With Invalid validation and non-blank text, both trailing icons render. The leading content
  // depends only on what the type produces for null.
  PctyTextField(
    text = "Some text",
    label = "Sample Label",
    onValueChange = {},
    type = PctyTextFieldType.Default(null),
    validation = PctyTextInputValidation.Invalid,
    isReadOnly = false,
    isEnabled = true,
    validationMessages = listOf(
      PctyTextInputValidationMessage(
        "This field is very long" +
            " and actually very required," +
            " do not forget to fill it.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "Another message.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "One more.",
        PctyTextInputValidation.Valid
      ),
      PctyTextInputValidationMessage(
        "But this was fine.",
        PctyTextInputValidation.Valid
      )
    ),
  )
}

/**
 * Shows the Date type in the Invalid state, so both trailing icons appear.
 */
@Composable
fun PctyTextFieldDatePreview() {
  // The text is passed as a plain string. Nothing in this function parses or checks its format.
  PctyTextField(
    text = "2026-01-22",
    label = "Sample Label",
    onValueChange = {},
    type = PctyTextFieldType.Date,
    validation = PctyTextInputValidation.Invalid,
    isReadOnly = false,
    isEnabled = true,
    validationMessages = listOf(
      PctyTextInputValidationMessage(
        "This field is very long" +
            " and actually very required," +
            " do not forget to fill it.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "Another message.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "One more.",
        PctyTextInputValidation.Valid
      ),
      PctyTextInputValidationMessage(
        "But this was fine.",
        PctyTextInputValidation.Valid
      )
    ),
  )
}

/**
 * Shows the Time type in the Invalid state, so both trailing icons appear.
 */
@Composable
fun PctyTextFieldTimePreview() {
  // As in the other samples, the no-op change handler keeps this text fixed whatever the user
  // types or clears.
  PctyTextField(
    text = "14:15:56",
    label = "Sample Label",
    onValueChange = {},
    type = PctyTextFieldType.Time,
    validation = PctyTextInputValidation.Invalid,
    isReadOnly = false,
    isEnabled = true,
    validationMessages = listOf(
      PctyTextInputValidationMessage(
        "This field is very long" +
            " and actually very required," +
            " do not forget to fill it.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "Another message.",
        PctyTextInputValidation.Invalid
      ),
      PctyTextInputValidationMessage(
        "One more.",
        PctyTextInputValidation.Valid
      ),
      PctyTextInputValidationMessage(
        "But this was fine.",
        PctyTextInputValidation.Valid
      )
    ),
  )
}
