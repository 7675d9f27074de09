/*
 * Holds two composable lambdas typed as AnimatedContentScope content, each rendering the string it
 * receives with theme colors and typography: one as strong label text, the other as small
 * secondary body text.
 */
package com.brivivio.zalratra.designsystem.zest.components.tile.base

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography

// Shows the label text only when it is not blank.
internal val labelAnimatedContent: @Composable AnimatedContentScope.(String) -> Unit = { label ->
    if (label.isNotBlank()) {
        Text(
            text = label,
            color = colors.text.primary,
            style = typography.label.baseStrong,
        )
    }
}

/**
 * Unlike the label, the paragraph is drawn even when blank, and the xs top padding spaces it from
 * whatever sits above it.
 */
internal val paragraphAnimatedContent: @Composable AnimatedContentScope.(String) -> Unit = { paragraph1 ->
    Text(
        text = paragraph1,
        modifier = Modifier.padding(top = spacing.space_xs),
        color = colors.text.secondary,
        style = typography.body.small,
    )
}
