/*
 * Draws a prompt badge: a 90dp box stacks a light gray circle and a dark-tinted icon, both
 * centered, so the icon sits on a round backdrop, and a light and dark preview wraps the legacy
 * theme.
 */
package com.brivivio.zalratra.corepresentation.prompts

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyCircle
import com.brivivio.zalratra.designsystem.legacy.color.legacyLightGray
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDark
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyIconSize
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PromptIcon(icon: Painter, contentDescription: String?, modifier: Modifier = Modifier) {
    // The box is sized to match the circle's 90dp, so centering both children lines them up; any
    // caller modifier is applied before this size.
    Box(modifier = modifier.size(90.dp)) {
        // Light gray circle behind the centered icon
        PctyCircle(
            90.dp,
            90.dp,
            legacyLightGray,
            modifier = Modifier.align(Alignment.Center),
        )
        // Declared after the circle so it paints on top of it, sized to the theme's xl48 icon size
        // and tinted with the dark text color.
        Icon(
            painter = icon,
            contentDescription = contentDescription,
            modifier = Modifier
                .align(Alignment.Center)
                .size(LegacyIconSize.xl48),
            tint = legacyTextDark,
        )
    }
}

@PreviewLightDark
@Composable
private fun PermissionStatusIconPreview() {
    LegacyBrivivioTheme {
    }
}
