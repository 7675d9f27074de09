/*
 * Renders one signature field of an onboarding form as a Compose column: an optional title and
 * subtitle, a tappable image input that shows the drawn signature, an optional typed-name input, a
 * warning when the field is locked by open attachments, and an error label. The caller supplies a
 * SignatureFormFieldUiState, and edits go back out through two callbacks. onClick hands back the
 * whole state when the image input is tapped, and onSignatureTyped passes each typed change.
 * Whether each input accepts edits comes from the state's own methods, which combine the state
 * with the caller's isEditable flag. Three previews render the empty, filled and attachment-locked
 * cases.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.sp
import com.brivivio.zalratra.corepresentation.components.PctyInputSelectWithImage
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyTextFieldHelperText
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed as errorRed
import com.brivivio.zalratra.corepresentation.theme.pctyInputFieldLabel
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.subtitle2ListItem
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight as textLight
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.corepresentation.R as CoreR

@Composable
fun SignatureFormField(
    uiState: SignatureFormFieldUiState,
    isEditable: Boolean,
    onSignatureTyped: (String) -> Unit,
    onClick: (SignatureFormFieldUiState) -> Unit,
    modifier: Modifier = Modifier,
    title: String? = null,
    subtitle: String? = null,
    isTypedSignatureSupported: Boolean = true
) {
    // Read from uiState on every recomposition; it is the key of the remember below, so a new
    // value arriving in the state rebuilds the derived bitmap.
    var signatureValue = uiState.signatureValue
    // The bitmap is re-derived whenever the signature value changes
    val signatureBitmap by remember(signatureValue) { derivedStateOf { uiState.signatureBitmap } }

    // Children are stacked from the top in the order written below, on the theme's surface colour,
    // and the column fills all the space it is given.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = modifier
            .fillMaxSize()
            .background(MaterialTheme.colors.surface)
    ) {
        // Uses the title parameter, not uiState.title, so nothing is drawn unless the caller
        // passes one; the label turns errorRed while uiState.hasError is true and is textDark
        // otherwise.
        title?.let {
            Text(
                text = title,
                style = pctyInputFieldLabel.copy(letterSpacing = 0.15.sp),
                textAlign = TextAlign.Start,
                color = if (uiState.hasError) errorRed else textDark,
                modifier = Modifier.padding(top = MaterialTheme.spacing.m)
            )
        }

        // Unlike the title, the subtitle stays textDark even when the field has an error.
        subtitle?.let {
            Text(
                text = subtitle,
                style = subtitle2ListItem,
                textAlign = TextAlign.Start,
                color = textDark,
                modifier = Modifier.padding(vertical = MaterialTheme.spacing.xs)
            )
        }

        // The display text is always the fixed draw-your-signature prompt, with any bitmap passed
        // alongside it. A tap reports the current uiState so the caller knows which field was
        // tapped.
        PctyInputSelectWithImage(
            displayValue = stringResource(R.string.onboarding_form_signature_draw_your_signature),
            hasError = uiState.hasError,
            imageBitmap = signatureBitmap,
            onClick = { onClick(uiState) },
            leadingIcon = CoreR.drawable.ic_signature,
            modifier = Modifier.padding(MaterialTheme.spacing.xxs),
            bitmapClickable = uiState.isBitmapSignatureEditable(isEditable)
        )

        // Gated only by this parameter, which defaults to true; uiState.isTypedSignatureAllowed is
        // not consulted here.
        if (isTypedSignatureSupported) {
            // The shown text comes from uiState.typedSignature, so a keystroke appears only after
            // the caller feeds it back into the state through onSignatureTyped; input is capped at
            // 40 characters.
            PctyInputText(
                label = createTypedSignatureLabel(),
                value = uiState.typedSignature,
                isEditable = uiState.isTypedSignatureEditable(isEditable),
                hasError = uiState.hasError,
                onValueChange = {
                    signatureValue = it
                    onSignatureTyped(it)
                },
                maxLength = 40,
            )
        }

        // Only the LockedOpenAttachment lock state adds this helper text, which is drawn in
        // textDark rather than the error colour.
        if (uiState.lockState == SignatureLockState.LockedOpenAttachment) {
            PctyTextFieldHelperText(
                text = stringResource(R.string.onboarding_form_field_open_attachments_required_warning),
                modifier = Modifier.padding(top = MaterialTheme.spacing.xxs),
                textStyle = TextStyle(
                    color = textDark
                )
            )
        }

        // Shown whenever fieldError is non-null, whatever the value of hasError.
        uiState.fieldError?.let { error ->
            ErrorLabel(error)
        }
    }
}

/**
 * Must be composable because stringResource needs a composition. It builds two spans: the prompt
 * plus a trailing space in textDark, then the optional marker in textLight.
 */
@Composable
private fun createTypedSignatureLabel() = buildAnnotatedString {
    withStyle(style = SpanStyle(color = textDark)) {
        append(stringResource(R.string.onboarding_form_signature_type_your_name_to_sign))
        append(" ")
    }
    withStyle(style = SpanStyle(color = textLight)) {
        append(stringResource(R.string.onboarding_form_signature_type_your_name_optional))
    }
}

/**
 * No signatureValue is given, so there is no bitmap and no typed text, and the image input shows
 * only its prompt.
 */
@Preview
@Composable
private fun SignatureFormFieldEmptyPreview() = BrivivioTheme {
    SignatureFormField(
        uiState = SignatureFormFieldUiState(
            fieldId = "",
            lockState = SignatureLockState.Editable,
            isTypedSignatureAllowed = true,
            title = "Signature",
            instructions = "Sign in box",
            fieldError = null,
            hasError = false,
        ),
        onSignatureTyped = { },
        isEditable = true,
        modifier = Modifier.padding(MaterialTheme.spacing.xs),
        onClick = { }
    )
}

/**
 * Supplies both bitmap bytes and a typed name; no title argument is passed, so no title text is
 * drawn even though uiState has one.
 */
@Preview
@Composable
private fun SignatureFormFieldFilledPreview() = BrivivioTheme {
    SignatureFormField(
        uiState = SignatureFormFieldUiState(
            fieldId = "",
            lockState = SignatureLockState.Editable,
            isTypedSignatureAllowed = true,
            title = "",
            instructions = "",
            fieldError = null,
            hasError = false,
            signatureValue = SignatureValue(
                signatureBytes = ZalraTraApplication.signatureBitmapBytes,
                typedSignature = "Richard Hendricks"
            )
        ),
        onSignatureTyped = { },
        isEditable = true,
        modifier = Modifier.padding(MaterialTheme.spacing.xs),
        onClick = { }
    )
}

/**
 * The LockedOpenAttachment state adds the open-attachments warning under the inputs, and here only
 * a drawn signature is supplied.
 */
@Preview
@Composable
private fun SignatureFormFieldOpenAttachmentsDisabledPreview() = BrivivioTheme {
    SignatureFormField(
        uiState = SignatureFormFieldUiState(
            fieldId = "",
            lockState = SignatureLockState.LockedOpenAttachment,
            isTypedSignatureAllowed = true,
            title = "Signature",
            instructions = "",
            fieldError = null,
            hasError = false,
            signatureValue = SignatureValue(signatureBytes = ZalraTraApplication.signatureBitmapBytes)
        ),
        onSignatureTyped = { },
        isEditable = true,
        modifier = Modifier.padding(MaterialTheme.spacing.xs),
        onClick = { }
    )
}
