/*
 * Previews the bottom navigation bar and its item icon using fixed PreviewDestinations, in light
 * and dark through PreviewLightDark or once through Preview. The bar preview feeds five
 * destinations and a no-op click handler; the two icon previews each render one destination in its
 * selected state, one with the home and one with the notification destination.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.selection.selectableGroup
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.tooling.preview.PreviewLightDark
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.bottomnavigation.PaddinglessBottomNavigationItem
import com.brivivio.zalratra.corepresentation.bottomnavigation.PreviewDestinations
import com.brivivio.zalratra.designsystem.legacy.color.legacyGraphite1300
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextDisabled
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextWhite
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyRowHeight
import com.brivivio.zalratra.designsystem.legacy.theme.legacyBottomBarText
import com.brivivio.zalratra.designsystem.utils.disableScaling
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing

@PreviewLightDark
@Composable
private fun PctyBottomNavigationBarPreview() {
    // Five fixed destinations so the preview shows a full bar: home, pay, people, notification and
    // menu.
    val items = listOf(PreviewDestinations.home, PreviewDestinations.pay, PreviewDestinations.people, PreviewDestinations.notification, PreviewDestinations.menu)

    LegacyBrivivioTheme {
        // remember keeps the same empty lambda across recompositions, so the click handler passed
        // to the bar stays the same instance between recompositions.
        PctyBottomNavigationBar(
            items = items,
            onItemClick = remember { {} }
        )
    }
}

/**
 * Plain Preview renders one configuration, unlike the light and dark pair on the other two
 * previews.
 */
@Preview
@Composable
private fun NavigationItemIconWithBadgePreview() {
    LegacyBrivivioTheme {
        // selected = true shows the home destination's icon in its selected state.
        PctyNavigationItemIcon(
            item = PreviewDestinations.home,
            selected = true
        )
    }
}

@PreviewLightDark
@Composable
private fun NavigationItemIconWithCountBadgePreview() {
    LegacyBrivivioTheme {
        // Same selected icon for the notification destination, rendered in both light and dark.
        PctyNavigationItemIcon(
            item = PreviewDestinations.notification,
            selected = true
        )
    }
}
