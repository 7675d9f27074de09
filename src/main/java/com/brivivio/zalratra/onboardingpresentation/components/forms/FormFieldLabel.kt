/*
 * Builds the label text shown above onboarding form inputs. The label turns red when there is an
 * error, and a lighter suffix string can be added after it. FormFieldLabel shows the result of
 * createFormFieldLabel in a padded Text. Both suffix builders hand off to createLabelWithSuffix,
 * differing only in the string resource they pass and whether the suffix shows for required or for
 * non-required fields. Because createLabelWithSuffix reads a string resource, every builder is
 * composable and must run during composition.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle

import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed as errorRed
import com.brivivio.zalratra.corepresentation.theme.pctyInputFieldLabel
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as textLight
import com.brivivio.zalratra.onboardingpresentation.R

@Composable
fun FormFieldLabel(
    label: String,
    isRequired: Boolean,
    hasError: Boolean,
) {
    // The span colours inside the annotated string take precedence over color = textDark, so the
    // red error colour and the light suffix still show.
    Text(
        text = createFormFieldLabel(
            text = label,
            isRequired = isRequired,
            hasError = hasError,
        ),
        modifier = Modifier.padding(bottom = MaterialTheme.spacing.xs),
        color = textDark,
        style = pctyInputFieldLabel,
    )
}

@Composable
fun createFormFieldLabel(text: String, isRequired: Boolean, hasError: Boolean): AnnotatedString {
    return createLabelWithSuffix(
        text = text,
        suffix = R.string.onboarding_emergency_contacts_field_required,
        showSuffix = isRequired,
        hasError = hasError,
    )
}

@Composable
fun createFormFieldLabelOptionalSuffix(
    text: String,
    isRequired: Boolean,
    hasError: Boolean
): AnnotatedString {
    // isRequired is inverted here, so the optional suffix appears only for fields that are not
    // required.
    return createLabelWithSuffix(
        text = text,
        suffix = R.string.onboarding_emergency_contacts_field_optional,
        showSuffix = !isRequired,
        hasError = hasError,
    )
}

@Composable
fun createLabelWithSuffix(
    text: String,
    @StringRes suffix: Int,
    showSuffix: Boolean,
    hasError: Boolean
): AnnotatedString {
    val suffixText = stringResource(suffix)
    return buildAnnotatedString {
        withStyle(
            style = SpanStyle(
                color = if (hasError) errorRed else textDark,
            )
        ) {
            // The label colour follows hasError, while the suffix below always stays textLight,
            // even when hasError is true.
            append(text)
        }

        if (showSuffix) {
            withStyle(style = SpanStyle(color = textLight)) {
                // The leading space keeps the suffix apart from the label, so "Name" becomes "Name
                // " followed by the resolved suffix text.
                append(" " + suffixText)
            }
        }
    }
}
