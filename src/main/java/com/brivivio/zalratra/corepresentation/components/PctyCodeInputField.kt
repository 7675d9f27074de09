/*
 * Renders a numeric verification-code entry as a row of boxes, one per expected digit, backed by a
 * single text field. The caller owns the code string: each edit goes straight to onValueChanged,
 * and the field shows only what is passed back in. Nothing here cuts input to digitCount or
 * filters out non-digit characters. The text field's decoration box draws the digit boxes, and an
 * error line appears below them when isError is set.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyDigitStyle
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyCodeInputField(
    verificationCode: String,
    digitCount: Int,
    isError: Boolean,
    onValueChanged: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    // Remembered so the same requester survives recomposition; PctyAutofocus gets it, and the text
    // field is bound to it through Modifier.focusRequester.
    val focusRequester = remember { FocusRequester() }

    Box(
        modifier = modifier,
        contentAlignment = Alignment.Center
    ) {
        Column {
            PctyAutofocus(focusRequester)

            // The decoration lambda never calls the inner text field, so the raw text is not drawn
            // and the digit boxes are the only visible content, while keyboard input still goes to
            // this field.
            BasicTextField(
                value = verificationCode.toTextFieldValue().text,
                onValueChange = onValueChanged,
                modifier = Modifier.focusRequester(focusRequester),
                keyboardOptions = KeyboardOptions(
                    keyboardType = KeyboardType.Number,
                ),
                decorationBox = {
                    DigitsContainerDecoration(
                        verificationCode = verificationCode,
                        digitCount = digitCount
                    )
                }
            )

            // The message is always the same string resource, whatever caused the error.
            if (isError) {
                PctyErrorText(R.string.verification_screen_error_dialog_title)
            }
        }
    }
}

/**
 * Places a collapsed selection after the last character, so "123" gives a cursor at position 3.
 */
private fun String.toTextFieldValue(): TextFieldValue {
    return TextFieldValue(
        text = this,
        selection = TextRange(this.length)
    )
}

@Composable
private fun DigitsContainerDecoration(
    verificationCode: String,
    digitCount: Int
) {
    Box(
        contentAlignment = Alignment.TopStart
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
            verticalAlignment = Alignment.Top
        ) {
            // One box per position up to digitCount; positions past the code's length stay blank,
            // and characters beyond digitCount get no box.
            for (index in 0 until digitCount) {
                val digit = if (index < verificationCode.length) {
                    verificationCode[index].toString()
                } else {
                    ""
                }
                // The highlighted box is the one holding the last entered character, not the next
                // empty one: with "123" and six boxes, index 2 is active, and once the code is
                // full the final box stays active.
                val isActive =
                    (verificationCode.isEmpty() && index == 0) || // If no verification code is present then we want the active field to be the first field
                            index == verificationCode.length - 1

                // Weight splits the row width equally, and an aspect ratio of 0.75 makes each box
                // taller than it is wide (height = width / 0.75).
                DigitInputField(
                    digit = digit,
                    isActive = isActive,
                    modifier = Modifier
                        .weight(1f)
                        .aspectRatio(0.75f)
                )
            }
        }
    }
}

@Composable
private fun DigitInputField(
    digit: String,
    isActive: Boolean,
    modifier: Modifier = Modifier
) {
    // The caller's weight and aspect ratio are applied first, then the border, then a height bound
    // of 64 to 112 dp.
    Box(
        modifier = modifier
            .border(
                border = BorderStroke(
                    width = borders.weight.default,
                    color = if (isActive) legacyBorderActive else legacyBorderLight
                ),
                shape = RoundedCornerShape(borders.radius.md)
            )
            .heightIn(min = 64.dp, max = 112.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = digit,
            style = legacyDigitStyle
        )
    }
}

// region Previews

@Preview
@Composable
private fun CodeInputPreview() {
    LegacyBrivivioTheme {
        // Three of six digits are filled, so the third box is highlighted and the last three are
        // empty.
        PctyCodeInputField(
            verificationCode = "123",
            digitCount = 6,
            isError = false,
            onValueChanged = {}
        )
    }
}

//endregion
