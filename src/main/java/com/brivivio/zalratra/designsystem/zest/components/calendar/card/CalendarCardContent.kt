/*
 * Lays out a calendar card's content as a row: a caller-supplied icon, a text column with a title,
 * an optional subtitle and an optional caption, then a trailing slot. The whole row becomes
 * clickable only when onClick is given. Every text line carries the shimmerable modifier, and the
 * secondary lines use the title color at 80% alpha.
 */
package com.brivivio.zalratra.designsystem.zest.components.calendar.card

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow

import com.brivivio.zalratra.designsystem.zest.modifier.shimmerable
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

@Composable
fun CalendarCardContent(
    title: String,
    subtitle: String?,
    color: Color,
    icon: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    onClick: (() -> Unit)? = null,
    caption: String? = null,
    trailing: @Composable () -> Unit = {},
) {
    // A null onClick passes the modifier through unchanged, so the row gets no click handling or
    // ripple.
    val contentModifier = when (onClick) {
        null -> modifier
        else -> modifier.clickable { onClick() }
    }

    Row(contentModifier, verticalAlignment = verticalAlignment) {
        icon()

        // weight(1f) gives the column all width left after the icon and trailing slot, so long
        // text ellipsizes instead of pushing the trailing content out.
        Column(Modifier.weight(1f)) {
            // The title's bottom padding applies even when nothing follows it.
            Text(
                text = title,
                modifier = Modifier
                    .padding(bottom = spacing.space_xs)
                    .shimmerable(),
                color = color,
                style = typography.label.baseStrong,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            subtitle?.let {
                Text(
                    text = it,
                    modifier = Modifier.shimmerable(),
                    color = color.copy(alpha = 0.8f),
                    style = typography.label.smallStrong,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
            caption?.let {
                // Under a subtitle the caption needs its own gap. Directly under the title, the
                // title's bottom padding already separates them, so space_none avoids doubling it.
                val topPadding = if (subtitle == null) spacing.space_none else spacing.space_xs

                Text(
                    text = it,
                    modifier = Modifier
                        .padding(top = topPadding)
                        .shimmerable(),
                    color = color.copy(alpha = 0.8f),
                    style = typography.label.smallStrong,
                    maxLines = 1,
                    overflow = TextOverflow.Ellipsis,
                )
            }
        }

        trailing()
    }
}
