package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.color.legacyBackgroundWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * Custom composable for a feedback note text field, this adds a background to [PctyOutlinedTextField]
 *
 * @param value value of feedback note text field
 * @param onNoteChange on feedback note text field value change
 * @param placeholder text to be displayed when feedback note text field has no text
 * @param style text style to be applied to the input text fields text
 * @param modifier Modifier to be applied to the layout of the text field
 * @param enabled whether text field is enabled or not
 * @param readOnly whether text field is able to be edited or not
 * @param backgroundColor color of the feedback note background
 * @param error error text to be displayed with feedback note
 * @param trailingIcon composable for trailing icon
 * @param maxLines maximum lines feedback note text field can have
 */
@Composable
fun PctyFeedbackNote(
    value: String,
    onNoteChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "",
    style: TextStyle = LocalTextStyle.current,
    readOnly: Boolean = false,
    backgroundColor: Color = legacyBackgroundWhite,
    error: String? = null,
    trailingIcon: @Composable (() -> Unit)? = null,
    maxLines: Int? = null,
    enabled: Boolean = true,
) {
    // The caller's modifier comes first in the chain, so any padding it adds insets the background
    // rather than surrounding it. The background takes the theme's medium shape, and the field
    // always shows at least six lines, whatever maxLines is given.
    PctyOutlinedTextField(
        modifier = modifier
            .background(
                color = backgroundColor,
                shape = MaterialTheme.shapes.medium
            )
            .fillMaxWidth(),
        value = value,
        onValueChange = onNoteChange,
        placeholder = { Text(text = placeholder, style = style) },
        textStyle = style,
        enabled = enabled,
        trailingIcon = trailingIcon,
        isError = error != null,
        supportingText = {
            if (error != null) {
                // The error slot always gets a lambda. When error is null it emits nothing, so the
                // field shows no error text.
                PctyErrorText(error)
            }
        },
        readOnly = readOnly,
        minLines = 6,
        maxLines = maxLines ?: Int.MAX_VALUE,
    )
}

@Preview(showBackground = true)
@Composable
private fun FeedbackNotePreview() {
    LegacyBrivivioTheme {
    }
}
