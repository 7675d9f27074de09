/*
 * Maps a source type to an icon and a colour, then draws the icon on a square tile filled with
 * that colour at 15% alpha. The two when expressions have no else branch, so each must list every
 * SourceType, and a new type needs a branch in both. Peak and Unknown share the link icon and link
 * colour. ContentResource uses the PDF icon, and Compliance uses the globe with the theme's
 * tertiary text colour. The previews and lambdas render single types at fixed settings.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.PreviewFontScale
import com.brivivio.zalratra.aiassistantimpl.domain.model.SourceType
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantHandbookSourceIconColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyAiAssistantLinkSourceIconColor
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.icons.ZestIcon
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@Composable
fun SourceIcon(
    sourceType: SourceType,
    modifier: Modifier = Modifier,
) {
    // The same colour is used for the icon tint and, at 15% alpha, for the tile behind it.
    val color = when (sourceType) {
        SourceType.ContentResource -> legacyAiAssistantHandbookSourceIconColor
        SourceType.Compliance -> colors.text.tertiary
        SourceType.Peak, SourceType.Unknown -> legacyAiAssistantLinkSourceIconColor
    }
    val icon = when (sourceType) {
        SourceType.ContentResource -> ZestIcon.Pdf
        SourceType.Compliance -> ZestIcon.Globe
        SourceType.Peak, SourceType.Unknown -> ZestIcon.Link
    }
    // The background is applied before the padding, so the tinted tile includes the space_md
    // padding and the icon sits that far in from each edge. contentDescription is null, so screen
    // readers skip the icon and the chip's texts describe the source.
    PctyIcon(
        icon = PctyButtonIcon.Zest(icon = icon),
        size = PctyIconSize.Sm,
        modifier = modifier
            .background(color = color.copy(alpha = 0.15f))
            .padding(spacing.space_md),
        color = color,
        contentDescription = null,
    )
}

/**
 * PreviewFontScale renders the icon at several font scales, showing how the padded tile and icon
 * size respond to text scaling.
 */
@PreviewFontScale
@Composable
private fun PeakSourceIconPreview() {
    LegacyBrivivioTheme {
        SourceIcon(sourceType = SourceType.Peak)
    }
}

@PreviewFontScale
@Composable
private fun ContentResourceSourceIconPreview() {
    LegacyBrivivioTheme {
        SourceIcon(sourceType = SourceType.ContentResource)
    }
}

/**
 * Unknown takes the same branch as Peak, so this preview shows the link icon and colour.
 */
@PreviewFontScale
@Composable
private fun UnknownSourceIconPreview() {
    LegacyBrivivioTheme {
        SourceIcon(sourceType = SourceType.Unknown)
    }
}

val peakSourceIcon: @Composable () -> Unit = {
    SourceIcon(SourceType.Peak)
}

val contentResourceSourceIcon: @Composable () -> Unit = {
    SourceIcon(SourceType.ContentResource)
}

val unknownSourceIcon: @Composable () -> Unit = {
    SourceIcon(SourceType.Unknown)
}
