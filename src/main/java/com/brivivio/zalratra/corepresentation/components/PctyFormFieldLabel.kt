/*
 * Builds form-field labels as styled text: the label in dark or error red, optionally followed by
 * a lighter suffix taken from a string resource. The two public label composables draw a padded
 * Text with the shared label style and delegate to resource-reading helpers, which both hand off
 * to createLabelWithSuffix to assemble the annotated string. The helpers are composable because
 * stringResource can only be read during composition.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.corepresentation.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyFormFieldLabel(
    label: String,
    showRequiredSuffix: Boolean,
    isError: Boolean,
) {
    // The span colors set inside the annotated string take precedence over this color for the text
    // they cover.
    Text(
        text = createFormFieldLabel(
            label,
            showSuffix = showRequiredSuffix,
            isError = isError,
        ),
        modifier = Modifier.padding(bottom = spacing.space_md),
        color = legacyTextDark,
        style = legacyPctyInputFieldLabel,
    )
}

@Composable
fun PctyFormFieldOptionalLabel(
    label: String,
    isError: Boolean,
) {
    // The optional suffix is always requested here, so it shows whenever its resource text is not
    // blank.
    Text(
        text = createFormFieldLabelOptionalSuffix(
            label,
            showSuffix = true,
            isError = isError,
        ),
        modifier = Modifier.padding(bottom = spacing.space_md),
        color = legacyTextDark,
        style = legacyPctyInputFieldLabel,
    )
}

@Composable
fun createFormFieldLabel(
    text: String,
    showSuffix: Boolean,
    isError: Boolean,
) = run {
    // The required suffix appears only when the caller passes showRequiredSuffix as true.
    createLabelWithSuffix(
        text = text,
        suffixText = stringResource(R.string.form_field_required),
        showSuffix = showSuffix,
        isError = isError,
    )
}

@Composable
fun createFormFieldLabelOptionalSuffix(
    text: String,
    showSuffix: Boolean,
    isError: Boolean,
) = run {
    val suffix = stringResource(R.string.form_field_optional)
    createLabelWithSuffix(
        text = text,
        suffixText = suffix,
        showSuffix = showSuffix,
        isError = isError,
    )
}

@Composable
fun createLabelWithSuffix(
    text: String,
    suffixText: String,
    showSuffix: Boolean = !suffixText.isBlank(),
    isError: Boolean = false,
) = buildAnnotatedString {
    withStyle(
        style = SpanStyle(
            color = if (isError) legacyErrorRed else legacyTextDark,
        ),
    ) {
        append(text)
    }
    // The blank check still applies when showSuffix is passed explicitly, so showSuffix true with
    // a suffix of " " appends nothing.
    if (showSuffix && !suffixText.isBlank()) {
        withStyle(style = SpanStyle(color = legacyTextLight)) {
            // The leading space separates the suffix from the label, so label "Name" with suffix
            // "X" reads "Name X".
            append(" $suffixText")
        }
    }
}

@Preview(name = "Required Field")
@Composable
private fun FormFieldLabelRequiredPreview() {
    LegacyBrivivioTheme {
        PctyFormFieldLabel("MY form field", showRequiredSuffix = true, isError = false)
    }
}

@Preview(name = "Optional Field")
@Composable
private fun FormFieldLabelOptionalPreview() {
    LegacyBrivivioTheme {
        PctyFormFieldOptionalLabel("MY form field (optional)", isError = false)
    }
}
