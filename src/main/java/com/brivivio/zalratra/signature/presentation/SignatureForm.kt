/*
 * Renders a signature entry card in Jetpack Compose. It shows an optional label and subtitle, a
 * cell that displays the drawn signature bitmap and starts drawing through a callback, and an
 * optional typed-name field. Below those come a lock warning, an error line, a fixed disclaimer
 * and, when present, the details of an earlier signature. SignatureForm keeps no editable state of
 * its own: typing, draw clicks and focus changes all leave through its three callbacks, and the
 * card only reflects whatever SignatureFormUiState is passed in next. The private helpers build
 * the styled labels, the disclaimer and the metadata block, and three previews show the empty,
 * typed and attachment-locked states.
 */
package com.brivivio.zalratra.signature.presentation

import android.graphics.Bitmap
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.AsyncImage
import coil3.request.ImageRequest
import com.brivivio.zalratra.corepresentation.components.PctyInputSelectWithImage
import com.brivivio.zalratra.corepresentation.components.PctyInputText
import com.brivivio.zalratra.corepresentation.components.PctyTextFieldHelperText
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.R as DesignSystemR
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite100
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyFootnoteRegular
import com.brivivio.zalratra.designsystem.legacy.theme.legacyPctyInputFieldLabel
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTitle1Regular
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.signature.R

/**
 * isRequired is only used to add the required suffix to the label. showTypedSignatureInput hides
 * the typed field entirely when false. Whether each input is enabled is left to uiState, given
 * isEditable.
 */
@Composable
@Suppress("LongParameterList", "MagicNumber", "LongMethod")
fun SignatureForm(
    uiState: SignatureFormUiState,
    isEditable: Boolean,
    isRequired: Boolean,
    onSignatureTyped: (String) -> Unit,
    onDrawSignatureInputClick: () -> Unit,
    onTypedSignatureFocusChanged: (FocusState) -> Unit,
    modifier: Modifier = Modifier,
    label: String? = null,
    subtitle: String? = null,
    showTypedSignatureInput: Boolean = true,
) {
    // The signature value taken from uiState serves as the remember key below. Reassigning this
    // local in onValueChange does not change what uiState shows.
    var signatureValue = uiState.signatureValue
    // The derived state is rebuilt only when signatureValue differs from the previous composition.
    // Its lambda reads signatureBitmap from the uiState instance captured when that key last
    // changed.
    val bitmapSignature by remember(signatureValue) {
        derivedStateOf { uiState.signatureBitmap }
    }

    // Modifier order matters here. The top padding sits outside the border, so the border starts
    // below it. The horizontal padding and the surface background are applied inside the border,
    // so content is inset from both side edges.
    Column(
        modifier = modifier
            .fillMaxSize()
            .padding(top = spacing.space_xl)
            .border(
                width = borders.weight.default,
                color = legacyBorderLight,
                shape = MaterialTheme.shapes.large,
            )
            .padding(horizontal = spacing.space_xl)
            .testTag(SignatureTestIds.signatureFormContainer)
            .background(color = MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The required suffix is part of the label text, so with a null label the isRequired flag
        // has no visible effect.
        if (label != null) {
            Text(
                text = createRequiredSignatureLabel(label = label, isRequired = isRequired),
                modifier = Modifier.padding(top = spacing.space_xl),
                color = if (uiState.isError) legacyErrorRed else legacyTextDark,
                textAlign = TextAlign.Start,
                style = legacyPctyInputFieldLabel.copy(letterSpacing = 0.15.sp),
            )
        }

        if (subtitle != null) {
            Text(
                text = subtitle,
                modifier = Modifier.padding(vertical = spacing.space_md),
                color = legacyTextDark,
                textAlign = TextAlign.Start,
                style = legacySubtitle2ListItem,
            )
        }

        // The cell shows the remembered bitmap, and a click only calls onDrawSignatureInputClick.
        // Any new drawing must come back through uiState to appear.
        PctyInputSelectWithImage(
            label = stringResource(id = R.string.signature_draw_signature_label),
            onClick = onDrawSignatureInputClick,
            modifier = Modifier.testTag(SignatureTestIds.drawSignatureSelect),
            cellModifier = Modifier.padding(all = spacing.space_xs),
            bitmap = bitmapSignature,
            iconRes = DesignSystemR.drawable.ic_signature,
            enabled = uiState.isBitmapSignatureEditable(isFormEditable = isEditable),
        )

        // The field shows uiState.typedSignature rather than its own buffer, so typed text appears
        // only once the caller's new state includes it. Input is capped at
        // MAX_TYPED_SIGNATURE_CHARS, and focus changes go straight to the caller.
        if (showTypedSignatureInput) {
            PctyInputText(
                label = createTypedSignatureLabel().text,
                text = uiState.typedSignature,
                onValueChange = {
                    signatureValue = it
                    onSignatureTyped(it)
                },
                modifier = Modifier.testTag(SignatureTestIds.typeSignatureInput),
                isEnabled = uiState.isTypedSignatureEditable(isFormEditable = isEditable),
                maxLength = MAX_TYPED_SIGNATURE_CHARS,
                onFocus = onTypedSignatureFocusChanged,
            )
        }

        // The warning appears only for the LockedOpenAttachment lock state; any other lock state
        // shows nothing here.
        if (uiState.lockState == SignatureLockState.LockedOpenAttachment) {
            PctyTextFieldHelperText(
                positiveText = stringResource(id = R.string.signature_open_attachments_required_warning),
                modifier = Modifier.padding(top = spacing.space_xs),
                color = legacyTextDark,
            )
        }

        // The error message is passed as the error text with empty main text. It appears only
        // when errorText is non-null.
        uiState.errorText?.let {
            PctyTextFieldHelperText(
                positiveText = "",
                modifier = Modifier
                    .testTag(SignatureTestIds.errorText)
                    .padding(top = spacing.space_xs),
                errorText = it.asString(),
            )
        }

        // The disclaimer is shown in every state, including read-only and error states.
        ElectronicSignatureDisclaimer()

        // The earlier signature's details are emitted directly into this Column, so they stack
        // below the disclaimer.
        uiState.originalSignatureMetadata?.let { SignatureMetadata(signatureMetadata = it) }
    }
}

/**
 * Builds the label for the typed-name field. For example, it yields the type-your-name string plus
 * a space in the dark colour, followed by the optional string in the light colour.
 */
@Composable
private fun createTypedSignatureLabel(): AnnotatedString = buildAnnotatedString {
    withStyle(style = SpanStyle(color = legacyTextDark)) {
        append(stringResource(id = R.string.signature_type_your_name_to_sign))
        append(" ")
    }
    withStyle(style = SpanStyle(color = legacyTextLight)) {
        append(stringResource(id = R.string.signature_field_optional))
    }
}

/**
 * Produces the label in the dark colour, plus a space and the required string in the light colour
 * when isRequired is true. For example, "Employee Signature" with isRequired true becomes
 * "Employee Signature" followed by the light required suffix. With isRequired false the label is
 * left unchanged.
 */
@Composable
private fun createRequiredSignatureLabel(
    label: String,
    isRequired: Boolean,
): AnnotatedString = buildAnnotatedString {
    withStyle(style = SpanStyle(color = legacyTextDark)) {
        append(label)
    }
    if (isRequired) {
        withStyle(style = SpanStyle(color = legacyTextLight)) {
            append(" ")
            append(stringResource(id = R.string.signature_field_required))
        }
    }
}

@Composable
private fun ElectronicSignatureDisclaimer() {
    // The vertical padding is applied before the grey background, so it acts as a margin around
    // the box. The second padding lies inside the background, so the text sits space_xl in from
    // every edge of the grey area.
    val electronicSignatureDisclaimerModifier = Modifier
        .testTag(SignatureTestIds.disclaimerText)
        .padding(vertical = spacing.space_xl)
        .background(legacyGraphite100)
        .padding(all = spacing.space_xl)

    Text(
        text = stringResource(id = R.string.signature_electronic_signature_disclaimer),
        modifier = electronicSignatureDisclaimerModifier,
        color = legacyTextDark,
        textAlign = TextAlign.Start,
        style = legacyFootnoteRegular.copy(
            fontSize = 12.sp,
            lineHeight = 20.sp,
        ),
    )
}

/**
 * Lists an earlier signature's details top to bottom: the drawn image, the typed name, the
 * signed-by line, the IP address, the time and the date, then a trailing spacer. Each null field
 * is skipped without leaving a gap, apart from the spacer, which always appears.
 */
@Composable
private fun SignatureMetadata(
    signatureMetadata: SignatureMetadata,
) {
    val context = LocalContext.current
    // Keyed on signatureMetadata.signature, so the bitmap is read again when that signature
    // changes.
    val bitmapSignature by remember(signatureMetadata.signature) {
        derivedStateOf { signatureMetadata.signatureBitmap }
    }

    bitmapSignature?.let {
        AsyncImage(
            model = remember(it) {
                // The request is remembered per bitmap, so it is not rebuilt on each
                // recomposition. Its memory cache key is the bitmap's hash code turned into a
                // string, and the image is capped at 36dp high.
                ImageRequest.Builder(context)
                    .memoryCacheKey(it.hashCode().toString())
                    .data(it)
                    .build()
            },
            contentDescription = null,
            modifier = Modifier.height(36.dp),
        )
    }
    signatureMetadata.typedSignature?.let {
        Text(
            text = it,
            style = legacyTitle1Regular,
        )
    }
    signatureMetadata.acknowledgedBy?.let {
        // acknowledgedBy is inserted into the signed-by format string rather than shown raw.
        MetadataTextField(text = stringResource(id = R.string.signature_metadata_signed_by, it))
    }
    signatureMetadata.ipAddress?.let {
        MetadataTextField(text = it)
    }
    signatureMetadata.formattedTime?.let {
        MetadataTextField(text = it)
    }
    signatureMetadata.formattedDate?.let {
        MetadataTextField(text = it)
    }
    // The spacer is added even when every metadata field is null.
    Spacer(
        modifier = Modifier.height(spacing.space_xl),
    )
}

@Composable
private fun MetadataTextField(
    text: String,
) {
    // Every metadata line uses the same light footnote style.
    Text(
        text = text,
        color = legacyTextLight,
        style = legacyFootnoteRegular,
    )
}

/**
 * Previews an editable, required form in the Empty state with a label and no earlier signature.
 */
@Preview(showSystemUi = true)
@Composable
private fun SignatureFormEmptyPreview() {
    LegacyBrivivioTheme {
        var signatureText by remember { mutableStateOf("") }
        val emptyTestFormUiState = SignatureFormUiState.Empty(originalSignatureMetadata = null)
        SignatureForm(
            uiState = emptyTestFormUiState,
            onSignatureTyped = {
                signatureText = it
            },
            onDrawSignatureInputClick = {},
            onTypedSignatureFocusChanged = {},
            isEditable = true,
            isRequired = true,
            label = "Employee Signature",
        )
    }
}

/**
 * Previews the Present state with a typed signature. The draw click only sets local preview state,
 * which is not passed into the form.
 */
@Preview(showSystemUi = true)
@Composable
private fun SignatureFormFilledPreview() {
    LegacyBrivivioTheme {
        var signatureBitmap by remember { mutableStateOf<Bitmap?>(null) }
        var signatureText by remember { mutableStateOf("Sam Example") }
        SignatureForm(
            uiState = SignatureFormUiState.Present(
                signature = SignatureUi.Typed(signatureText),
                acknowledgement = null,
                originalSignatureMetadata = null,
            ),
            onSignatureTyped = {},
            onDrawSignatureInputClick = {
                signatureBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            },
            onTypedSignatureFocusChanged = {},
            isEditable = true,
            isRequired = true,
            label = "Supervisor Signature",
        )
    }
}

/**
 * Previews the attachment-locked Empty state with a subtitle and no typed field. This shows the
 * open-attachments warning inside a card limited to 500dp high.
 */
@Preview(showSystemUi = true)
@Composable
private fun SignatureFormOpenAttachmentsDisabledPreview() {
    LegacyBrivivioTheme {
        var signatureBitmap by remember { mutableStateOf<Bitmap?>(null) }
        var signatureText by remember { mutableStateOf("Sam Example") }

        SignatureForm(
            uiState = SignatureFormUiState.Empty(
                originalSignatureMetadata = null,
                lockState = SignatureLockState.LockedOpenAttachment,
            ),
            onSignatureTyped = {
                signatureText = it
            },
            onDrawSignatureInputClick = {
                signatureBitmap = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888)
            },
            onTypedSignatureFocusChanged = {},
            isEditable = true,
            isRequired = true,
            label = "Acknowledgement Signature",
            subtitle = "Attestation statement: I have reviewed and read the information provided " +
                "in the attachments and understand the contents described.",
            showTypedSignatureInput = false,
            modifier = Modifier.height(500.dp),
        )
    }
}
