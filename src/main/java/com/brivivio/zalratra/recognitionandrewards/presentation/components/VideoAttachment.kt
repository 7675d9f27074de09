/*
 * Renders a video attachment in a fixed 16:9 frame for two flows: an editable one driven by
 * AddVideoAttachmentUiState with a remove button, and a read-only one driven by
 * ViewVideoAttachmentUiState that hands taps and long presses to the pointerInput extension. Both
 * flows go through VideoFrame, whose BoxScope content uses matchParentSize to fill the frame and
 * align to place overlays. Each state maps to one body: a shimmer while uploading or loading, a
 * black box with a spinner while processing, or the native player once a URL exists. The uploading
 * and processing placeholders add a caption chip in the bottom-end corner. The previews wrap each
 * case in LegacyBrivivioTheme, and two of them step through states on timed delays.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyCircularProgressIndicator
import com.brivivio.zalratra.corepresentation.components.PctyNativeVideoPlayer
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlack
import com.brivivio.zalratra.designsystem.legacy.color.legacyBlue700
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderMedium
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyProgressIndicatorSize
import com.brivivio.zalratra.designsystem.utils.pointerInput
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.extension.attachmentClip
import kotlinx.coroutines.delay

/**
 * Editable attachment: the when over the state draws exactly one body, and the remove button is
 * shown in every state, including Uploading and Processing.
 */
@Composable
internal fun AddVideoAttachment(
    state: AddVideoAttachmentUiState,
    onRemoveButtonClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    VideoFrame(modifier = modifier) {
        when (state) {
            is AddVideoAttachmentUiState.Uploading -> UploadingPlaceholder(modifier = Modifier.matchParentSize())
            is AddVideoAttachmentUiState.Processing -> ProcessingPlaceholder(modifier = Modifier.matchParentSize())
            is AddVideoAttachmentUiState.Uploaded ->
                VideoPlayer(
                    url = state.url,
                    modifier = Modifier.matchParentSize(),
                )
        }
        // Declared after the when, so Box draws it on top of the video or placeholder at the
        // top-end corner.
        DeleteAttachmentIconButton(
            onClick = onRemoveButtonClick,
            modifier = Modifier.align(Alignment.TopEnd),
        )
    }
}

/**
 * Read-only variant with no remove button. onLongPress may be null and is passed to the
 * pointerInput extension unchanged alongside onTap. The large-shape clip is applied in the chain
 * before VideoFrame adds attachmentClip and the aspect ratio.
 */
@Composable
internal fun ViewVideoAttachment(
    state: ViewVideoAttachmentUiState,
    onTap: (DpOffset) -> Unit,
    onLongPress: ((DpOffset) -> Unit)?,
    modifier: Modifier = Modifier,
) {
    VideoFrame(
        modifier =
            modifier
                .clip(MaterialTheme.shapes.large)
                .pointerInput(onTap, onLongPress),
    ) {
        // Unlike Uploading, the Loading state shows a bare shimmer with no caption chip.
        when (state) {
            is ViewVideoAttachmentUiState.Loading -> LoadingPlaceholder(modifier = Modifier.matchParentSize())
            is ViewVideoAttachmentUiState.Processing -> ProcessingPlaceholder(modifier = Modifier.matchParentSize())
            is ViewVideoAttachmentUiState.Loaded ->
                VideoPlayer(
                    url = state.url,
                    modifier = Modifier.matchParentSize(),
                )
        }
    }
}

/**
 * Shared container: aspectRatio(16f / 9f) takes the height from the available width, so a width of
 * 320.dp gives a height of 180.dp. Content receives BoxScope, so callers can use matchParentSize
 * and align.
 */
@Composable
private fun VideoFrame(
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit,
) {
    Box(
        modifier =
            modifier
                .attachmentClip()
                .aspectRatio(16f / 9f),
        content = content,
    )
}

/**
 * Caption chip: the background and the hairline border share one 4.dp rounded shape, so the
 * outline follows the white fill. Padding comes last in the chain, so it spaces the text inside
 * the chip rather than around it.
 */
@Composable
private fun ContentStateTag(
    text: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = text,
        modifier =
            modifier
                .background(
                    color = legacyWhite,
                    shape = RoundedCornerShape(4.dp),
                )
                .border(
                    border = BorderStroke(Dp.Hairline, legacyBorderMedium),
                    shape = RoundedCornerShape(4.dp),
                )
                .padding(spacing.space_md),
        color = legacyTextDark,
        style = MaterialTheme.typography.caption,
    )
}

@Composable
private fun ProcessingPlaceholder(modifier: Modifier = Modifier) {
    // Black fill with a 24-size spinner in the centre; the processing caption sits in the
    // bottom-end corner, inset by space_lg from the frame edges.
    Box(modifier = modifier.background(color = legacyBlack)) {
        PctyCircularProgressIndicator(
            modifier = Modifier.align(Alignment.Center),
            color = legacyBlue700,
            size = LegacyProgressIndicatorSize.s24,
            strokeWidth = 3.dp,
        )
        ContentStateTag(
            text = stringResource(R.string.rnr_attachment_video_processing),
            modifier =
                Modifier
                    .padding(spacing.space_lg)
                    .align(Alignment.BottomEnd),
        )
    }
}

@Composable
private fun UploadingPlaceholder(modifier: Modifier = Modifier) {
    // The shimmer is declared first and the caption chip second, so the chip draws over the
    // shimmer in the bottom-end corner.
    Box(modifier = modifier) {
        PctyShimmerBox(0.dp, modifier = modifier)
        ContentStateTag(
            text = stringResource(R.string.rnr_attachment_video_uploading),
            modifier =
                Modifier
                    .padding(spacing.space_lg)
                    .align(Alignment.BottomEnd),
        )
    }
}

@Composable
private fun LoadingPlaceholder(modifier: Modifier = Modifier) {
    // Used only by the read-only flow; it shows the shimmer alone with no text.
    PctyShimmerBox(0.dp, modifier = modifier)
}

@Composable
private fun VideoPlayer(
    url: String,
    modifier: Modifier = Modifier,
) {
    // Only url and modifier change between calls; the three lambda arguments are always empty.
    PctyNativeVideoPlayer(
        url,
        {},
        {},
        {},
        modifier = modifier,
    )
}

/**
 * Each static preview renders a single fixed state so every branch of the when can be seen.
 */
@Composable
private fun AddVideoAttachmentUploadingPreview() {
    LegacyBrivivioTheme {
        AddVideoAttachment(
            state = AddVideoAttachmentUiState.Uploading,
            onRemoveButtonClick = { /* No op */ },
        )
    }
}

@Composable
private fun AddVideoAttachmentProcessingPreview() {
    LegacyBrivivioTheme {
        AddVideoAttachment(
            state = AddVideoAttachmentUiState.Processing,
            onRemoveButtonClick = { /* No op */ },
        )
    }
}

@Composable
private fun AddVideoAttachmentUploadedPreview() {
    LegacyBrivivioTheme {
        AddVideoAttachment(
            state = AddVideoAttachmentUiState.Uploaded(""),
            onRemoveButtonClick = { /* No op */ },
        )
    }
}

@Composable
private fun AddVideoAttachmentInteractivePreview() {
    LegacyBrivivioTheme {
        // Held in remember with mutableStateOf, so each assignment from the effect below
        // recomposes the attachment with the new state.
        var state: AddVideoAttachmentUiState by remember {
            mutableStateOf<AddVideoAttachmentUiState>(AddVideoAttachmentUiState.Uploading)
        }

        // Keyed on state, so every assignment relaunches the effect. The body only runs its timed
        // sequence while the state is Uploading: 1_000 ms before switching to Processing, then
        // 3_000 ms more before Uploaded.
        LaunchedEffect(state) {
            if (state is AddVideoAttachmentUiState.Uploading) {
                delay(1_000)
                state = AddVideoAttachmentUiState.Processing
                delay(3_000)
                state = AddVideoAttachmentUiState.Uploaded("")
            }
        }

        AddVideoAttachment(
            state = state,
            onRemoveButtonClick = { /* No op */ },
        )
    }
}

/**
 * The read-only previews pass no-op lambdas for both tap and long press, so the non-null
 * onLongPress path is the one exercised.
 */
@Composable
private fun ViewVideoAttachmentLoadingPreview() {
    LegacyBrivivioTheme {
        ViewVideoAttachment(
            state = ViewVideoAttachmentUiState.Loading,
            onTap = { /* No op */ },
            onLongPress = { /* No op */ },
        )
    }
}

@Composable
private fun ViewVideoAttachmentProcessingPreview() {
    LegacyBrivivioTheme {
        ViewVideoAttachment(
            state = ViewVideoAttachmentUiState.Processing,
            onTap = { /* No op */ },
            onLongPress = { /* No op */ },
        )
    }
}

@Composable
private fun ViewVideoAttachmentLoadedPreview() {
    LegacyBrivivioTheme {
        ViewVideoAttachment(
            state = ViewVideoAttachmentUiState.Loaded(""),
            onTap = { /* No op */ },
            onLongPress = { /* No op */ },
        )
    }
}

@Composable
private fun ViewVideoAttachmentInteractivePreview() {
    LegacyBrivivioTheme {
        // Starts at Loading, the only state in which the effect below runs its sequence.
        var state: ViewVideoAttachmentUiState by remember {
            mutableStateOf<ViewVideoAttachmentUiState>(ViewVideoAttachmentUiState.Loading)
        }

        // Mirrors the editable preview: keyed on state, and acting only while the state is
        // Loading, stepping to Processing after 1_000 ms and to Loaded 3_000 ms later.
        LaunchedEffect(state) {
            if (state is ViewVideoAttachmentUiState.Loading) {
                delay(1_000)
                state = ViewVideoAttachmentUiState.Processing
                delay(3_000)
                state = ViewVideoAttachmentUiState.Loaded("")
            }
        }

        ViewVideoAttachment(
            state = state,
            onTap = { /* No op */ },
            onLongPress = { /* No op */ },
        )
    }
}
