/*
 * Draws a vertical navigation rail in legacy graphite and white colors, with one item per
 * destination in the list. The public composable loops over the list and hands each entry to a
 * private overload. That overload maps the item's selected, enabled, icon and label state onto a
 * Material 3 rail item, and reports clicks back with the item's destination.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.isCompact

@Composable
fun <T : Any> PctyNavigationRail(
    items: List<BottomBarDestinationItem<T>>?,
    onItemClick: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    NavigationRail(
        modifier = modifier,
        containerColor = legacyGraphite1300,
        contentColor = legacyTextWhite,
    ) {
        // A null list gives an empty rail with no items instead of failing.
        items?.forEach { item ->
            NavigationRailItem(
                item = item,
                onItemClick = onItemClick,
            )
        }
    }
}

@Composable
private fun <T : Any> NavigationRailItem(
    item: BottomBarDestinationItem<T>,
    onItemClick: (T) -> Unit
) {
    NavigationRailItem(
        selected = item.selected,
        onClick = remember(onItemClick, item) { { onItemClick(item.destination) } },
        icon = { PctyNavigationItemIcon(item, item.selected) },
        label = { PctyNavigationItemText(item) },
        enabled = item.enabled,
        // Labels are always shown unless the window is compact
        alwaysShowLabel = !currentWindowAdaptiveInfo().windowSizeClass.isCompact(),
        colors = NavigationRailItemDefaults.colors(
            indicatorColor = Color.Transparent,
        ),
    )
}
