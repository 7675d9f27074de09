package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import com.brivivio.zalratra.corepresentation.components.PctyTopBarLabelContent
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption

/**
 * Each composable lambda is held in a val of this object, so it is built once and the same
 * instance is passed wherever it is used.
 */
object `ComposableSingletons$AttachmentOptionsScreenKt` {

    /**
     * Runs with PctyTopBarLabelContent as receiver; copy keeps every other subtitle2 setting and
     * only changes the weight to W500.
     */
    internal val `lambda$1201570338`: @Composable PctyTopBarLabelContent.() -> Unit = {
        PctyTopBarStyledTextLabel(
            stringResource(R.string.rnr_add_attachment_title),
            style = MaterialTheme.typography.subtitle2.copy(fontWeight = FontWeight.W500),
            color = legacyTextLight,
        )
    }

    // Option sets below use no-op callbacks
    internal val `lambda$_319024999`: @Composable () -> Unit = {
        AttachmentOptionsContent(
            arrayOf(
                AttachmentOption.AddMedia.AddImageOrVideo,
                AttachmentOption.CaptureImage,
                AttachmentOption.CaptureVideo,
                AttachmentOption.VideoHub,
                AttachmentOption.AddGif,
            ),
            remember { {} },
            remember { { _: AttachmentOption -> } },
        )
    }

    /**
     * Image-only set of three options, with neither video capture nor VideoHub; remember keeps
     * each no-op callback the same instance across recompositions at its call site.
     */
    internal val `lambda$_112817417`: @Composable () -> Unit = {
        AttachmentOptionsContent(
            arrayOf(
                AttachmentOption.AddMedia.AddImage,
                AttachmentOption.CaptureImage,
                AttachmentOption.AddGif,
            ),
            remember { {} },
            remember { { _: AttachmentOption -> } },
        )
    }

    /**
     * Video set of four options, using AddVideo in place of AddImageOrVideo and dropping
     * still-image capture; AddGif stays last, as in the other two sets.
     */
    internal val `lambda$1433400279`: @Composable () -> Unit = {
        AttachmentOptionsContent(
            arrayOf(
                AttachmentOption.AddMedia.AddVideo,
                AttachmentOption.CaptureVideo,
                AttachmentOption.VideoHub,
                AttachmentOption.AddGif,
            ),
            remember { {} },
            remember { { _: AttachmentOption -> } },
        )
    }
}
