/*
 * Draws an icon at one of the fixed token sizes, tinted with the given color or else the
 * surrounding content color. A Zest icon loads its drawable resource and fills the whole square. A
 * Legacy icon uses the painter it already carries and is drawn centred at two thirds of the
 * square. The previews show both kinds at every size and one explicit tint.
 */
package com.brivivio.zalratra.designsystem.zest.components.icons

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.LocalContentColor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewParameter

import com.brivivio.zalratra.designsystem.R
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon.Legacy
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon.Zest
import com.brivivio.zalratra.designsystem.zest.theme.colors

@Composable
fun PctyIcon(
    icon: PctyButtonIcon,
    size: PctyIconSize,
    modifier: Modifier = Modifier,
    color: Color = LocalContentColor.current,
    contentDescription: String? = null
) {
    // Both branches put the caller's modifier and the size on the outermost element, so the
    // laid-out footprint is the same for either kind.
    when (icon) {
        is Zest -> Icon(
            modifier = modifier.size(size = size.value),
            painter = painterResource(id = icon.icon.drawableRes),
            contentDescription = contentDescription,
            tint = color
        )

        is Legacy -> {
            // The Box keeps the full footprint while the glyph inside is smaller, and centring
            // splits the leftover space evenly: a 24dp size gives a glyph of about 16dp with about
            // 4dp on each side.
            Box(
                modifier = modifier.size(size = size.value),
                contentAlignment = Alignment.Center
            ) {
                // This starts from a fresh Modifier, so the caller's modifier applies only once,
                // to the Box, and is not repeated on the glyph.
                Icon(
                    modifier = Modifier.fillMaxSize(0.666f),
                    painter = icon.painter,
                    contentDescription = contentDescription,
                    tint = color
                )
            }
        }
    }
}

/**
 * SizeProvider supplies the size, so this preview renders once for each PctyIconSize entry.
 */
@Preview
@Composable
private fun ZestPreview(
    @PreviewParameter(SizeProvider::class) size: PctyIconSize
) {
    PctyIcon(
        icon = Zest(icon = ZestIcon.Circle),
        size = size,
        color = colors.content.primary
    )
}

@Preview
@Composable
private fun LegacyPreview(
    @PreviewParameter(SizeProvider::class) size: PctyIconSize
) {
    PctyIcon(
        icon = Legacy(painter = painterResource(id = R.drawable.ic_circle)),
        size = size,
        color = colors.content.primary
    )
}

/**
 * Shows that an explicit color replaces the theme's content color.
 */
@Preview
@Composable
private fun PctyIconTintedPreview() {
    PctyIcon(
        icon = Zest(icon = ZestIcon.XCircle),
        size = PctyIconSize.Xl,
        color = Color.Red
    )
}
