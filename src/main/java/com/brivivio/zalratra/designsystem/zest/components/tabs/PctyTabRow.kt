/*
 * Draws a row of PctyTabItems in one of two layouts. Up to four tabs use a fixed-width
 * SecondaryTabRow. Longer lists use ScrollableTabLayout with an indicator that slides between
 * tabs. The chosen layout is held in remembered state, and the fixed row also hands each PctyTab a
 * callback that sets forceScrollable, which rebuilds that state as the scrollable layout. The
 * selected tab is found by comparing each item with selectedTab, and a click passes the clicked
 * item to onTabClick.
 */
package com.brivivio.zalratra.designsystem.zest.components.tabs

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.SecondaryTabRow
import androidx.compose.material3.TabRowDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.designsystem.zest.components.tabs.model.PctyTabItem
import com.brivivio.zalratra.designsystem.zest.components.tabs.model.PctyTabRowWidthType
import com.brivivio.zalratra.designsystem.zest.theme.borders
import com.brivivio.zalratra.designsystem.zest.theme.colors

/**
 * Lists at or below this size start in the fixed layout: four tabs stay fixed and five go
 * scrollable.
 */
private const val TABS_SCROLLABLE_THRESHOLD_COUNT = 4
private val tabIndicatorThickness = 4.dp
private val dividerThickness = borders.weight.default

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PctyTabRow(
    selectedTab: PctyTabItem,
    tabs: List<PctyTabItem>,
    onTabClick: (PctyTabItem) -> Unit,
    modifier: Modifier = Modifier,
) {
    // An empty list draws nothing, not even the divider.
    if (tabs.isEmpty()) return

    // indexOf gives -1 when selectedTab is not in tabs, and that index is passed to both layouts
    // as is. It is recomputed only when selectedTab or tabs changes.
    val selectedIndex = remember(selectedTab, tabs) { tabs.indexOf(selectedTab) }
    // Set once a fixed-width tab needs more room than it gets; switches the row to scrollable.
    val forceScrollable = remember { mutableStateOf(false) }
    // forceScrollable.value is a key, so setting the flag rebuilds this state. This function never
    // sets the flag back to false, so once forced, the row stays Intrinsic even when it has few
    // tabs.
    val tabRowWidthType = remember(tabs.size, forceScrollable.value) {
        mutableStateOf(
            when {
                forceScrollable.value -> PctyTabRowWidthType.Intrinsic
                // Three short tabs give Fixed. Nine tabs give Intrinsic whatever their text.
                tabs.size <= TABS_SCROLLABLE_THRESHOLD_COUNT -> PctyTabRowWidthType.Fixed
                else -> PctyTabRowWidthType.Intrinsic
            }
        )
    }

    when (tabRowWidthType.value) {
        PctyTabRowWidthType.Fixed -> {
            // In the fixed layout the indicator spans the whole tab slot because matchContentSize
            // is false. Bottom padding of one border weight lifts it above the divider.
            SecondaryTabRow(
                selectedTabIndex = selectedIndex,
                modifier = modifier.background(colors.background.primary),
                containerColor = colors.background.primary,
                contentColor = colors.text.primary,
                indicator = {
                    TabRowDefaults.SecondaryIndicator(
                        Modifier.tabIndicatorOffset(selectedIndex, matchContentSize = false).padding(bottom = borders.weight.default),
                        height = tabIndicatorThickness,
                        color = colors.background.brand.primary,
                    )
                },
                divider = { TabDivider() },
            ) {
                tabs.forEach { tab ->
                    val selected = tab == selectedTab
                    val text = tab.text
                    val notificationCount = tab.notificationCount
                    // Remembering the lambda per tab keeps it the same object across
                    // recompositions until onTabClick or the tab itself changes.
                    val onClick = remember(onTabClick, tab) { { onTabClick(tab) } }
                    // This is a RowScope extension, so PctyTab can apply weight(1f, fill = false)
                    // inside its own row. The text may then take up to an equal share of the row
                    // but is not stretched to fill it.
                    val rowScope = remember<RowScope.() -> Modifier> { { Modifier.weight(1f, fill = false) } }
                    // Setting the flag changes a key of tabRowWidthType, so the next composition
                    // switches to the scrollable layout.
                    val onForceScrollable = remember { { forceScrollable.value = true } }

                    PctyTab(
                        selected = selected,
                        onClick = onClick,
                        text = text,
                        badgeCount = notificationCount,
                        textModifier = rowScope,
                        onTextOverflow = onForceScrollable,
                    )
                }
            }
        }

        PctyTabRowWidthType.Intrinsic -> {
            // ScrollableTabLayout passes the selected tab's position to indicator. The indicator
            // then animates toward that position.
            ScrollableTabLayout(
                selectedIndex = selectedIndex,
                tabs = {
                    tabs.forEach { tab ->
                        val selected = tab == selectedTab
                        val onClick = remember(onTabClick, tab) { { onTabClick(tab) } }

                        PctyTab(
                            selected = selected,
                            onClick = onClick,
                            text = tab.text,
                            badgeCount = tab.notificationCount,
                        )
                    }
                },
                indicator = { tabLayoutPosition ->
                    val density = LocalDensity.current
                    val indicatorOffsetX by animateDpAsState(
                        targetValue = with(density) { tabLayoutPosition.left.toDp() },
                        animationSpec = getIndicatorAnimationSpec(),
                        label = "Indicator offset animation",
                    )
                    val indicatorWidth by animateDpAsState(
                        targetValue = tabLayoutPosition.width,
                        animationSpec = getIndicatorAnimationSpec(),
                        label = "Indicator width animation",
                    )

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
                },
                modifier = modifier.fillMaxWidth()
            )
        }
    }
}

/**
 * Offset and width share this 250 ms FastOutSlowIn tween, so the indicator moves and resizes in
 * step.
 */
internal fun <T> getIndicatorAnimationSpec() = tween<T> (
    durationMillis = 250,
    easing = FastOutSlowInEasing,
)

@Composable
fun TabDivider(
    modifier: Modifier = Modifier,
) {
    // The divider uses dividerThickness, the same value that pads the scrollable indicator off the
    // bottom edge.
    HorizontalDivider(
        modifier = modifier,
        thickness = dividerThickness,
        color = colors.border.primary,
    )
}

@Preview
@Composable
fun PctyTabRowThreeTabsPreview() {
    val firstTab = PctyTabItem(text = "Tab 1")
    val tabs = listOf(
        firstTab,
        PctyTabItem(text = "Tab 2", notificationCount = 1),
        PctyTabItem(text = "Tab 3"),
    )
    PctyTabRow(
        selectedTab = firstTab,
        tabs = tabs,
        onTabClick = {},
    )
}

@Preview
@Composable
private fun PctyTabRowThreeTabsOverflownPreview() {
    // The long labels here exercise the onTextOverflow path: three tabs start fixed but can switch
    // to scrollable.
    val firstTab = PctyTabItem(text = "This is very long tab", notificationCount = 1,)
    val tabs = listOf(
        firstTab,
        PctyTabItem(text = "Tab 2"),
        PctyTabItem(text = "This is very long tab as well", notificationCount = 2,)
    )
    PctyTabRow(
        selectedTab = firstTab,
        tabs = tabs,
        onTabClick = {},
    )
}

@Preview
@Composable
fun PctyTabRowFiveTabsPreview() {
    // Five tabs exceed the threshold, so this preview shows the scrollable layout. The first tab
    // passes an explicit zero notification count.
    val firstTab = PctyTabItem(text = "Tab 1", notificationCount = 0)
    val tabs = listOf(
        firstTab,
        PctyTabItem(text = "Tab 2"),
        PctyTabItem(text = "Tab 3"),
        PctyTabItem(text = "Tab 4"),
        PctyTabItem(text = "Tab 5", notificationCount = 666),
    )
    PctyTabRow(
        selectedTab = firstTab,
        tabs = tabs,
        onTabClick = {},
    )
}

@Preview
@Composable
fun PctyTabRowNineTabsPreview() {
    // The selected item is at index 5 of nine, so the indicator starts away from the left edge.
    val second = PctyTabItem(text = "Loooong Tab 1", notificationCount = 20)
    val tabs = listOf(
        PctyTabItem(text = "Tab 2"),
        PctyTabItem(text = "Tab 3"),
        PctyTabItem(text = "Tab 4"),
        PctyTabItem(text = "Tab 5", notificationCount = 666),
        PctyTabItem(text = "Tab 6"),
        second,
        PctyTabItem(text = "Tab 7"),
        PctyTabItem(text = "Tab 8"),
        PctyTabItem(text = "Tab 9"),
    )
    PctyTabRow(
        selectedTab = second,
        tabs = tabs,
        onTabClick = {},
    )
}
