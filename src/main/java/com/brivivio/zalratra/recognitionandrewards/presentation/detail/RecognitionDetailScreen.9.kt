package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.DpOffset
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.coredomain.model.Money
import com.brivivio.zalratra.coredomain.model.formatByLocaleWithZeroMinimumFractionDigits
import com.brivivio.zalratra.corepresentation.components.CalloutType
import com.brivivio.zalratra.corepresentation.components.ContextMenuContentScope
import com.brivivio.zalratra.corepresentation.components.PctyCallout
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.presentation.components.EmbeddedVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.ViewVideoAttachment
import com.brivivio.zalratra.recognitionandrewards.presentation.components.ViewVideoAttachmentUiState
import com.brivivio.zalratra.recognitionandrewards.presentation.detail.RecognitionDetailViewModel.AttachmentUiState

// Context menu content of an attachment: renders the attachment according to its content type.
@Composable
private fun attachmentContextMenu(
    state: AttachmentUiState.ContentUiState,
    onAction: (AttachmentUiState.ContentUiState) -> Unit,
    isExpandable: Boolean,
    contextMenuScope: ContextMenuContentScope
) {
    // Every branch passes the menu's expand action only when isExpandable is true. Otherwise it
    // passes null.
    when (state) {
        is AttachmentUiState.ContentUiState.Gif -> {
            // Keyed on the URL so the string is parsed again only when the GIF URL changes, not on
            // every recomposition.
            val destination = remember(state.gifAttachment.fixedWidthImage.url) {
                Uri.parse(state.gifAttachment.fixedWidthImage.url)
            }
            val details = state.gifAttachment.fixedWidthImage
            val width = details.width
            val height = details.height
            // Width and height may be null. Each one is applied only when present, so a missing
            // dimension is left to the content's own size.
            val sizeModifier = Modifier.Companion
                .then(if (width.isNotNull()) Modifier.Companion.width(width.dp) else Modifier.Companion)
                .then(if (height.isNotNull()) Modifier.Companion.height(height.dp) else Modifier.Companion)

            // GIFs keep their fixed pixel size as dp, while images below fill the available width.
            ImageAttachment(
                uri = destination,
                onExpand = if (isExpandable) contextMenuScope.expand else null,
                onClick = remember(onAction, state) {
                    { onAction(state) }
                },
                modifier = sizeModifier
            )
        }

        is AttachmentUiState.ContentUiState.Image -> {
            ImageAttachment(
                uri = state.uri,
                onExpand = if (isExpandable) contextMenuScope.expand else null,
                onClick = remember(onAction, state) {
                    { onAction(state) }
                },
                modifier = Modifier.Companion.fillMaxWidth()
            )
        }

        is AttachmentUiState.ContentUiState.Error -> PctyCallout(
            text = stringResource(R.string.rnr_recognition_detail_attachment_loading_error_message),
            calloutType = CalloutType.Warning(icon = com.brivivio.zalratra.designsystem.R.drawable.ic_warning)
        )

        is AttachmentUiState.ContentUiState.EmbeddedVideo -> {
            EmbeddedVideoAttachment(html = state.html)
        }

        is AttachmentUiState.ContentUiState.Video.Loaded -> {
            // The tap offset is ignored. Loaded, Processing and Loading all forward the same state
            // to onAction, so taps on unfinished videos still reach the caller.
            ViewVideoAttachment(
                contentUiState = ViewVideoAttachmentUiState.Loaded(url = state.url),
                onClickWithOffset = remember(onAction, state) { { _: DpOffset -> onAction(state) } },
                onExpand = if (isExpandable) contextMenuScope.expand else null
            )
        }

        is AttachmentUiState.ContentUiState.Video.Processing -> {
            ViewVideoAttachment(
                contentUiState = ViewVideoAttachmentUiState.Processing,
                onClickWithOffset = remember(onAction, state) { { _: DpOffset -> onAction(state) } },
                onExpand = if (isExpandable) contextMenuScope.expand else null
            )
        }

        is AttachmentUiState.ContentUiState.Video.Loading -> {
            ViewVideoAttachment(
                contentUiState = ViewVideoAttachmentUiState.Loading,
                onClickWithOffset = remember(onAction, state) { { _: DpOffset -> onAction(state) } },
                onExpand = if (isExpandable) contextMenuScope.expand else null
            )
        }
    }
}

/**
 * Shows the reward amount as a green badge with a leading "+".
 */
@Composable
private fun Reward(modifier: Modifier, money: Money) {
    // The money value is formatted once per value, not on every recomposition.
    val formattedMoney by remember(money) {
        mutableStateOf(money.formatByLocaleWithZeroMinimumFractionDigits())
    }
    // Padding comes before background here, so the top and end spacing sits outside the green
    // shape. The 6dp inside comes from the Text's own padding.
    Box(
        modifier = modifier
            .padding(top = spacing.space_lg, end = spacing.space_lg)
            .background(color = Color(0xFF1B815A), shape = MaterialTheme.shapes.medium),
        contentAlignment = Alignment.TopStart
    ) {
        Text(
            text = "+$formattedMoney",
            modifier = Modifier
                .padding(6.dp),
            style = legacyCaptionListItem.copy(color = legacyTextWhite)
        )
    }
}
