/*
 * Holds fixed drawing values: a vertical brush that fades to transparent at both ends, a text
 * style and page spacing.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@IgnoreByKover
internal object Configuration {
    /**
     * White across the middle and transparent at the top and bottom edges.
     */
    val foregroundBrush = Brush.verticalGradient(
        listOf(
            Color.Transparent,
            Color.White,
            Color.White,
            Color.Transparent
        )
    )

    val style = TextStyle(fontSize = 20.sp, fontWeight = FontWeight.W500, letterSpacing = 0.15.sp, lineHeight = 24.sp)

    val pageSpacing = spacing.space_lg
}
