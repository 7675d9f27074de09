/*
 * Draws a fixed-height header for a bottom sheet. A row holds a clickable close icon at the start,
 * a centred title with an optional subtitle, and an empty trailing spacer, and a divider sits
 * under the row. Dismissal belongs to the caller: tapping the icon only invokes onClose.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyBorderInactive
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyBottomSheetTopBar(
    title: String,
    onClose: () -> Unit,
    subtitle: String? = null,
) {
    // The height is fixed, and the row below takes weight 1f. The row therefore fills whatever
    // height the divider leaves, so the divider always sits at the column's bottom edge.
    Column(
        modifier = Modifier.height(LegacyRowHeight.default),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        Row(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Modifier order matters here: clickable comes before padding. The touch target spans
            // the full icon width and row height, while the padding only shrinks the drawn image
            // inside it.
            Image(
                painter = painterResource(R.drawable.ic_close),
                contentDescription = stringResource(com.brivivio.zalratra.corepresentation.R.string.image_description_bottom_sheet_close_icon),
                modifier = Modifier
                    .fillMaxHeight()
                    .width(LegacyIconSize.xl48)
                    .clickable {
                        onClose()
                    }
                    .padding(horizontal = spacing.space_xl, vertical = spacing.space_2xl),
            )

            // Weight 1f gives this column all the width the icon and spacer leave. Its own align
            // overrides the row's Top alignment to centre the text vertically.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .wrapContentHeight()
                    .align(Alignment.CenterVertically),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // align centres the Text node within the column, and TextAlign.Center centres each
                // wrapped line, so long titles stay centred too.
                Text(
                    text = title,
                    textAlign = TextAlign.Center,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                    style = MaterialTheme.typography.h6.copy(fontWeight = FontWeight.W500)
                )
                // Empty or whitespace-only subtitles are skipped as well as null. The smart cast
                // makes subtitle a non-null String inside the block.
                if (!subtitle.isNullOrBlank()) {
                    Text(
                        text = subtitle,
                        modifier = Modifier
                            .align(Alignment.CenterHorizontally),
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.caption,
                        color = legacyTextLight,
                    )
                }
            }

            // Reserves fixed width at the trailing edge so the title column stops short of the
            // row's end.
            Spacer(
                modifier = Modifier
                    .fillMaxHeight()
                    .width(spacing.space_6xl),
            )
        }

        // Placed after the weighted row, so the row's weight leaves exactly the divider's height
        // below it.
        Divider(
            color = legacyBorderInactive,
        )
    }
}
