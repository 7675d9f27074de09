package com.brivivio.zalratra.designsystem.zest.components.inputs.text.base

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.collectIsFocusedAsState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.VisualTransformation
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidation
import com.brivivio.zalratra.designsystem.zest.components.inputs.text.PctyTextInputValidationMessage
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * This is the maximum number of validation messages placed side by side in one row.
 */
private const val VALIDATION_MESSAGES_COUNT_IN_ROW = 2

/**
 * Base composable for text input fields that handle both single-line and multi-line inputs.
 *
 * This composable provides the core functionality for text input elements, managing state,
 * validation, and displaying the appropriate UI elements like labels, validation messages, icons,
 * and character counters.
 *
 * ## Features
 * - Supports both single-line and multi-line text fields.
 * - Manages focus and disabled states.
 * - Displays label, placeholder, leading icon, and trailing icon.
 * - Shows a character counter if `maxLength` is set and the input is enabled.
 * - Renders validation messages.
 *
 * @param inputType The type of the input, which determines its appearance (e.g., single-line or multi-line).
 * @param text The current text value of the input.
 * @param onValueChange Callback invoked when the text value changes.
 * @param label The text for the standard top label.
 * @param validation The [PctyTextInputValidation] state of the text input.
 * @param disabled If `true`, the text input is disabled.
 * @param keyboardOptions Options for the soft keyboard (e.g., action, capitalization).
 * @param keyboardActions A handler for keyboard actions (e.g., `onDone`, `onNext`).
 * @param required If `true` and the input is enabled, a required indicator is shown next to the main label.
 * @param validationMessages A list of [PctyTextInputValidationMessage] instances to be displayed.
 * @param maxLength The maximum number of characters shown in the character counter. If set, the counter is displayed.
 * @param placeholder The placeholder value of the text input.
 * @param leadingIcon A composable for an optional icon at the beginning of the text input.
 * @param trailingIcon A composable for an optional icon at the end of the text input.
 * @param modifier [Modifier] for the text input.
 * @param visualTransformation a visual transformation for inputted text.
 */
@Composable
fun PctyBaseTextInput(
  inputType: PctyBaseTextInputType,
  text: String,
  onValueChange: (String) -> Unit,
  label: String,
  validation: PctyTextInputValidation,
  disabled: Boolean,
  keyboardOptions: KeyboardOptions,
  keyboardActions: KeyboardActions,
  required: Boolean,
  validationMessages: List<PctyTextInputValidationMessage>,
  maxLength: Int?,
  placeholder: String?,
  leadingIcon: (@Composable () -> Unit)?,
  trailingIcon: (@Composable () -> Unit)?,
  modifier: Modifier,
  visualTransformation: VisualTransformation = VisualTransformation.None
) {
  // This source is handed to BasicTextField below, so focus changes there flow back into `focused`
  // and drive the border width and color.
  val focusInteraction = remember { MutableInteractionSource() }
  val focused by focusInteraction.collectIsFocusedAsState()

  Column(
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
    modifier = modifier
  ) {
    TopContent(
      label = label,
      required = required,
      disabled = disabled,
      text = text,
      maxLength = maxLength,
      modifier = Modifier.padding(bottom = spacing.space_xs)
    )

    // Any validation state other than None keeps the heaviest border even when unfocused; only an
    // unvalidated, unfocused field uses the default weight.
    val borderWidth = remember(focused, validation) {
      if (validation == PctyTextInputValidation.None && !focused) {
        borders.weight.default
      } else {
        borders.weight.heaviest
      }
    }

    BasicTextField(
      value = text,
      onValueChange = onValueChange,
      modifier = Modifier
        .heightIn(min = inputType.minimalHeight)
        .background(
          color = if (disabled) {
            colors.background.disabled
          } else {
            colors.background.primary
          },
          shape = RoundedCornerShape(PctyTextInputDefaults.textFieldShapeRadius)
        )
        .border(
          width = borderWidth,
          color = if (disabled) {
            // The disabled state overrides any validation color, so a disabled field never shows
            // error or success borders.
            colors.border.disabled
          } else {
            validation.getBorderColor(focused)
          },
          shape = RoundedCornerShape(borders.radius.md)
        ),
      enabled = !disabled,
      textStyle = typography.body.base.copy(
        color = if (disabled) {
          colors.text.disabled
        } else {
          colors.text.primary
        }
      ),
      keyboardOptions = keyboardOptions,
      keyboardActions = keyboardActions,
      visualTransformation = visualTransformation,
      interactionSource = focusInteraction,
      cursorBrush = SolidColor(colors.border.brand),
      decorationBox = {
        DecorationBox(
          type = inputType,
          disabled = disabled,
          text = text,
          placeholder = placeholder,
          leadingIcon = leadingIcon,
          trailingIcon = trailingIcon,
          innerTextField = it
        )
      }
    )

    // This checks the unfiltered list, so a list holding only blank messages still adds the column
    // and its top padding, with no rows inside.
    if (validationMessages.isNotEmpty()) {
      ValidationMessages(
        messages = validationMessages,
        disabled = disabled,
        modifier = Modifier.padding(top = spacing.space_xxs)
      )
    }
  }
}

@Composable
private fun TopContent(
  label: String,
  required: Boolean,
  disabled: Boolean,
  text: String,
  maxLength: Int?,
  modifier: Modifier = Modifier
) {
  Row(
    verticalAlignment = Alignment.Top,
    horizontalArrangement = Arrangement.Start,
    modifier = modifier
  ) {
    // The label takes the remaining width, so the counter stays pinned to the end of the row.
    Label(
      text = label,
      required = required,
      disabled = disabled,
      modifier = Modifier.weight(1f)
    )
    // The counter only displays the length and does not cap it, because onValueChange is passed
    // through unchanged. Twelve characters with a maxLength of 10 shows "12/10". The counter is
    // hidden while disabled.
    if (!disabled && maxLength != null) {
      Text(
        text = "${text.length}/$maxLength",
        color = colors.text.secondary,
        style = typography.label.small
      )
    }
  }
}

@Composable
private fun Label(text: String, required: Boolean, disabled: Boolean, modifier: Modifier = Modifier) {
  Row(
    verticalAlignment = Alignment.CenterVertically,
    horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
    modifier = modifier
  ) {
    Text(
      text = text,
      color = if (disabled) {
        colors.text.disabled
      } else {
        colors.text.primary
      },
      style = typography.label.smallStrong
    )
    // The required indicator is hidden while disabled, matching the counter.
    if (!disabled && required) {
      Text(
        text = stringResource(R.string.design_system_text_area_required),
        color = colors.text.secondary,
        style = typography.label.small
      )
    }
  }
}

@Composable
private fun ValidationMessages(
  messages: List<PctyTextInputValidationMessage>,
  disabled: Boolean,
  modifier: Modifier = Modifier
) {
  // Blank messages are dropped before chunking, so every row holds at most two visible messages.
  // For example, five messages with one blank become four, laid out as two rows of two.
  val messagesChunked = messages
    .filter { it.message.isNotBlank() }
    .chunked(VALIDATION_MESSAGES_COUNT_IN_ROW)

  Column(
    verticalArrangement = Arrangement.spacedBy(spacing.space_xxs),
    horizontalAlignment = Alignment.Start,
    modifier = modifier
  ) {
    messagesChunked.forEach { chunked ->
      Row(
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xxs),
        verticalAlignment = Alignment.Top,
        modifier = Modifier.fillMaxWidth()
      ) {
        // Each message takes an equal share of the row. A lone message in the last chunk, as with
        // three messages, spans the full width.
        chunked.forEach { message ->
          Row(
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
            modifier = Modifier.weight(1f)
          ) {
            PctyIcon(
              icon = message.validation.icon,
              size = PctyIconSize.Sm,
              color = if (disabled) {
                colors.content.disabled
              } else {
                message.validation.iconColor
              },
              modifier = Modifier.align(Alignment.Top)
            )
            Text(
              text = message.message,
              color = if (disabled) {
                colors.text.disabled
              } else {
                message.validation.textColor
              },
              style = typography.body.xSmall
            )
          }
        }
      }
    }
  }
}

@Composable
private fun DecorationBox(
  type: PctyBaseTextInputType,
  text: String,
  disabled: Boolean,
  placeholder: String?,
  leadingIcon: @Composable (() -> Unit)?,
  trailingIcon: @Composable (() -> Unit)?,
  innerTextField: @Composable () -> Unit
) {
  Row(
    verticalAlignment = type.decorationBoxAlignment,
    horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
    modifier = Modifier
      .then(
        if (type == PctyBaseTextInputType.TextArea) {
          Modifier.padding(vertical = spacing.space_lg)
        } else {
          Modifier
        }
      )
      .padding(end = spacing.space_lg)
      .fillMaxWidth()
  ) {
    if (leadingIcon != null) {
      leadingIcon()
    } else {
      // Without a leading icon, this spacer keeps the text inset from the start edge. The total
      // inset is space_xs plus the space_md gap from spacedBy.
      Spacer(modifier = Modifier.width(spacing.space_xs))
    }

    Box(
      modifier = Modifier.weight(1f),
      contentAlignment = Alignment.TopStart
    ) {
      // The placeholder is drawn first in the same Box, so the text field renders on top of it. It
      // disappears as soon as any character is entered, including whitespace.
      if (text.isEmpty() && !placeholder.isNullOrEmpty()) {
        Text(
          text = placeholder,
          color = if (disabled) {
            colors.text.disabled
          } else {
            colors.text.quaternary
          },
          style = typography.body.small
        )
      }
      // BasicTextField requires the decoration box to call innerTextField exactly once. Skipping
      // it removes the editable text.
      innerTextField()
    }

    // The trailing icon is hidden while disabled, whereas a leading icon is always shown.
    if (!disabled && trailingIcon != null) {
      trailingIcon()
    }
  }
}
