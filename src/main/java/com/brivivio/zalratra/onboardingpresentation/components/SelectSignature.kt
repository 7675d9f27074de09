/*
 * Shows a sheet for picking a saved signature: a title row with a close button, a divider, a
 * bordered preview of the decoded signature, a button to create a new one, and bottom spacing. The
 * Base64 signature is turned into a bitmap once per value, and that result drives both the preview
 * image and the flag passed to onDismiss. Closing reports false, while tapping the preview reports
 * whether a bitmap exists, so the caller can tell a usable selection from a plain dismissal.
 */
package com.brivivio.zalratra.onboardingpresentation.components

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
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.Base64Signature
import com.brivivio.zalratra.base.extensions.base64ToBitmap
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyBottomBarContent
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.corepresentation.components.list.PctyCellContent
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderLight as borderLight
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark as textDark
import com.brivivio.zalratra.onboardingpresentation.R

/**
 * onDismiss receives true only when the preview is tapped and the signature yielded a non-null
 * bitmap; the close button always passes false.
 */
@Composable
fun SelectSignature(
    signature: Base64Signature,
    onCreateNewSignatureButtonClick: () -> Unit,
    onDismiss: (Boolean) -> Unit
) {
    // Decoded once per signature value
    val signatureBitmap = remember(signature) {
        // derivedStateOf defers decoding until value is first read, and the remember key makes a
        // new signature start a fresh decode.
        derivedStateOf { signature.base64ToBitmap() }
    }

    Column(
        modifier = Modifier.background(MaterialTheme.colors.surface),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(MaterialTheme.spacing.m),
            verticalAlignment = Alignment.CenterVertically
        ) {
            PctyTopBarLabelContent.PctyTopBarTextLabel(stringResource(id = R.string.onboarding_select_signature_title))
            // The weighted spacer takes all free width, pushing the close button to the end of the
            // row.
            Spacer(modifier = Modifier.weight(1f))
            Box(contentAlignment = Alignment.TopEnd) {
                // Remembering the wrapper keyed on onDismiss keeps the same click lambda across
                // recompositions until the callback itself changes.
                PctyTopBarAction.PctyTopBarCloseButton(
                    onClick = remember(onDismiss) { { onDismiss(false) } },
                    tint = textDark,
                )
            }
        }
        Divider()

        Spacer(modifier = Modifier.height(MaterialTheme.spacing.m))

        // Modifier order matters here: the click handler comes before padding, so the ripple and
        // touch area cover the padding, while the border is drawn inside that padding around the
        // image.
        Box(
            modifier = Modifier
                .clickableWithRippleEffect {
                    // With a null bitmap this tap reports false, the same result as the close
                    // button.
                    onDismiss(signatureBitmap.value != null)
                }
                .padding(MaterialTheme.spacing.m)
                .wrapContentHeight()
                .fillMaxWidth()
                .border(
                    width = 1.dp,
                    color = borderLight,
                    shape = RoundedCornerShape(MaterialTheme.spacing.xs)
                ),
            contentAlignment = Alignment.TopStart
        ) {
            // The title string doubles as the image's content description for accessibility.
            PctyCellContent.BitmapImage(
                signatureBitmap.value,
                Modifier.padding(MaterialTheme.spacing.s),
                ContentScale.FillWidth,
                stringResource(id = R.string.onboarding_select_signature_title)
            )
        }

        PctyBottomBarContent.SecondaryButtonContent(
            stringResource(id = R.string.onboarding_select_signature_create_new_signature),
            onClick = onCreateNewSignatureButtonClick
        )

        Spacer(modifier = Modifier.height(MaterialTheme.spacing.xl))
    }
}

/**
 * Renders the sheet inside the app theme with no-op callbacks.
 */
@Composable
private fun PreviewContent() = BrivivioTheme {
    SelectSignature(
        signature = Base64Signature(""),
        onCreateNewSignatureButtonClick = {},
        onDismiss = {}
    )
}
