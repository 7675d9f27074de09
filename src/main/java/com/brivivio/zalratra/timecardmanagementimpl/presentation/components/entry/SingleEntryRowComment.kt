/*
 * Renders a comment entry row inside SingleEntryRowContainer, tinted with the given color: a
 * comment icon, a column with a header over body text, and an optional trailing slot. The column
 * is weighted to take the remaining width, so long text wraps instead of growing the row.
 * SingleEntryRowCommentTrailingSpacer matches the trailingContent shape, so it can be passed in to
 * reserve space on the right, sized against the shared container spacing.
 */
package com.brivivio.zalratra.timecardmanagementimpl.presentation.components.entry

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewScreenSizes
import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite8
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal1

@Composable
fun SingleEntryRowComment(
    header: String,
    text: String,
    color: Color,
    modifier: Modifier = Modifier,
    trailingContent: @Composable () -> Unit = {}
) {
    SingleEntryRowContainer(color = color, modifier = modifier) {
        // Top alignment keeps the icon beside the header when the body text wraps onto several
        // lines.
        SingleEntryRowIcon(
            painter = painterResource(id = R.drawable.ic_comment),
            modifier = Modifier.align(Alignment.Top),
        )

        Column(
            modifier = Modifier
                .weight(1f)
                .padding(top = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = header,
                color = legacyTextLight,
                style = MaterialTheme.typography.body2.copy(
                    fontWeight = FontWeight.W500
                )
            )

            // Bottom padding of space_xl matches the column's top padding, so the text block has
            // equal margins above and below.
            Text(
                text = text,
                color = legacyTextDark,
                style = MaterialTheme.typography.body2,
                modifier = Modifier.padding(
                    top = spacing.space_xxs,
                    bottom = spacing.space_xl
                )
            )
        }

        // The default empty lambda emits nothing, leaving the text column as the last element.
        trailingContent()
    }
}

@Composable
fun SingleEntryRowCommentTrailingSpacer() {
    // Width is space_6xl minus the container's HorizontalSpacing, so changing either value shifts
    // this gap.
    Spacer(
        modifier = Modifier.width(spacing.space_6xl - SingleEntryRowContainerConfiguration.HorizontalSpacing)
    )
}
