/*
 * Shows a scrollable list of attachment choices under a top bar with a close action, and hands the
 * chosen option back to the previous destination through a result back navigator.
 * AttachmentOptionsScreen turns the navigator into two callbacks for AttachmentOptionsContent.
 * Closing navigates back with no result, while tapping a row navigates back carrying that option.
 * Each row's text comes from the labelStringRes extension, which maps every AttachmentOption
 * subtype to a string resource.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentOption
import com.ramcosta.composedestinations.result.ResultBackNavigator

@Composable
fun AttachmentOptionsScreen(
    attachmentOptions: Array<AttachmentOption>,
    backNavigator: ResultBackNavigator<AttachmentOption>,
) {
    // Both callbacks leave this screen. Close gives the caller no result, so it sees a
    // cancellation. A row tap delivers the tapped option as the result.
    AttachmentOptionsContent(
        options = attachmentOptions,
        onBack = { backNavigator.navigateBack() },
        onAttachmentOptionClick = { backNavigator.navigateBack(it) },
    )
}

@Composable
internal fun AttachmentOptionsContent(
    options: Array<AttachmentOption>,
    onBack: () -> Unit,
    onAttachmentOptionClick: (AttachmentOption) -> Unit,
) {
    // Only bottom padding is set, so the top bar starts flush with the top of the list while the
    // last row keeps space below it.
    LazyColumn(
        contentPadding = PaddingValues(
            bottom = spacing.space_md,
        ),
    ) {
        // The top bar is the first lazy item rather than a fixed header, so it scrolls out of view
        // together with the rows.
        item {
            PctyTopBar(
                showDivider = true,
                title = {
                    Text(
                        text = stringResource(R.string.rnr_attachment_add),
                    )
                },
                titleAlignment = Alignment.CenterStart,
                actions = { PctyTopBarCloseActionIcon(onBack) },
            )
        }
        // Builds one row per option, in array order. The click modifier comes before the padding,
        // so the padded area is part of the tap target and ripple. An empty array leaves only the
        // top bar.
        items(
            items = options,
        ) { attachmentOption ->
            Text(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickableWithRippleEffect(
                        bounded = true,
                        radius = Dp.Unspecified,
                    ) { onAttachmentOptionClick(attachmentOption) }
                    .padding(all = spacing.space_xl),
                text = stringResource(id = attachmentOption.labelStringRes),
                color = legacyTextDark,
                style = legacyBody1Regular,
            )
        }
    }
}

/**
 * The when has no else branch, so it compiles only while every AttachmentOption subtype is listed.
 * Adding a subtype therefore means adding its label here. Each of the three AddMedia variants gets
 * its own string.
 */
@get:StringRes
val AttachmentOption.labelStringRes: Int
    get() = when (this) {
        is AttachmentOption.AddGif -> R.string.rnr_attachment_type_add_gif
        is AttachmentOption.CaptureImage -> R.string.rnr_attachment_type_camera
        is AttachmentOption.CaptureVideo -> R.string.rnr_attachment_type_take_video
        is AttachmentOption.AddMedia.AddImage -> R.string.rnr_attachment_type_add_photo
        is AttachmentOption.AddMedia.AddImageOrVideo -> R.string.rnr_attachment_type_add_photo_or_video
        is AttachmentOption.AddMedia.AddVideo -> R.string.rnr_attachment_type_add_video
        is AttachmentOption.AddVideoFromUrl -> R.string.rnr_attachment_type_add_video_from_url
        is AttachmentOption.VideoHub -> R.string.rnr_attachment_type_add_video_from_videohub
    }

/**
 * All three previews pass an empty array, so each renders only the top bar and its close action in
 * the legacy theme.
 */
@Preview
@Composable
private fun AttachmentOptionsBottomSheetImageOrVideoPreview() {
    LegacyBrivivioTheme {
        AttachmentOptionsContent(
            options = emptyArray(),
            onBack = {},
            onAttachmentOptionClick = {},
        )
    }
}

@Preview
@Composable
private fun AttachmentOptionsBottomSheetImagePreview() {
    LegacyBrivivioTheme {
        AttachmentOptionsContent(
            options = emptyArray(),
            onBack = {},
            onAttachmentOptionClick = {},
        )
    }
}

@Preview
@Composable
private fun AttachmentOptionsBottomSheetVideoPreview() {
    LegacyBrivivioTheme {
        AttachmentOptionsContent(
            options = emptyArray(),
            onBack = {},
            onAttachmentOptionClick = {},
        )
    }
}
