/*
 * Wraps Compose's BasicTextField as a text input that cuts each edit to maxLength, draws the
 * cursor in one solid color, and shows a placeholder under the editable text while the value is
 * empty. The caller owns the text: each trimmed edit goes to onValueChange, and the field shows
 * whatever value the caller passes back on the next composition.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.TextStyle
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlueberry400
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular

@Composable
fun PctyInputTextField(
    value: String,
    modifier: Modifier,
    onValueChange: (String) -> Unit,
    style: TextStyle = legacyBody1Regular.copy(color = legacyTextDark),
    placeholderStyle: TextStyle = legacyBody1Regular.copy(color = legacyTextDisabled),
    placeholder: String = "",
    showPlaceholder: Boolean = true,
    enabled: Boolean = true,
    readOnly: Boolean = false,
    singleLine: Boolean = false,
    maxLines: Int = 1,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    keyboardActions: KeyboardActions = KeyboardActions.Default,
    cursorColor: Color = legacyBlueberry400,
    maxLength: Int = Int.MAX_VALUE
) {
    // The edit keeps only its first maxLength characters, so with maxLength 5 a paste giving
    // "abcdefg" reaches the caller as "abcde".
    BasicTextField(
        value = value,
        onValueChange = {
            val enteredValue = if (it.length > maxLength) it.substring(0 until maxLength) else it
            onValueChange(enteredValue)
        },
        modifier = modifier,
        enabled = enabled,
        readOnly = readOnly,
        textStyle = style,
        keyboardOptions = keyboardOptions,
        keyboardActions = keyboardActions,
        singleLine = singleLine,
        maxLines = maxLines,
        cursorBrush = SolidColor(cursorColor),
        decorationBox = { innerTextField ->
            Box(
                modifier = Modifier.fillMaxWidth(),
                contentAlignment = Alignment.CenterStart
            ) {
                // This tests the caller's value rather than the raw edit, so the placeholder
                // disappears only once the caller passes back non-empty text.
                if (value.isEmpty() && showPlaceholder) {
                    // Only the color and font size are taken from placeholderStyle; its other text
                    // properties are not applied.
                    Text(
                        text = placeholder,
                        color = placeholderStyle.color,
                        fontSize = placeholderStyle.fontSize
                    )
                }

                // This comes after the placeholder in the same Box, so the editable text and
                // cursor are drawn on top of it.
                innerTextField()
            }
        }
    )
}
