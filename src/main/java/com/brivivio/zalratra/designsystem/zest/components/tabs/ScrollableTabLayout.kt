/*
 * Draws a horizontally scrolling row of tabs above a fixed bottom divider. It measures every tab
 * at one shared height, places the tabs edge to edge between equal padding on both ends, and
 * records a TabLayoutPosition for each one. It then composes the indicator with the selected tab's
 * position and lays it over the whole row.
 */
package com.brivivio.zalratra.designsystem.zest.components.tabs

import androidx.compose.foundation.background
import androidx.compose.foundation.horizontalScroll
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.SubcomposeLayout
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import com.brivivio.zalratra.designsystem.zest.components.tabs.model.TabLayoutPosition
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import kotlin.math.min

@Suppress("LongMethod")
@Composable
internal fun ScrollableTabLayout(
    selectedIndex: Int,
    tabs: @Composable () -> Unit,
    indicator: @Composable (TabLayoutPosition) -> Unit,
    modifier: Modifier = Modifier,
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(color = colors.background.primary),
    ) {
        SubcomposeLayout(
            modifier = Modifier
                .wrapContentSize(Alignment.CenterStart)
                .horizontalScroll(rememberScrollState())
                .selectableGroup(),

            ) { constraints ->
            val containerPadding = spacing.space_md.roundToPx()
            // The maxOf below throws on an empty list, so at least one tab is required.
            val tabMeasurables = subcompose(slotId = "tabs", tabs)

            val tabHeight = tabMeasurables.maxOf { it.maxIntrinsicHeight(Constraints.Infinity) }
            // All tabs take the tallest tab's intrinsic height, so tabs needing 40px and 48px are
            // both measured 48px tall.
            val tabConstraints =
                constraints.copy(minWidth = 0, minHeight = tabHeight, maxHeight = tabHeight)

            val measuredTabs = mutableListOf<Placeable>()

            var realTabWidths = mutableListOf<Dp>()
            tabMeasurables.forEachIndexed { _, measurable ->
                val tab = measurable.measure(tabConstraints)
                // The narrower of intrinsic and measured width, less padding on both sides: with
                // 16px padding, a tab measured 120px but needing 100px gives 100 − 32 = 68px, as
                // Dp.
                realTabWidths += (min(measurable.maxIntrinsicWidth(tab.height), tab.width).toDp() -
                    (containerPadding * 2).toDp())
                measuredTabs += tab
            }

            // Three 100px tabs with 16px padding give 300 + 32 = 332px.
            val tabRowWidth: Int = measuredTabs.sumOf { placeable -> placeable.width } + containerPadding * 2

            layout(width = tabRowWidth, height = tabHeight) {
                var tabOffset = containerPadding
                val tabPositions = mutableListOf<TabLayoutPosition>()
                measuredTabs.forEachIndexed { index, tab ->
                    tab.placeRelative(x = tabOffset, y = 0)
                    tabPositions += TabLayoutPosition(
                        width = realTabWidths[index],
                        left = tabOffset,
                        right = tab.width,
                    )
                    // Each tab's left edge is the running pixel offset.
                    tabOffset += tab.width
                }
                // selectedIndex must lie within the tab count or this lookup throws.
                val tabPosition = tabPositions[selectedIndex]
                // The indicator is composed during placement because it needs tab positions that
                // exist only after the tabs are measured.
                val indicatorPlaceables = subcompose("indicator") {
                    indicator(tabPosition)
                }.first()

                // The indicator spans the whole row and positions itself from the selected tab's position
                indicatorPlaceables.measure(Constraints.fixed(tabRowWidth, tabHeight))
                    .placeRelative(x = containerPadding, y = 0)
            }
        }
        // The divider sits outside the scrolling layout, so it stays full width while the tabs
        // scroll.
        TabDivider(modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.BottomStart))
    }
}
