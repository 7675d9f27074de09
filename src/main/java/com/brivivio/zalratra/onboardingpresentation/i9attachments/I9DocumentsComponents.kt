/*
 * Builds the Compose pieces of the I9 document upload screen: header and guidance texts, the
 * supporting documents section title, a blur toggle and the document preview. DocumentImage is
 * where a preview starts. It branches on I9DocumentState and, for a loaded file, on its
 * FileSource, sending PDFs to PdfDocumentImage and images or URLs to PhotoDocumentImage. Both
 * preview paths take a placeholder slot from the caller and the same isImageBlurred flag. The
 * caller holds the blur state and flips it from BlurActionIcon's callback.
 */
package com.brivivio.zalratra.onboardingpresentation.i9attachments

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyBlurredAsyncImage
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.pdf.PctyPdfImageThumbnail
import com.brivivio.zalratra.corepresentation.pdf.PdfUri
import com.brivivio.zalratra.designsystem.legacy.color.legacyFiftyFiveBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody2Regular
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle1ListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacySubtitle2ListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyTypography
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.onboardingpresentation.R
import com.brivivio.zalratra.onboardingpresentation.uimodels.FileSource
import com.brivivio.zalratra.onboardingpresentation.uimodels.I9DocumentState

/**
 * Top-level heading of a document block, in h6 with the dark text color and no padding of its own.
 */
@Composable
internal fun I9DocumentsHeader(text: String) {
    Text(text = text, style = legacyTypography.h6.copy(color = legacyTextDark))
}

/**
 * The upload subtitle under a document header, space_lg below it.
 */
@Composable
internal fun I9DocumentSubheader() {
    // Reuses I9HeaderText, so the subtitle gets the same top padding and body style as the other
    // guidance lines.
    I9HeaderText(text = stringResource(R.string.onboarding_i9_attachments_document_upload_subtitle))
}

/**
 * A line of guidance under the document header, such as the supported file formats.
 */
@Composable
internal fun I9HeaderText(text: String) {
    Text(
        text = text,
        modifier = Modifier.padding(top = spacing.space_lg),
        style = legacyBody2Regular.copy(color = legacyTextDark),
    )
}

/**
 * Title of the supporting documents section, with a divider under it.
 */
@Composable
internal fun I9SupportDocumentSectionTitle(label: String, modifier: Modifier = Modifier) {
    // The caller's modifier applies to the whole column, while the title and divider each add
    // their own top padding inside it.
    Column(modifier = modifier) {
        Text(
            text = label,
            modifier = Modifier.padding(top = spacing.space_3xl),
            style = legacySubtitle1ListItem.copy(color = legacyTextDark),
        )
        // The divider sits space_md below the title text and fills the column width.
        Divider(modifier = Modifier.padding(top = spacing.space_md), color = legacyTextLight)
    }
}

/**
 * The explanation under the supporting documents section title.
 */
@Composable
internal fun SupportedDocumentSectionDescription(title: String) {
    Text(
        text = title,
        modifier = Modifier.padding(top = spacing.space_xl),
        style = legacyBody2Regular.copy(color = legacyTextDark),
    )
}

/**
 * Title for a single document slot, in the subtitle2 style with no padding, so the caller
 * positions it through modifier.
 */
@Composable
internal fun I9DocumentTitle(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = legacySubtitle2ListItem.copy(color = legacyTextDark))
}

/**
 * Fills I9SupportDocumentSectionTitle with the fixed supporting documents string and passes the
 * modifier through.
 */
@Composable
internal fun SupportingDocumentsHeader(modifier: Modifier = Modifier) {
    I9SupportDocumentSectionTitle(
        label = stringResource(id = R.string.onboarding_i9_attachments_document_upload_supporting_documents_title),
        modifier = modifier,
    )
}

/**
 * Shows the current blur state and reports taps but keeps no state itself, so the caller must flip
 * isImageBlurred when onBlurButtonClick fires.
 */
@Composable
internal fun BlurActionIcon(isImageBlurred: Boolean, onBlurButtonClick: () -> Unit, modifier: Modifier = Modifier) {
    // A 32 dp box with a translucent dark background that centers the icon over the preview.
    Box(
        modifier = modifier
            .size(32.dp)
            .background(color = legacyFiftyFiveBlack, shape = MaterialTheme.shapes.medium),
        contentAlignment = Alignment.Center,
    ) {
        // Only the icon has the clickable modifier, so a tap on the rest of the 32 dp box does
        // nothing.
        Icon(
            painter = painterResource(
                id = if (isImageBlurred) {
                    // While the image is blurred, the icon shows the hidden state.
                    com.brivivio.zalratra.designsystem.R.drawable.ic_password_hidden
                } else {
                    com.brivivio.zalratra.designsystem.R.drawable.ic_password_shown
                },
            ),
            contentDescription = stringResource(
                id = R.string.onboarding_i9_attachments_document_upload_hide_icon_content_description,
            ),
            modifier = Modifier
                .size(PctyIconSize.Xl.value)
                .clickable { onBlurButtonClick() },
            tint = legacyWhite,
        )
    }
}

/**
 * Generic ID icon, used for the Initial state and as a fallback before any file is shown.
 */
@Composable
internal fun DocumentPlaceholder(modifier: Modifier = Modifier) {
    // The icon is decorative, so it has no content description. The space_4xl padding around the
    // 80 dp icon sets how big the empty preview area is.
    Icon(
        painter = painterResource(id = com.brivivio.zalratra.designsystem.R.drawable.ic_id),
        contentDescription = null,
        modifier = modifier
            .padding(spacing.space_4xl)
            .size(80.dp),
        tint = legacyTextDisabled,
    )
}

/**
 * Draws a JPEG/PNG-style image from a local Uri or a remote URL, with optional blur, and overlays
 * the placeholder until loading finishes.
 */
@Composable
internal fun PhotoDocumentImage(
    data: FileSource,
    isImageBlurred: Boolean,
    modifier: Modifier = Modifier,
    onImageFormatInvalid: (() -> Unit)? = null,
    placeholder: @Composable () -> Unit,
) {
    // Remembered for this composition. It is set once onLoaded fires and nothing in this function
    // sets it back to false.
    var isImageLoaded by remember { mutableStateOf(false) }

    // Box stacks its children, so the placeholder drawn after the image appears on top of it.
    Box(modifier = modifier.fillMaxWidth().wrapContentHeight()) {
        // The Pdf branch only keeps the when exhaustive. DocumentImage sends PDFs to
        // PdfDocumentImage, not here.
        PctyBlurredAsyncImage(
            model = when (data) {
                is FileSource.DocumentUri.Image -> data.value
                is FileSource.DocumentUri.Pdf -> data.value
                is FileSource.DocumentUrl -> data.url
            },
            blur = isImageBlurred,
            contentDescription = null,
            modifier = Modifier
                .fillMaxWidth()
                .wrapContentHeight()
                .clip(MaterialTheme.shapes.medium),
            scale = ContentScale.Crop,
            onImageFormatInvalid = onImageFormatInvalid,
            onLoaded = { isImageLoaded = true },
        )

        // The placeholder stays visible until the image has loaded
        if (!isImageLoaded) {
            placeholder()
        }
    }
}

/**
 * Renders a thumbnail from the PDF. A spinner shows while it loads, and the caller's placeholder
 * shows if it fails.
 */
@Composable
internal fun PdfDocumentImage(
    uri: Uri,
    isImageBlurred: Boolean,
    placeholder: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // A PDF that fails to render shows the placeholder but does not call onImageFormatInvalid,
    // which only the photo path receives.
    PctyPdfImageThumbnail(
        pdfUri = PdfUri(uri),
        blurred = isImageBlurred,
        modifier = modifier,
        loading = {
            PctyCircularProgressIndicator(
                modifier = modifier.padding(spacing.space_4xl),
            )
        },
        error = { placeholder() },
    )
}

/**
 * Chooses the preview for a document slot: Empty draws nothing, Initial draws the ID icon, and
 * Loaded dispatches on its file source.
 */
@Composable
internal fun DocumentImage(
    documentState: I9DocumentState,
    isImageBlurred: Boolean,
    onImageFormatInvalid: () -> Unit,
    placeholder: @Composable () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The Initial state uses DocumentPlaceholder rather than the placeholder parameter, which only
    // the loaded previews use while loading or on error.
    when (documentState) {
        is I9DocumentState.Empty -> {}

        is I9DocumentState.Initial -> DocumentPlaceholder(modifier)

        is I9DocumentState.Loaded -> when (val fileSource = documentState.fileSource) {
            is FileSource.DocumentUri.Pdf -> PdfDocumentImage(
                uri = fileSource.value,
                isImageBlurred = isImageBlurred,
                placeholder = placeholder,
                modifier = modifier,
            )

            is FileSource.DocumentUri.Image,
            is FileSource.DocumentUrl,
            -> PhotoDocumentImage(
                data = fileSource,
                isImageBlurred = isImageBlurred,
                modifier = modifier,
                onImageFormatInvalid = onImageFormatInvalid,
                placeholder = placeholder,
            )
        }
    }
}
