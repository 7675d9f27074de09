/*
 * Draws a verification-code entry as a row of separate boxes on top of a single BasicTextField,
 * with an optional error line underneath. The caller owns the code string. Each edit goes through
 * onValueChange, is cut to `length` characters and is handed back through onOtpChanged. The boxes
 * are then redrawn from the otpCode that the caller passes in next. The composable keeps no state
 * of its own, so nothing changes on screen until the caller feeds the new value back.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderActive
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyDigitStyle
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Default box count, and the most characters kept from any edit when the caller gives no length.
 */
private const val VERIFICATION_CODE_LENGTH = 6

/**
 * The caller must store the value from onOtpChanged and pass it back as otpCode. For example,
 * pasting "1234567" with length 6 reports "123456", and the seventh character is dropped.
 */
@Composable
fun PctyOtpField(
    otpCode: String,
    onOtpChanged: (String) -> Unit,
    modifier: Modifier = Modifier,
    errorMessage: String? = null,
    length: Int = VERIFICATION_CODE_LENGTH,
) {
    Column(
        verticalArrangement = Arrangement.spacedBy(spacing.space_md),
        horizontalAlignment = Alignment.Start,
    ) {
        // The decorationBox never calls its inner text field, so the field's own text and cursor
        // are not drawn. The field still takes keyboard input and focus, and the boxes are the
        // only thing shown.
        BasicTextField(
            value = otpCode,
            onValueChange = { onOtpChanged(it.take(length)) },
            modifier = modifier,
            keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword),
            decorationBox = {
                Row(
                    modifier = Modifier.fillMaxWidth(), // Set max width to fill the parent
                    horizontalArrangement = Arrangement.spacedBy(spacing.space_md),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Draws one box per position, and weight(1f) splits the row width equally
                    // among them. With otpCode "1234" and length 6, boxes 0–3 show digits and
                    // boxes 4–5 are blank.
                    repeat(length) { index ->
                        val char = if (index >= otpCode.length) "" else otpCode[index].toString()
                        // The box right after the last entered digit is the active one
                        val isFocused = index == otpCode.length

                        // Only the active box gets the heaviest border and the active colour. With
                        // "1234", box 4 is active. With a full "123456", the active index would be
                        // 6, which is past the last box, so no box is highlighted.
                        Text(
                            text = char,
                            modifier = Modifier
                                .background(
                                    color = MaterialTheme.colors.surface,
                                    shape = MaterialTheme.shapes.medium,
                                )
                                .border(
                                    width = if (isFocused) {
                                        borders.weight.heaviest
                                    } else {
                                        borders.weight.default
                                    },
                                    color = if (isFocused) {
                                        legacyBorderActive
                                    } else {
                                        legacyBorderInactive
                                    },
                                    shape = MaterialTheme.shapes.medium,
                                )
                                .padding(spacing.space_md)
                                .weight(1f),
                            textAlign = TextAlign.Center,
                            style = legacyDigitStyle,
                        )
                    }
                }
            },
        )

        // The error line appears below the boxes only when a message is given. An empty string
        // still adds a row and the column spacing.
        errorMessage?.let {
            Text(
                text = errorMessage,
                color = legacyErrorRed,
                style = legacyFootnoteRegular,
            )
        }
    }
}

/**
 * The previews show the full, partly filled, empty and error states under the legacy theme.
 */
@Preview
@Composable
private fun PctyOtpFieldFilledPreview() {
    LegacyBrivivioTheme {
        PctyOtpField(
            otpCode = "123456",
            onOtpChanged = {},
        )
    }
}

@Preview
@Composable
private fun PctyOtpFieldPartlyFilledPreview() {
    LegacyBrivivioTheme {
        PctyOtpField(
            otpCode = "1234",
            onOtpChanged = {},
        )
    }
}

@Preview
@Composable
private fun PctyOtpFieldEmptyPreview() {
    LegacyBrivivioTheme {
        PctyOtpField(
            otpCode = "",
            onOtpChanged = {},
        )
    }
}

/**
 * Pairs a partial code with an error so the message and the active box can be checked together.
 */
@Preview
@Composable
private fun PctyOtpFieldErrorPreview() {
    LegacyBrivivioTheme {
        PctyOtpField(
            otpCode = "1234",
            onOtpChanged = {},
            errorMessage = "Invalid field or code is expired. You must request a new code.",
        )
    }
}
