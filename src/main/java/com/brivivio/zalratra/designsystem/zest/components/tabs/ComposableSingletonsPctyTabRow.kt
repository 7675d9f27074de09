/*
 * Holds two reusable composable lambdas for a tab row. The first draws a bottom indicator that
 * animates its position and width toward the tab layout position it is given. The second draws the
 * tab divider. The indicator turns the pixel left edge into dp through the current density,
 * animates both values with one shared spec, and pins itself to the bottom-start of a full-width
 * box.
 */
package com.brivivio.zalratra.designsystem.zest.components.tabs

import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import com.brivivio.zalratra.designsystem.zest.components.tabs.model.TabLayoutPosition
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

internal object ComposableSingletonsPctyTabRow {
    // Indicator that animates its offset and width towards the selected tab
    val `lambda-1611340789`: @Composable (tabLayoutPosition: TabLayoutPosition) -> Unit =
        @Composable { tabLayoutPosition: TabLayoutPosition ->
            val density = LocalDensity.current
            // The left edge is a pixel value, while the width is already Dp. So only the offset
            // needs the density conversion, and both animations share indicatorAnimationSpec so
            // they move in step.
            val indicatorOffsetX by animateDpAsState(
                targetValue = with(density) { tabLayoutPosition.left.toDp() },
                animationSpec = indicatorAnimationSpec,
                label = "Indicator offset animation",
            )
            val indicatorWidth by animateDpAsState(
                targetValue = tabLayoutPosition.width,
                animationSpec = indicatorAnimationSpec,
                label = "Indicator width animation",
            )

            // Bottom padding of dividerThickness lifts the indicator by the divider's height so it
            // sits just above the divider. The none radius keeps its corners square.
            TabRowDefaults.PrimaryIndicator(
                modifier = Modifier.fillMaxWidth()
                    .wrapContentSize(Alignment.BottomStart)
                    .offset(x = indicatorOffsetX)
                    .padding(bottom = dividerThickness),
                width = indicatorWidth,
                height = tabIndicatorThickness,
                color = colors.background.brand.primary,
                shape = RoundedCornerShape(borders.radius.none),
            )
        }

    val `lambda-2011823050`: @Composable () -> Unit = @Composable { TabDivider() }
}
