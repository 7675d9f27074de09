/*
 * Draws one full-width list row with a two-tone icon at the start and a title, plus an optional
 * subtitle, stacked beside it. The icon and the text column each carry the same vertical padding,
 * so the row's height follows whichever of them is taller.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyTwoToneIcon
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLight
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.workflows.R
import com.brivivio.zalratra.workflows.presentation.utils.WorkflowsPreviews

/**
 * Both colors and the painter go straight to PctyTwoToneIcon; only the text parameters shape the
 * column.
 */
@Composable
fun TwoToneIconListCell(
    title: String,
    primaryColor: Color,
    secondaryColor: Color,
    icon: Painter,
    subtitle: String? = null
) {
    // Horizontal padding sits on the row, while vertical padding is set on each child, and
    // CenterVertically keeps the icon level with the text block.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = spacing.space_xl),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The end padding is the only gap between icon and text.
        PctyTwoToneIcon(
            primaryColor,
            secondaryColor,
            false,
            icon,
            null,
            modifier = Modifier
                .padding(end = spacing.space_lg)
                .padding(vertical = spacing.space_xl)
        )
        // weight(1f) gives the column all width left after the icon, so long text is ellipsized
        // rather than widening the row.
        Column(
            modifier = Modifier
                .weight(1f)
                .padding(vertical = spacing.space_xl),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = MaterialTheme.typography.body1,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1
            )
            // A null subtitle drops the second Text, leaving a title-only row.
            if (subtitle.isNotNull()) {
                // The subtitle gets two lines, one more than the title, before ellipsis.
                Text(
                    text = subtitle,
                    style = MaterialTheme.typography.caption,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    color = legacyTextLight
                )
            }
        }
    }
}
