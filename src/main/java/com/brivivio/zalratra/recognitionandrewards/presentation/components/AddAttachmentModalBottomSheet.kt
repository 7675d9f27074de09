/*
 * Shows a picker for attachment kinds: a modal top bar with a close action, then one full-width
 * clickable row per entry of attachmentTypes, in list order. Each row's icon and label come from
 * two private mappings over AttachmentType, and a null from either one leaves that element out.
 * Choices and closing go out only through the two callbacks, since the sheet keeps no state.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

import com.brivivio.zalratra.corepresentation.R as CoreR
import com.brivivio.zalratra.corepresentation.components.PctyTopBar
import com.brivivio.zalratra.corepresentation.theme.IconSize
import com.brivivio.zalratra.corepresentation.theme.BrivivioTheme
import com.brivivio.zalratra.corepresentation.theme.body1Regular
import com.brivivio.zalratra.corepresentation.theme.spacing
import com.brivivio.zalratra.corepresentation.theme.TextDark
import com.brivivio.zalratra.recognitionandrewards.R
import com.brivivio.zalratra.recognitionandrewards.domain.model.AttachmentType

@Composable
fun AddAttachmentModalBottomSheet(
    attachmentTypes: List<AttachmentType>,
    onAttachmentTypeClick: (AttachmentType) -> Unit,
    onCloseButtonClick: () -> Unit,
) {
    // The header and the rows share one LazyColumn, so the top bar scrolls away with the rows.
    LazyColumn {
        item {
            PctyTopBar(
                isModal = true,
                title = {},
                titleAlignment = Alignment.CenterStart
            ) {
                // The title slot is empty, so this close icon is the header's only content.
                PctyTopBarCloseActionIcon(onCloseButtonClick)
            }
        }
        // No keys are given, so duplicates in attachmentTypes give duplicate rows that pass back
        // the same value.
        items(attachmentTypes) { type ->
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .clickable {
                        // clickable comes before padding, so the whole padded row is the touch
                        // target.
                        onAttachmentTypeClick(type)
                    }
                    .padding(MaterialTheme.spacing.m),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The end padding separates the icon from the label. The icon has no content
                // description because the label beside it names the row.
                type.getLeadingDrawableRes()?.let {
                    Icon(
                        modifier = Modifier
                            .padding(end = MaterialTheme.spacing.l)
                            .size(IconSize.standard),
                        painter = painterResource(id = it),
                        contentDescription = null
                    )
                }

                type.getLabelStringRes()?.let {
                    Text(
                        text = stringResource(id = it),
                        style = body1Regular,
                        color = TextDark
                    )
                }
            }
        }
    }
}

/**
 * This when is an expression, so it must cover every AttachmentType. A new type will not compile
 * until it maps to a drawable or to null here.
 */
@DrawableRes
private fun AttachmentType.getLeadingDrawableRes() = when (this) {
    AttachmentType.Gif -> CoreR.drawable.ic_gif
    AttachmentType.Image -> CoreR.drawable.ic_photo
    AttachmentType.CameraImage -> CoreR.drawable.ic_camera_black
    AttachmentType.Unknown -> null
}

/**
 * Unknown gives null here too, so its row shows neither icon nor label.
 */
@StringRes
private fun AttachmentType.getLabelStringRes() = when (this) {
    AttachmentType.Gif -> R.string.rnr_attachment_type_add_gif
    AttachmentType.Image -> R.string.rnr_attachment_type_add_image
    AttachmentType.CameraImage -> R.string.rnr_attachment_type_camera
    AttachmentType.Unknown -> null
}

/**
 * The sample leaves out Unknown, so every previewed row has both an icon and a label.
 */
@Preview(showBackground = true)
@Composable
private fun AddAttachmentModalBottomSheetPreview() {
    BrivivioTheme {
        AddAttachmentModalBottomSheet(
            attachmentTypes = listOf(
                AttachmentType.Gif,
                AttachmentType.Image,
                AttachmentType.CameraImage
            ),
            onAttachmentTypeClick = {},
            onCloseButtonClick = {}
        )
    }
}
