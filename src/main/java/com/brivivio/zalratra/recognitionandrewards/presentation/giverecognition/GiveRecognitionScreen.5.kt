package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusState
import com.brivivio.zalratra.designsystem.legacy.color.legacyDividerColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyErrorRed
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.presentation.components.AddVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.AddVideoAttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.components.EmbeddedVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.GiveRecognitionViewModel.AttachmentUiState.DataType

// Carbon-copy recipients column; the divider turns red while the recipients error is shown.
@Composable
private fun AnimatedVisibilityScope.CcRecipientsContent(
    state: GiveRecognitionViewModel.UiState.Loaded,
    contract: GiveRecognitionScreenContract
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Divider(
            modifier = Modifier.fillMaxWidth(),
            color = when (state.recipients.isEmptyErrorVisible) {
                true -> legacyErrorRed
                false -> legacyDividerColor
            }
        )
        // The callback is remembered per contract so recomposition passes the same function
        // reference instead of a new bound reference each time.
        CarbonCopySearchBox(
            state.recipients.ccRecipients,
            remember(contract) { contract::ccRecipientsCallback }
        )
    }
}

private fun commentFieldFocusChanged(
    contract: GiveRecognitionScreenContract,
    focusState: FocusState
) {
    // Only isFocused is forwarded; other FocusState flags such as hasFocus are dropped.
    contract.onCommentFieldFocusChange(focusState.isFocused)
}

// Renders the preview matching the current attachment type.
@Composable
private fun AnimatedVisibilityScope.AttachmentContent(
    contract: GiveRecognitionScreenContract,
    it: DataType
) {
    // The image and GIF click lambdas are keyed on the attachment too, because they capture it; a
    // new attachment must rebuild them. The nested Video mapping is an expression with no else, so
    // it must cover every Video subtype and won't compile until a new one is mapped.
    when (it) {
        is DataType.Image -> ImageAttachmentContent(
            it,
            remember(contract) { { contract.removeAttachmentClicked() } },
            remember(contract, it) { { contract.onAttachmentClick(it) } },
            remember(contract) { { contract.onAttachmentLoaded() } }
        )

        is DataType.Gif -> GifAttachmentContent(
            it,
            remember(contract) { { contract.removeAttachmentClicked() } },
            remember(contract, it) { { contract.onAttachmentClick(it) } },
            remember(contract) { { contract.onAttachmentLoaded() } }
        )

        is DataType.Video -> AddVideoAttachment(
            state = when (it) {
                is DataType.Video.Uploading -> AddVideoAttachmentUiState.Uploading
                is DataType.Video.Uploaded -> AddVideoAttachmentUiState.Uploaded(it.url)
                is DataType.Video.Processing -> AddVideoAttachmentUiState.Processing
            },
            onClick = remember(contract) {
                {
                    // For uploading, uploaded and processing videos, the only click action removes
                    // the attachment; nothing opens a preview as images and GIFs do.
                    contract.removeAttachmentClicked()
                }
            },
            modifier = Modifier
                .padding(spacing.space_xl)
                .fillMaxWidth()
        )

        is DataType.EmbeddedVideo -> EmbeddedVideoAttachment(
            html = it.html,
            modifier = Modifier.padding(spacing.space_xl),
            onClick = remember(contract) {
                {
                    // Clicking an embedded video removes it, the same as other video attachments.
                    contract.removeAttachmentClicked()
                }
            }
        )
    }
}
