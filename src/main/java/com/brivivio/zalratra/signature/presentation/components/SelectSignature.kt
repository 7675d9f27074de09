/*
 * Renders a panel for choosing a stored signature or asking for a new one. SelectSignature decodes
 * the Base64 signature into a bitmap and shows a title row with a close button. Below it comes
 * either the framed signature preview with a create-new button or, while the signature is null,
 * the spinner from LoadingContent. Choices leave only through the callbacks: onDismiss carries a
 * Boolean, and onCreateNewSignatureButtonClick is handed straight to the secondary button.
 */
package com.brivivio.zalratra.signature.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.extensions.base64ToBitmap
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.utils.testTag
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.signature.R
import com.brivivio.zalratra.signature.presentation.SignatureTestIds

/**
 * A null signature is shown as loading rather than as empty, so the same composable serves before
 * and after the value arrives; recomposing with a non-null value swaps the spinner for the
 * preview.
 */
@Composable
fun SelectSignature(
    signature: Base64Signature?,
    onCreateNewSignatureButtonClick: () -> Unit,
    onDismiss: (Boolean) -> Unit
) {
    // Decode the signature image once per signature value
    val bitmap by remember(signature) {
        // Signature is a plain parameter, so the remember key alone decides when decoding reruns:
        // a new signature value rebuilds this block, while recompositions with the same value
        // reuse the cached bitmap.
        derivedStateOf {
            signature?.base64ToBitmap()
        }
    }
    Column(
        modifier = Modifier.background(color = MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(spacing.space_xl),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            PctyTopBarLabelContent.PctyTopBarTextLabel(
                text = stringResource(id = R.string.signature_select_signature_title)
            )
            // The weighted spacer takes all leftover width, pushing the close button to the row's
            // end whatever the title's length.
            Spacer(modifier = Modifier.weight(1f))
            Box(modifier = Modifier, contentAlignment = Alignment.TopEnd) {
                // Closing always reports false, so the caller can tell a plain dismissal from a
                // tap on the preview.
                PctyTopBarAction.PctyTopBarCloseButton(
                    onClick = { onDismiss(false) },
                    tint = legacyTextDark
                )
            }
        }
        Divider()
        if (signature != null) {
            Spacer(modifier = Modifier.height(spacing.space_xl))
            // Modifier order matters here: the click and ripple are applied before the padding, so
            // they cover the padded area, while the border is drawn inside that padding around the
            // image.
            Box(
                modifier = Modifier
                    .testTag(SignatureTestIds.selectDrawnSignatureButton)
                    .clickableWithRippleEffect {
                        // The tap reports true only when decoding produced a bitmap; if the bitmap
                        // is null, the tap reports false, the same as closing.
                        onDismiss(bitmap != null)
                    }
                    .padding(spacing.space_xl)
                    .wrapContentHeight()
                    .fillMaxWidth()
                    .border(
                        width = borders.weight.default,
                        color = legacyBorderLight,
                        shape = RoundedCornerShape(spacing.space_md)
                    ),
                contentAlignment = Alignment.TopStart
            ) {
                // The title string is reused as the image's accessibility description.
                PctyCellContent.BitmapImage(
                    bitmap = bitmap,
                    modifier = Modifier.padding(spacing.space_lg),
                    contentScale = ContentScale.FillWidth,
                    contentDescription = stringResource(id = R.string.signature_select_signature_title)
                )
            }
            PctyBottomBarContent.SecondaryButtonContent(
                buttonText = stringResource(id = R.string.signature_select_signature_create_new_signature),
                onClick = onCreateNewSignatureButtonClick,
                modifier = Modifier.testTag(SignatureTestIds.createNewSignatureButton)
            )
            Spacer(modifier = Modifier.height(spacing.space_3xl))
        } else {
            // Reached only while signature is null; no create-new button is offered in this state.
            LoadingContent()
        }
    }
}

@Composable
private fun LoadingContent() {
    // The large padding gives the spinner's box a fixed height even though its content is small.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .wrapContentHeight()
            .padding(spacing.space_7xl),
        contentAlignment = Alignment.Center
    ) { PctyCircularProgressIndicator() }
}

@Composable
private fun ContentPreview() {
    LegacyBrivivioTheme { }
}
