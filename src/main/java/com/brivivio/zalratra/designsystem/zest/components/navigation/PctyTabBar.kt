/*
 * Renders a bottom tab bar from a list of destination items. PctyTabBar layers PctyNavigationBar
 * and a top-aligned divider in a Box. PctyNavigationBar supplies the background surface and a
 * horizontal row, and TabBarItems fills that row with one NavigationBarItem per item. A click
 * travels back up as the item's destination value. Selection comes from each item's selected flag,
 * so the caller must pass an updated list to move the highlight.
 */
package com.brivivio.zalratra.designsystem.zest.components.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.NavigationBarDefaults
import androidx.compose.material3.NavigationBarItem
import androidx.compose.material3.NavigationBarItemDefaults
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyDividerType
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.typography

import kotlin.math.pow

/**
 * Number of digits a badge count may show before it is capped; with 2 the cap works out to 99.
 */
private const val MAX_BADGE_DIGITS_WITHOUT_TRUNCATION = 2
/**
 * Minimum height of the bar's row. Taller content can still grow the row because this is only a
 * default minimum.
 */
private val navigationBarHeight = 70.dp

/**
 * Brivivio zest styled Tab Bar.
 *
 * @sample PctyTabBarPreview
 */
@Composable
fun <T> PctyTabBar(
    items: List<BottomBarDestinationItem<T>>,
    onItemClick: (T) -> Unit,
    modifier: Modifier = Modifier,
) {
    // A Box lets the divider overlay the bar instead of stacking below it. Since the divider is
    // declared second, it paints over the surface's top edge.
    Box(modifier) {
        PctyNavigationBar {
            // TabBarItems reports the whole item, and this lambda unwraps its destination, so
            // callers of PctyTabBar only ever receive a T.
            TabBarItems(
                items = items,
                onItemClick = { item ->
                    onItemClick(item.destination)
                },
            )
        }
        // Top alignment inside the Box places the full-width divider along the bar's upper border.
        PctyDivider(
            type = PctyDividerType.Cell(false),
            modifier = Modifier
                .fillMaxWidth()
                .align(Alignment.TopCenter),
        )
    }
}

@Composable
private fun <T> RowScope.TabBarItems(
    items: List<BottomBarDestinationItem<T>>,
    onItemClick: (BottomBarDestinationItem<T>) -> Unit,
) {
    // Items appear in list order with no deduplication. An empty list gives an empty bar that
    // still keeps its minimum height.
    items.forEach { item ->
        NavigationBarItem(
            selected = item.selected,
            onClick = {
                onItemClick(item)
            },
            icon = {
                BadgedBox(
                    badge = {
                        if (item.showBadgeCount && item.badgeCount != null && item.badgeCount > 0) {
                            // 10.0.pow(2) is 100.0, and toInt() minus 1 gives 99, the largest
                            // count shown in full.
                            val maxBadgeCount =
                                10.0.pow(MAX_BADGE_DIGITS_WITHOUT_TRUNCATION.toDouble()).toInt() - 1
                            // A count of 150 shows "99+" and a count of 42 shows "42". A null or
                            // zero count, or showBadgeCount false, fails the check above, so the
                            // badge slot emits nothing.
                            val badgeString = if (item.badgeCount > maxBadgeCount) {
                                "$maxBadgeCount+"
                            } else {
                                item.badgeCount.toString()
                            }

                            Badge {
                                Text(
                                    text = badgeString,
                                    color = colors.text.inverse,
                                    style = typography.label.xSmall,
                                )
                            }
                        }
                    },
                ) {
                    // The selected flag picks between the item's two icons, so the icon swaps on
                    // the same recomposition that changes selection.
                    PctyIcon(
                        icon = PctyButtonIcon.Zest(
                            icon = if (item.selected) {
                                item.zestIcons.selectedIcon
                            } else {
                                item.zestIcons.unselectedIcon
                            },
                        ),
                        size = PctyIconSize.Xl,
                    )
                }
            },
            label = {
                Text(
                    text = stringResource(item.label),
                    style = typography.label.xSmall,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                )
            },
            colors = NavigationBarItemDefaults.colors(
                selectedIconColor = colors.content.primary,
                selectedTextColor = colors.text.primary,
                indicatorColor = Color.Transparent,
                unselectedIconColor = colors.content.disabled,
                unselectedTextColor = colors.text.tertiary,
            ),
        )
    }
}

/**
 * Brivivio zest styled Navigation Bar.
 */
@Composable
private fun PctyNavigationBar(content: @Composable RowScope.() -> Unit) {
    // The surface draws the themed background colour, and its tonal elevation uses the Material
    // default for navigation bars.
    Surface(
        color = colors.background.primary,
        tonalElevation = NavigationBarDefaults.Elevation,
    ) {
        // Window insets padding keeps the items clear of the system navigation area.
        // selectableGroup marks the row's items as one selection set for accessibility services.
        Row(
            Modifier
                .fillMaxWidth()
                .windowInsetsPadding(NavigationBarDefaults.windowInsets)
                .defaultMinSize(minHeight = navigationBarHeight)
                .selectableGroup(),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
            content = content,
        )
    }
}

@Composable
private fun PctyTabBarPreview() {
    // Preview with five destinations, which exercises how the labels fit and ellipsize at a
    // typical tab count.
    PctyTabBar(
        items = listOf(
            PreviewDestinations.home,
            PreviewDestinations.pay,
            PreviewDestinations.people,
            PreviewDestinations.notification,
            PreviewDestinations.menu,
        ),
        onItemClick = { },
    )
}

@Composable
private fun PctyTabBarWPreview() {
    // Renders the same five destinations as the preview above through the public PctyTabBar entry
    // point.
    PctyTabBar(
        items = listOf(
            PreviewDestinations.home,
            PreviewDestinations.pay,
            PreviewDestinations.people,
            PreviewDestinations.notification,
            PreviewDestinations.menu,
        ),
        onItemClick = { },
    )
}
