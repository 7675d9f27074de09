/*
 * Draws one dropdown menu entry as a row holding an optional icon, a gap and a text label, where
 * one color sets both the icon tint and the text. The first composable does the drawing. The other
 * two take a data holder and pass its fields straight to it, so they share its defaults and its
 * enabled rule. The UiText overload turns its text into a plain string first.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBody1Regular
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun PctyMenuItem(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    color: Color = legacyTextDark,
    painter: Painter? = null
) {
    // The menu item takes the click and enabled state, but the caller's modifier goes to the inner
    // Row, so it shapes the content and not the item itself.
    return DropdownMenuItem(
        onClick = onClick,
        enabled = enabled,
    ) {
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // If painter is null, neither the icon nor the spacer is drawn, so the text starts at
            // the row's leading edge.
            painter?.let {
                Icon(
                    painter = it,
                    contentDescription = null,
                    modifier = Modifier.size(PctyIconSize.Xl.value),
                    tint = color
                )

                // The spacer has no size of its own, so horizontal padding of space_md on each
                // side makes the gap twice space_md wide.
                Spacer(modifier = Modifier.padding(horizontal = spacing.space_md))
            }

            Text(
                text = text,
                color = if (enabled) color else legacyTextDisabled,
                style = legacyBody1Regular
            )
        }
    }
}

@Composable
fun PctyMenuItem(
    data: PctyMenuItemData,
    modifier: Modifier = Modifier
) {
    PctyMenuItem(
        text = data.text,
        onClick = data.onClick,
        modifier = modifier,
        enabled = data.enabled,
        color = data.color,
        painter = data.painter
    )
}

@Composable
fun PctyMenuItem(
    data: PctyMenuUiItemData,
    modifier: Modifier = Modifier
) {
    // asString() runs during composition, so the text is resolved again each time this recomposes.
    PctyMenuItem(
        text = data.text.asString(),
        onClick = data.onClick,
        modifier = modifier,
        enabled = data.enabled,
        color = data.color,
        painter = data.painter
    )
}
