/*
 * Draws an icon centred inside a filled circle whose colours follow an active flag. When active,
 * the circle is filled with activeColor and the icon is tinted white. When inactive, the circle is
 * filled with inactiveColor and the icon is tinted activeColor. The size enum sets both the circle
 * and icon dimensions through two private extension properties, so they change together. Three
 * previews show the component with the default size and at Medium on light and dark backgrounds.
 */
package com.brivivio.zalratra.corepresentation.components

import android.annotation.SuppressLint
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.rememberVectorPainter
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * The modifier parameter comes after the required arguments instead of first, and the suppressed
 * lint rule would otherwise flag that.
 */
@SuppressLint("JetpackComposeModifierParameterPosition")
@Composable
fun PctyTwoToneIcon(
    activeColor: Color,
    inactiveColor: Color,
    isActive: Boolean,
    icon: Painter,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    size: PctyTwoToneIconSize = PctyTwoToneIconDefaults.size,
) {
    // The circular background fills the Box's own bounds, which are set by size.circleSize; for
    // example, Medium gives a 40.dp circle.
    Box(
        modifier = modifier
            .size(size.circleSize)
            .background(
                color = if (isActive) activeColor else inactiveColor,
                shape = CircleShape
            )
    ) {
        // The icon is centred and drawn at size.iconSize, leaving an even margin on each side:
        // Small gives (28 − 14) / 2 = 7.dp and Medium gives (40 − 24) / 2 = 8.dp.
        Icon(
            painter = icon,
            contentDescription = contentDescription,
            modifier = Modifier
                .align(Alignment.Center)
                .size(size.iconSize),
            tint = if (isActive) legacyTextWhite else activeColor
        )
    }
}

/**
 * This when is exhaustive over the enum, so adding a size fails to compile until it has an entry
 * here and in circleSize.
 */
private val PctyTwoToneIconSize.iconSize
    get() = when (this) {
        PctyTwoToneIconSize.Small -> 14.dp
        PctyTwoToneIconSize.Medium -> 24.dp
    }

private val PctyTwoToneIconSize.circleSize
    get() = when (this) {
        PctyTwoToneIconSize.Small -> 28.dp
        PctyTwoToneIconSize.Medium -> 40.dp
    }

/**
 * Leaves size unset, so it shows PctyTwoToneIconDefaults.size.
 */
@Preview
@Composable
private fun PctyTwoToneIconSmallPreview() {
    LegacyBrivivioTheme {
        PctyTwoToneIcon(
            isActive = true,
            icon = rememberVectorPainter(image = Icons.Default.Visibility),
            contentDescription = "Visibility",
            activeColor = Color.Red,
            inactiveColor = Color.Gray
        )
    }
}

@Preview(showBackground = true)
@Composable
private fun PctyTwoToneIconLightBackgroundPreview() {
    LegacyBrivivioTheme {
        PctyTwoToneIcon(
            isActive = true,
            icon = rememberVectorPainter(image = Icons.Default.Visibility),
            contentDescription = "Visibility",
            activeColor = Color.Red,
            inactiveColor = Color.Gray,
            size = PctyTwoToneIconSize.Medium
        )
    }
}

/**
 * Shows the active state on a dark background to check how the red circle and white glyph
 * contrast.
 */
@Preview(backgroundColor = 0xFF000000, showBackground = true)
@Composable
private fun PctyTwoToneIconDarkBackgroundPreview() {
    LegacyBrivivioTheme {
        PctyTwoToneIcon(
            isActive = true,
            icon = rememberVectorPainter(image = Icons.Default.Visibility),
            contentDescription = "Visibility",
            activeColor = Color.Red,
            inactiveColor = Color.Gray,
            size = PctyTwoToneIconSize.Medium
        )
    }
}
