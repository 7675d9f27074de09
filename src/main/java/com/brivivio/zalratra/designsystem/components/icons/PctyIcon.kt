package com.brivivio.zalratra.designsystem.components.icons

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.theme.colors
import com.brivivio.zalratra.designsystem.theme.spacing

/**
 * Displays an icon from a painter with the correct size.
 *
 * @param painter The painter containing the icon to display.
 * @param size The size of the icon from PctyIconSize enum.
 * @param modifier The modifier to apply to the layout.
 * @param tint The tint to apply to the icon.
 * @param contentDescription The content description for accessibility.
 */
@Composable
fun PctyIcon(
    painter: Painter,
    size: PctyIconSize,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    contentDescription: String? = null,
) {
    // The caller's modifier goes on this outer Box, which is sized to the full PctyIconSize value,
    // so padding, clicks and layout follow that size rather than the smaller drawn glyph.
    Box(
        modifier = modifier.size(size.value),
        contentAlignment = Alignment.Center,
    ) {
        // The glyph fills about two-thirds of the box, leaving an even margin around it; for
        // example, a 24.dp box draws a glyph of about 16.dp. With a null contentDescription, the
        // icon is treated as decorative for accessibility.
        Icon(
            painter = painter,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(0.666f),
            tint = tint,
        )
    }
}

/**
 * Displays an icon from a vector with the correct size.
 *
 * @param imageVector The vector containing the icon to display.
 * @param size The size of the icon from PctyIconSize enum.
 * @param modifier The modifier to apply to the layout.
 * @param tint The tint to apply to the icon.
 * @param contentDescription The content description for accessibility.
 */
@Composable
fun PctyIcon(
    imageVector: ImageVector,
    size: PctyIconSize,
    modifier: Modifier = Modifier,
    tint: Color = LocalContentColor.current,
    contentDescription: String? = null,
) {
    Box(
        modifier = modifier.size(size.value),
        contentAlignment = Alignment.Center,
    ) {
        // This uses the same two-thirds inset as the painter overload, so vector and painter icons
        // render at matching sizes.
        Icon(
            imageVector = imageVector,
            contentDescription = contentDescription,
            modifier = Modifier.fillMaxSize(0.666f),
            tint = tint,
        )
    }
}

@Composable
private fun PctyIconPreview() {
    Row(
        modifier = Modifier.padding(16.dp),
        verticalAlignment = Alignment.Top,
        horizontalArrangement = Arrangement.spacedBy(spacing.space_xs),
    ) {
        // One column is shown per PctyIconSize entry, so any size added to the enum appears here
        // without edits.
        PctyIconSize.entries.forEach { size ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(text = size.name, color = colors.text.disabled)
                PctyIcon(
                    painter = painterResource(R.drawable.ic_plus),
                    size = size,
                )
            }
        }
    }
}
