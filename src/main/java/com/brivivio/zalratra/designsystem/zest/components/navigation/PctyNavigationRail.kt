/*
 * Renders a vertical navigation rail from a list of destination items and reports the destination
 * of whichever item is clicked. The public function wraps a themed rail, which holds a column of
 * items, in a box and draws a full-height vertical divider along its end edge. Click handling
 * flows from each item's remembered lambda through a shared item selector to the caller's
 * callback, which receives only the item's destination. Each item can show a numeric badge, capped
 * at two digits plus a trailing plus sign.
 */
package com.brivivio.zalratra.designsystem.zest.components.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.NavigationRail
import androidx.compose.material3.NavigationRailItem
import androidx.compose.material3.NavigationRailItemDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.adaptive.currentWindowAdaptiveInfo
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import kotlin.math.pow

import com.brivivio.zalratra.designsystem.zest.components.buttons.base.PctyButtonIcon
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyVerticalDivider
import com.brivivio.zalratra.designsystem.zest.components.divider.PctyVerticalDividerType
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIcon
import com.brivivio.zalratra.designsystem.zest.components.icons.PctyIconSize
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.BottomBarDestinationItem
import com.brivivio.zalratra.designsystem.zest.components.navigation.base.isCompact
import com.brivivio.zalratra.designsystem.zest.theme.colors
import com.brivivio.zalratra.designsystem.zest.theme.typography

/**
 * A Brivivio Navigation Rail composable.
 *
 * @param T Type of the destinations of the items
 * @param items A list of BottomBarDestinationItem<T>
 * @param onItemClick Callback function to determine which item has been selected
 * @param modifier Modifier to be applied to the navigation rail
 */
@Composable
fun <T> PctyNavigationRail(
    items: List<BottomBarDestinationItem<T>>?,
    onItemClick: (T) -> Unit,
    modifier: Modifier = Modifier
) {
    // The box lets the divider be layered over the rail and aligned to its right-hand edge instead
    // of being placed beside it.
    Box(modifier = modifier) {
        // With only a trailing content lambda, this call resolves to the private overload below,
        // not to this public function.
        PctyNavigationRail {
            // Keyed on onItemClick, so the same selector instance is reused across recompositions
            // until the caller passes a new callback.
            val onItemSelect = remember<(BottomBarDestinationItem<T>) -> Unit>(onItemClick) {
                { item -> onItemClick(item.destination) }
            }
            // A null items list renders an empty rail rather than failing.
            NavigationRailItems(items = items, onItemSelect = onItemSelect)
        }
        PctyVerticalDivider(
            type = PctyVerticalDividerType.Cell(false),
            modifier = Modifier
                .fillMaxHeight()
                .align(Alignment.CenterEnd)
        )
    }
}

/**
 * Applies the theme's primary background and inverse content colors to the Material rail, so
 * callers don't set them.
 */
@Composable
private fun PctyNavigationRail(content: @Composable ColumnScope.() -> Unit) = NavigationRail(
    containerColor = colors.background.primary,
    contentColor = colors.content.inverse,
    content = content,
)

@Composable
private fun <T> NavigationRailItems(
    items: List<BottomBarDestinationItem<T>>?,
    onItemSelect: (BottomBarDestinationItem<T>) -> Unit
) {

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Selection state is read from each item, not tracked here, so the caller must mark which
        // item is selected.
        items?.forEach { item ->
            val selected = item.selected
            // Remembered per item and selector so each rail item gets a stable click lambda.
            val onClick = remember(onItemSelect, item) { { onItemSelect(item) } }
            // Labels show on every item except in compact windows, where that is left to the
            // rail's default for unselected items; the selection indicator is transparent.
            NavigationRailItem(
                selected = selected,
                onClick = onClick,
                icon =  {

                    BadgedBox(
                        badge = {
                            if (item.showBadgeCount && item.badgeCount != null && item.badgeCount > 0) {
                                // The badge appears only when showBadgeCount is true and
                                // badgeCount is non-null and above zero; a count of zero hides it.
                                Badge {
                                    // With two digits allowed this is 10^2 - 1 = 99.
                                    val maxValue = 10.0.pow(
                                        MAX_BADGE_DIGITS_WITHOUT_TRUNCATION
                                    ).toInt() - 1

                                    // A count of 150 shows "99+", while 99 shows "99".
                                    val text = if (item.badgeCount > maxValue)
                                        "$maxValue+"
                                    else
                                        item.badgeCount.toString()

                                    Text(
                                        text = text,
                                        color = colors.text.inverse,
                                        style = typography.label.xSmall,
                                    )
                                }
                            }
                        }
                    ) {
                        // The icon is always fetched with getIcon(true), whatever the item's
                        // selection state.
                        PctyIcon(
                            icon = PctyButtonIcon.Legacy(painter = painterResource(item.getIcon(true))),
                            size = PctyIconSize.Xxl
                        )
                    }
                },
                enabled = item.enabled,
                label = {
                    Text(
                        text = stringResource(item.label),
                        maxLines = 1,
                        overflow = TextOverflow.Ellipsis,
                        style = typography.label.xSmall,
                    )
                },
                alwaysShowLabel = !currentWindowAdaptiveInfo().windowSizeClass.isCompact(),
                colors = NavigationRailItemDefaults.colors(
                    indicatorColor = Color.Transparent,
                ),
            )
        }
    }
}

/**
 * Largest number of badge digits shown before the count is replaced by the capped value with a
 * plus sign.
 */
private const val MAX_BADGE_DIGITS_WITHOUT_TRUNCATION = 2
