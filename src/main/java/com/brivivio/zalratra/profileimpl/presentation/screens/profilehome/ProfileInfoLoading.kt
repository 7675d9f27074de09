/*
 * Draws a loading skeleton for profile info: a 40 dp rounded block, then one 182 dp line, then
 * lineCount lines of 276 dp, stacked from the top and centered horizontally. Every piece is a
 * PctyShimmerBox, and the single isStatic flag is inverted into each box's animate argument, so
 * the whole skeleton either animates together or stays still together. ShimmerLine fixes each
 * line's height, top gap and corner radius, leaving only width and color to vary.
 */
package com.brivivio.zalratra.profileimpl.presentation.screens.profilehome

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyShimmerBox
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite400
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite500
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * With the default lineCount of 2, the column holds four shapes: the block, the 182 dp line and
 * two 276 dp lines. A lineCount of zero or below leaves only the first two shapes, because repeat
 * then runs no times.
 */
@Composable
fun ProfileInfoLoading(
    modifier: Modifier = Modifier,
    isStatic: Boolean = false,
    lineCount: Int = 2,
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The leading block gets the larger space_lg top gap and the xxl radius, while the lines
        // use space_md and the sm radius.
        PctyShimmerBox(
            modifier = Modifier
                .padding(top = spacing.space_lg)
                .size(40.dp),
            cornerRadius = borders.radius.xxl,
            animate = !isStatic,
            background = legacyGraphite400,
        )

        // The first line is shorter and uses legacyGraphite500, which sets it apart from the
        // repeated lines in legacyGraphite400.
        ShimmerLine(
            width = 182.dp,
            color = legacyGraphite500,
            isAnimated = !isStatic
        )

        repeat(lineCount) {
            ShimmerLine(
                width = 276.dp,
                color = legacyGraphite400,
                isAnimated = !isStatic
            )
        }
    }
}

/**
 * Every line is 24 dp tall with a space_md gap above it. With the defaults, the three lines stack
 * to 72 dp plus three gaps below the block.
 */
@Composable
private fun ShimmerLine(width: Dp, color: Color, isAnimated: Boolean) {
    PctyShimmerBox(
        modifier = Modifier
            .padding(top = spacing.space_md)
            .size(width, 24.dp),
        cornerRadius = borders.radius.sm,
        animate = isAnimated,
        background = color,
    )
}

/**
 * Shows the defaults: an animated skeleton with two repeated lines.
 */
@Preview(showBackground = true)
@Composable
private fun ProfileInfoLoadingPreview() {
    LegacyBrivivioTheme {
        ProfileInfoLoading()
    }
}
