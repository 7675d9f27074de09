/*
 * Shows one line of helper text for a text field and replaces it with an error message whenever
 * one is given. Only one of the two strings is drawn at a time. The preview functions render both
 * states inside LegacyBrivivioTheme.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * positiveText is required even when an error is shown, because it is the fallback. color affects
 * only that fallback text.
 */
@Composable
fun PctyTextFieldHelperText(
    positiveText: String,
    modifier: Modifier = Modifier,
    errorText: String? = null,
    color: Color = legacyTextLight
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // isNullOrEmpty treats an empty string like null. For example, errorText = "" still shows
        // positiveText in color, not an empty red line.
        if (!errorText.isNullOrEmpty()) {
            // The error is always drawn in legacyErrorRed, and the color parameter applies only to
            // the positive text.
            Text(
                text = errorText,
                style = TextStyle(color = legacyErrorRed)
            )
        } else {
            Text(
                text = positiveText,
                style = TextStyle(color = color)
            )
        }
    }
}

/**
 * Default state: no errorText is passed, so the preview shows the helper label in legacyTextLight.
 */
@Preview
@Composable
private fun PctyTextFieldHelperTextPreview() = LegacyBrivivioTheme {
    PctyTextFieldHelperText(
        positiveText = stringResource(R.string.helper_text_label)
    )
}

/**
 * Error state: errorText is non-empty, so only the error string appears, in red, and the helper
 * label is hidden.
 */
@Preview
@Composable
private fun PctyTextFieldHelperTextErrorTextPreview() = LegacyBrivivioTheme {
    PctyTextFieldHelperText(
        positiveText = stringResource(R.string.helper_text_label),
        errorText = stringResource(R.string.helper_error_text_label)
    )
}
