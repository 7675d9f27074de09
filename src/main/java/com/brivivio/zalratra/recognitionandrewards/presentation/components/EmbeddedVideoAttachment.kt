/*
 * Shows an embedded-video attachment at a 16:9 ratio across the full width, with an optional
 * delete button pinned to its top-right corner. The player's own tap and full-screen callbacks do
 * nothing here, so the only action it exposes is the caller's onClick.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.embeddedvideoplayer.PctyEmbeddedVideoPlayer
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.attachmentClip

@Composable
internal fun EmbeddedVideoAttachment(
    html: String,
    modifier: Modifier = Modifier,
    onClick: (() -> Unit)? = null
) {
    Box(
        modifier = modifier,
        contentAlignment = Alignment.TopStart
    ) {
        // Width fills the parent and aspectRatio derives the height, so a 320-wide player is 180
        // tall.
        PctyEmbeddedVideoPlayer(
            embeddedVideoHtml = html,
            onVideoTap = {},
            onFullScreenButtonClick = {},
            modifier = Modifier
                .fillMaxWidth()
                .attachmentClip()
                .aspectRatio(ratio = 16/9f)
        )
        // onClick both decides whether the delete button exists and serves as its action; passing
        // null gives a read-only attachment.
        if(onClick.isNotNull()) {
            DeleteAttachmentIconButton(
                onClick = onClick,
                modifier = Modifier.align(Alignment.TopEnd)
            )
        }
    }
}

@Preview
@Composable
private fun EmbeddedVideoAttachmentPreview() {
    LegacyBrivivioTheme {
        Column {
            // The preview renders both variants, without and with the delete button.
            EmbeddedVideoAttachment(
                html = ""
            )

            EmbeddedVideoAttachment(
                html = "",
                onClick = {}
            )
        }

    }
}
