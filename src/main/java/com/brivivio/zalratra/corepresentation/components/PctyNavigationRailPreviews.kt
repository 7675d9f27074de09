/*
 * Previews the navigation rail with five preview destinations inside LegacyBrivivioTheme, one of
 * which is marked selected. The list is built inside the preview function, so every render starts
 * from the same items in the same order.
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
import com.brivivio.zalratra.corepresentation.bottomnavigation.PreviewDestinations
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.isCompact

@Preview
@Composable
private fun PctyPctyNavigationRailPreview() {
    // People is marked selected so the preview shows the selected state.
    val destinations =
        listOf(
            PreviewDestinations.home,
            PreviewDestinations.pay,
            PreviewDestinations.people.copy(selected = true),
            PreviewDestinations.notification,
            PreviewDestinations.menu,
        )
    LegacyBrivivioTheme {
        // The click handler is an empty lambda, so clicking an item in an interactive preview runs
        // no app logic; the preview only draws the given items.
        PctyNavigationRail(items = destinations, onItemClick = {})
    }
}
