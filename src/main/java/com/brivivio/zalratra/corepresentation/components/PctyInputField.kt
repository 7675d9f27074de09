/*
 * Renders an outlined text input made of three stacked parts: an optional label, a BasicTextField
 * inside Material's outlined decoration, and a bottom row. The caller owns the text. Every edit
 * goes through an optional maxLength cut before it reaches onValueChange. The only local state is
 * whether the field has focus. The error look appears only when isError is true and the field is
 * not focused. That one flag sets the label colour, the cursor colour, the decoration's error
 * state and the border thickness. It also decides whether the bottom row shows the caller's
 * supporting text or a character counter. The counter appears only when maxLength is set.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.animation.AnimatedContent
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextFieldColors
import androidx.compose.material.TextFieldDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.takeOrElse
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.input.VisualTransformation
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue1000
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextMidtonesBlack
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Deprecated("Use PctyInputTextArea or PctyInputText(TBD) instead")
@Composable
fun PctyOutlinedTextField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    textFieldModifier: Modifier = Modifier.fillMaxWidth(),
    label: String = "",
    labelStyle: TextStyle = legacyPctyInputFieldLabel,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    placeholder: @Composable (() -> Unit)? = null,
    leadingIcon: @Composable (() -> Unit)? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    supportingText: @Composable (() -> Unit) = {},
    isError: Boolean = false,
    visualTransformation: VisualTransformation = VisualTransformation.None,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    singleLine: Boolean = false,
    maxLines: Int = Int.MAX_VALUE,
    minLines: Int = 1,
    interactionSource: MutableInteractionSource = remember { MutableInteractionSource() },
    shape: Shape =
        MaterialTheme.shapes.medium,
    colors: TextFieldColors = TextFieldDefaults.outlinedTextFieldColors(
        focusedBorderColor = legacyBlue1000,
        unfocusedBorderColor = legacyBorderMedium,
    ),
    textStyle: TextStyle = LocalTextStyle.current,
    maxLength: Int? = null,
    onFocusChange: (Boolean) -> Unit = {},
) {
    // The wrapper is remembered by maxLength and onValueChange, so it is rebuilt only when one of
    // those changes. Input over the limit is cut, not refused: with maxLength 5, pasting "abcdefg"
    // sends "abcde". maxLength must not be negative, because take throws for negative counts.
    val limitedOnValueChange = remember(maxLength, onValueChange) {
        if (maxLength == null) {
            // With no limit, the caller's own callback is passed straight through and no extra
            // lambda is made.
            onValueChange
        } else {
            { input: String -> onValueChange(input.take(maxLength)) }
        }
    }

    // The error state is only shown while the field is not focused.
    var isFocused by remember { mutableStateOf(false) }
    // For example, with isError true while the user types, this is false and the field looks
    // normal. When focus leaves, it becomes true and every error style comes back.
    val showErrorExternal = isError && !isFocused

    // mergeDescendants = true makes the label, the field and the bottom row one accessibility
    // node.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .semantics(mergeDescendants = true) {},
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Input-field label displayed on top
        if (label.isNotBlank()) {
            // The label turns red only under the same focus-aware error rule as the border.
            Text(
                text = label,
                style = labelStyle.copy(
                    color = if (showErrorExternal) legacyErrorRed else legacyTextMidtonesBlack,
                ),
            )
        }

        // The spacer is added even when the label is blank, so the gap above the field is always
        // there.
        Spacer(modifier = Modifier.height(spacing.space_md))

        // If color is not provided via the text style, use the colors' text color as a default
        val textColor = textStyle.color.takeOrElse {
            // This runs only when textStyle has an Unspecified colour. The colour then comes from
            // the enabled or disabled text colour in colors.
            colors.textColor(enabled).value
        }
        // Copying with the chosen colour means the colour always set here overrides the one from
        // textStyle.
        val mergedTextStyle = textStyle.copy(color = textColor)

        // The cursor gets the error colour only when the external error is showing. While the
        // field has focus the flag is false, so the cursor uses the normal colour then.
        val cursorColor = colors.cursorColor(showErrorExternal)

        // value is passed through as given. Only edits go through the length-limited callback, so
        // text already longer than maxLength stays until the user edits it.
        BasicTextField(
            value = value,
            onValueChange = limitedOnValueChange,
            modifier =
            textFieldModifier
                .background(colors.backgroundColor(enabled).value, shape)
                .defaultMinSize(
                    minWidth = TextFieldDefaults.MinWidth,
                    minHeight = TextFieldDefaults.MinHeight,
                )
                .onFocusChanged { focusState ->
                    isFocused = focusState.isFocused
                    // The local flag is set before the caller is told, so the error look and
                    // onFocusChange both react to the same focus change.
                    onFocusChange(focusState.isFocused)
                }
                .semantics(mergeDescendants = false) {
                    // This sets the field's contentDescription to the label text.
                    contentDescription = label // Announces label once for TalkBack.
                },
            enabled = enabled,
            readOnly = readOnly,
            textStyle = mergedTextStyle,
            cursorBrush = SolidColor(cursorColor.value),
            visualTransformation = visualTransformation,
            keyboardOptions = keyboardOptions,
            keyboardActions = keyboardActions,
            interactionSource = interactionSource,
            singleLine = singleLine,
            maxLines = maxLines,
            minLines = minLines,
            decorationBox =
            @Composable { innerTextField ->
                TextFieldDefaults.OutlinedTextFieldDecorationBox(
                    value = value,
                    innerTextField = innerTextField,
                    enabled = enabled,
                    singleLine = singleLine,
                    visualTransformation = visualTransformation,
                    interactionSource = interactionSource,
                    isError = showErrorExternal,
                    placeholder = placeholder,
                    leadingIcon = leadingIcon,
                    trailingIcon = trailingIcon,
                    colors = colors,
                    border = {
                        TextFieldDefaults.BorderBox(
                            enabled = enabled,
                            isError = showErrorExternal,
                            interactionSource = interactionSource,
                            colors = colors,
                            shape = shape,
                            unfocusedBorderThickness =
                            if (showErrorExternal) {
                                // When the error shows, the unfocused border uses the thicker
                                // focused thickness, so the error outline stands out. Because the
                                // error shows only without focus, this branch is the one that
                                // matters in that state.
                                TextFieldDefaults.FocusedBorderThickness
                            } else {
                                // Without an error, the normal thin border is drawn while
                                // unfocused. The decoration box still switches to the focused
                                // thickness on focus.
                                TextFieldDefaults.UnfocusedBorderThickness
                            },
                        )
                    },
                )
            },
        )

        // Helper text & character-counter.
        AnimatedContent(
            targetState = showErrorExternal,
            modifier = Modifier
                .padding(top = 6.dp)
                .fillMaxWidth(),
            label = "characterCounterAnimatedContent",
        ) { showError ->
            if (showError) {
                // Show the provided supporting text when in error state.
                supportingText()
            } else if (maxLength != null) {
                // Show counter when not in error (and for every keystroke).
                CharacterCounter(
                    length = value.length,
                    maxLength = maxLength,
                    textAlign = TextAlign.End,
                )
            }
        }
    }
}

/**
 * Preview that draws a background, for the default field look.
 */
@Preview(showBackground = true)
@Composable
private fun PctyOutlinedTextFieldPreview() {
    // Preview content goes inside LegacyBrivivioTheme so it renders under the legacy theme.
    LegacyBrivivioTheme {
    }
}

/**
 * Preview for the error look, shown with a background.
 */
@Preview(showBackground = true)
@Composable
private fun PctyErrorOutlinedTextFieldPreview() {
    // Uses the same legacy theme wrapper as the default preview.
    LegacyBrivivioTheme {
    }
}

/**
 * Preview for the character counter row.
 */
@Preview(showBackground = true)
@Composable
private fun CharacterCounterPreview() {
    // Uses the same legacy theme wrapper as the other previews.
    LegacyBrivivioTheme {
    }
}
