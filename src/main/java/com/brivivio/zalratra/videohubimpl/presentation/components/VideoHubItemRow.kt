/*
 * Renders one row of a video hub list, either a folder or a selectable video, plus a placeholder
 * row shown while loading. VideoHubItemRow builds a fixed-height clickable frame with an optional
 * bottom border, then picks FolderRow or VideoRow by the item's subtype. VideoRow's thumbnail goes
 * through VideoThumbnail, which has three states: a grey rounded rectangle when there is no URL, a
 * shimmer while the image loads, and the grey rectangle again if loading fails, with the play icon
 * drawn on top in each. Tapping the row or the video's radio button passes the same item to the
 * caller's onClick, and selection is read from the item rather than held here.
 */
package com.brivivio.zalratra.videohubimpl.presentation.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.requiredHeight
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import coil3.compose.SubcomposeAsyncImage
import coil3.request.ImageRequest
import coil3.request.crossfade
import com.brivivio.zalratra.corepresentation.clickableWithRippleEffect
import com.brivivio.zalratra.corepresentation.components.LegacyPctyRadioButton
import com.brivivio.zalratra.corepresentation.components.PctyRoundRect
import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.legacyCaptionListItem
import com.brivivio.zalratra.designsystem.legacy.theme.legacyRowItemSelectedText
import com.brivivio.zalratra.designsystem.utils.bottomBorder
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.videohubimpl.presentation.model.VideoHubItem

/**
 * The width and height are shared by the box, the shimmer and the grey placeholder, so every
 * thumbnail state takes the same 48 by 32 footprint and the row layout does not shift when an
 * image arrives.
 */
private val VIDEO_THUMBNAIL_WIDTH = 48.dp

private val VIDEO_THUMBNAIL_HEIGHT = 32.dp

@Composable
fun VideoHubItemRow(
    item: VideoHubItem,
    showBorder: Boolean,
    onClick: (VideoHubItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Keyed on both onClick and item, so the lambda is rebuilt only when either changes and always
    // passes the current item to the callback.
    val onCallbackClick = remember(onClick, item) { { onClick(item) } }
    // Padding is applied last, so the background and border span the full row width including the
    // horizontal padding. requiredHeight keeps every row at 74dp even if the parent's constraints
    // differ.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .requiredHeight(74.dp)
            .clickableWithRippleEffect(bounded = true, radius = Dp.Infinity, onClick = onCallbackClick)
            .background(colors.background.primary)
            .let {
                // Callers turn the border off per row. The border begins after the space_7xl start
                // offset instead of at the left edge.
                if (showBorder) {
                    it.bottomBorder(
                        width = borders.weight.default,
                        color = colors.border.disabled,
                        startOffset = spacing.space_7xl,
                    )
                } else {
                    it
                }
            }
            .padding(horizontal = spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        when (item) {
            is VideoHubItem.VideoUi -> VideoRow(item, onClick)
            is VideoHubItem.FolderUi -> FolderRow(item)
        }
    }
}

@Composable
private fun RowScope.FolderRow(ui: VideoHubItem.FolderUi) {
    // Start and end padding set the gap between the folder icon and the title, which has its own
    // padding.
    Icon(
        painter = painterResource(R.drawable.ic_folder),
        contentDescription = null,
        modifier = Modifier.padding(start = spacing.space_lg, end = spacing.space_md),
    )
    // weight(1f) gives the title all remaining width, which pushes the arrow icon to the row's
    // end. Long names wrap to two lines and then end in an ellipsis.
    Text(
        modifier = Modifier
            .padding(horizontal = spacing.space_xl, vertical = spacing.space_md)
            .weight(1f),
        text = ui.title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = legacyRowItemSelectedText.copy(lineHeight = 21.sp),
    )
    Icon(
        painter = painterResource(R.drawable.ic_arrow_right),
        contentDescription = null,
        modifier = Modifier.size(PctyIconSize.Sm.value),
    )
}

@Composable
private fun RowScope.VideoRow(ui: VideoHubItem.VideoUi, onClick: (VideoHubItem) -> Unit) {
    // The radio calls the same onClick as the row itself, so tapping either one behaves the same
    // way. The checked state comes only from ui.isSelected.
    LegacyPctyRadioButton(
        selected = ui.isSelected,
        onClick = remember(onClick, ui) { { onClick(ui) } },
        modifier = Modifier.padding(end = spacing.space_md),
    )
    VideoThumbnail(ui.thumbnailUrl)
    // weight(1f) lets the title absorb the space between the thumbnail and the trailing text, so
    // the trailing text keeps its natural width.
    Text(
        modifier = Modifier
            .padding(
                start = spacing.space_xl,
                top = spacing.space_md,
                end = spacing.space_md,
                bottom = spacing.space_md,
            )
            .weight(1f),
        text = ui.title,
        overflow = TextOverflow.Ellipsis,
        maxLines = 2,
        style = legacyRowItemSelectedText.copy(
            fontSize = 15.sp,
            fontWeight = FontWeight.W400,
            lineHeight = 21.sp,
        ),
    )
    // A null trailingInfo renders as an empty string, so the row keeps the same structure either
    // way. The monospace font keeps characters at equal widths.
    Text(
        text = ui.trailingInfo ?: "",
        color = legacyTextLight,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1,
        style = legacyCaptionListItem.copy(
            fontFamily = FontFamily.Monospace,
        ),
    )
}

@Composable
private fun VideoThumbnail(url: String?) {
    val context = LocalContext.current

    Box(
        modifier = Modifier.size(VIDEO_THUMBNAIL_WIDTH, VIDEO_THUMBNAIL_HEIGHT),
        contentAlignment = Alignment.TopStart,
    ) {
        // A null URL and an empty URL both skip the image request and show the grey rectangle.
        if (url.isNullOrEmpty()) {
            EmptyImageThumbnail()
            // Declared after the rectangle, so it draws on top of it inside the Box.
            PlayIcon()
        } else {
            // A shimmer stands in while the image loads; on failure the grey thumbnail shows under
            // the play icon.
            SubcomposeAsyncImage(
                modifier = Modifier
                    .clip(RoundedCornerShape(borders.radius.sm))
                    .fillMaxSize(),
                model = remember(url) {
                    // Built inside remember(url), so a recomposition reuses the request and only a
                    // new URL starts a new load.
                    ImageRequest.Builder(context)
                        .data(url)
                        .crossfade(true)
                        .build()
                },
                contentDescription = null,
                loading = {
                    PctyShimmerBox(
                        cornerRadius = borders.radius.sm,
                        modifier = Modifier.size(VIDEO_THUMBNAIL_WIDTH, VIDEO_THUMBNAIL_HEIGHT),
                        background = legacyGraphite300,
                    )
                },
                error = { EmptyImageThumbnail() },
                contentScale = ContentScale.Crop,
            )
            // Declared after the image, so the play icon overlays whichever state the image is in.
            PlayIcon()
        }
    }
}

@Composable
private fun EmptyImageThumbnail() {
    // Sized to the same constants as the thumbnail box, so it fills the box exactly when used as
    // the no-URL state or the error state.
    PctyRoundRect(
        width = VIDEO_THUMBNAIL_WIDTH,
        height = VIDEO_THUMBNAIL_HEIGHT,
        color = legacyGraphite300,
        cornerRadius = borders.radius.sm,
    )
}

@Composable
private fun BoxScope.PlayIcon() {
    // Color.Unspecified turns off tinting, so the drawable keeps its own colors. The BoxScope
    // receiver is what makes align(Alignment.Center) available.
    Icon(
        modifier = Modifier
            .size(PctyIconSize.Xs.value)
            .align(Alignment.Center),
        painter = painterResource(R.drawable.ic_play_icon),
        contentDescription = null,
        tint = Color.Unspecified,
    )
}

/**
 * Uses the same frame and the same text styles as a video row, but the text is made only of
 * spaces. The two lines therefore take the height of a real title and caption while showing no
 * characters.
 */
@Composable
fun VideoLoadingRow() {
    LoadingRowParent {
        Column {
            // This Text sits in a Column, so weight(1f) here claims vertical space within that
            // Column. softWrap = false keeps the run of spaces on a single line.
            Text(
                modifier = Modifier
                    .padding(
                        start = spacing.space_xl,
                        top = spacing.space_md,
                        end = spacing.space_md,
                        bottom = spacing.space_md,
                    )
                    .weight(1f),
                text = "                                        ",
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 2,
                style = legacyRowItemSelectedText
                    .copy(
                        fontSize = 15.sp,
                        fontWeight = FontWeight.W400,
                    ),
            )
            Text(
                modifier = Modifier,
                text = "                    ",
                color = legacyTextLight,
                overflow = TextOverflow.Ellipsis,
                softWrap = false,
                maxLines = 1,
                style = legacyCaptionListItem
                    .copy(
                        fontFamily = FontFamily.Monospace,
                    ),
            )
        }
    }
}

/**
 * Repeats VideoHubItemRow's frame of height, background, border and padding, but it has no click
 * handling and always draws the bottom border.
 */
@Composable
private fun LoadingRowParent(content: @Composable RowScope.() -> Unit) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .requiredHeight(74.dp)
            .background(colors.background.primary)
            .bottomBorder(
                width = borders.weight.default,
                color = colors.border.disabled,
                startOffset = spacing.space_7xl,
            )
            .padding(horizontal = spacing.space_xl),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        content()
    }
}

@Preview
@Composable
private fun FolderRowPreview() {
    // The short and long folder titles show single-line and ellipsized two-line layouts.
    val testDataFolder = VideoHubItem.FolderUi(
        id = "0",
        title = "Folder 1",
    )
    val testDataFolderLong = VideoHubItem.FolderUi(
        id = "0",
        title = "Folder 1 with super long name that will not fit",
    )
    val testDataVideo = VideoHubItem.VideoUi(
        id = "1",
        title = "SampleVideo.mp4",
        slug = "slug1",
        formattedDuration = "4:02",
        thumbnailUrl = "https://picsum.photos/200",
    )
    // A null thumbnailUrl exercises the grey placeholder path, and a long duration exercises the
    // widest trailing text.
    val testDataVideoLong = VideoHubItem.VideoUi(
        id = "2",
        title = "SampleVideo_very_long_name_that_will_not_fit_to_the_first_row.mp4",
        slug = "slug2",
        formattedDuration = "1:03:15",
        thumbnailUrl = null,
    )
    LegacyBrivivioTheme {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The folder rows are previewed without the border and the video rows with it, so both
            // border states are visible.
            VideoHubItemRow(item = testDataFolder, showBorder = false, onClick = {})
            VideoHubItemRow(item = testDataFolderLong, showBorder = false, onClick = {})
            VideoHubItemRow(item = testDataVideo, showBorder = true, onClick = {})
            VideoHubItemRow(item = testDataVideoLong, showBorder = true, onClick = {})
        }
    }
}
