/*
 * Builds an interactive preview of the tab row component, where editable fields drive the tabs
 * that are shown. The first lambda holds all the state. A dropdown sets how many tabs exist, text
 * inputs set each tab's label and notification count, and those values are assembled into a list
 * that feeds PctyTabRow. The selected index is shared between the dropdown callback, which clamps
 * it, and the row's click callback, which updates it. The second lambda only delegates to
 * PctyTabRowPreviewContent.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tabs

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import com.brivivio.zalratra.designsystem.zest.components.tabs.PctyTabRow
import com.brivivio.zalratra.designsystem.zest.components.tabs.model.PctyTabItem
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.designsystem.zest.theme.typography
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewDebugMenu
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewPropertiesRow
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.debugger
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.rememberPreviewDebugMenuState

/**
 * Holds the two composable lambdas as fields, so each is created once and reused.
 */
internal object ComposableSingletonsPctyTabRowPreviewContent {
    /**
     * Tab count, labels and count strings use rememberSaveable, so they survive configuration
     * changes. The selected index uses plain remember, so it returns to 0 after recreation.
     */
    internal val `lambda$930508756`: @Composable () -> Unit = {
        var tabCount by rememberSaveable { mutableStateOf(TabCount.Three) }
        var selectedTabIndex by remember { mutableStateOf(0) }
        var tab1Text by rememberSaveable { mutableStateOf("Tab 1") }
        var tab2Text by rememberSaveable { mutableStateOf("Tab 2") }
        var tab3Text by rememberSaveable { mutableStateOf("Tab 3") }
        var tab4Text by rememberSaveable { mutableStateOf("Tab 4") }
        var tab5Text by rememberSaveable { mutableStateOf("Tab 5") }
        var tab1Count by rememberSaveable { mutableStateOf("") }
        var tab2Count by rememberSaveable { mutableStateOf("") }
        var tab3Count by rememberSaveable { mutableStateOf("") }
        var tab4Count by rememberSaveable { mutableStateOf("") }
        var tab5Count by rememberSaveable { mutableStateOf("") }

        val context = LocalContext.current

        val debugMenuState = rememberPreviewDebugMenuState()

        Column(
            modifier = Modifier.padding(spacing.space_lg),
            verticalArrangement = Arrangement.spacedBy(spacing.space_lg),
            horizontalAlignment = Alignment.Start,
        ) {
            // Groups the tab-count selector and the debug menu toggle on one row above the
            // configuration inputs.
            PreviewPropertiesRow {
                // Tab Count Selector
                PreviewEnumDropdown(
                    label = "Tab Count",
                    value = tabCount,
                    onValueChange = { option ->
                        tabCount = option
                        // Reset selected tab index if it's out of bounds
                        if (selectedTabIndex >= option.count) {
                            // The reset keeps tabs[selectedTabIndex] below valid. For example, if
                            // index 3 is selected and the new option's count is 3, then 3 >= 3, so
                            // the index becomes 0 instead of pointing past the shrunken list.
                            selectedTabIndex = 0
                        }
                    },
                )
                PreviewDebugMenu(state = debugMenuState)
            }

            Text(
                text = "Tab Configuration",
                style = typography.body.baseStrong
            )

            // Tab Text Inputs
            PreviewTextInput(
                label = "Tab 1 Text",
                value = tab1Text,
                onValueChange = { tab1Text = it }
            )

            // Counts are kept as raw strings so the field can hold any typed text. They are parsed
            // only when the tab list is built.
            PreviewTextInput(
                label = "Tab 1 Notification Count",
                value = tab1Count,
                onValueChange = { tab1Count = it }
            )

            // Inputs for tabs beyond the chosen count are hidden but not cleared. Their saved text
            // reappears if the count is raised again.
            if (tabCount.count >= 2) {
                PreviewTextInput(
                    label = "Tab 2 Text",
                    value = tab2Text,
                    onValueChange = { tab2Text = it }
                )

                PreviewTextInput(
                    label = "Tab 2 Notification Count",
                    value = tab2Count,
                    onValueChange = { tab2Count = it }
                )
            }

            // Same gating as above, applied to the third tab.
            if (tabCount.count >= 3) {
                PreviewTextInput(
                    label = "Tab 3 Text",
                    value = tab3Text,
                    onValueChange = { tab3Text = it }
                )

                PreviewTextInput(
                    label = "Tab 3 Notification Count",
                    value = tab3Count,
                    onValueChange = { tab3Count = it }
                )
            }

            // Same gating as above, applied to the fourth tab.
            if (tabCount.count >= 4) {
                PreviewTextInput(
                    label = "Tab 4 Text",
                    value = tab4Text,
                    onValueChange = { tab4Text = it }
                )

                PreviewTextInput(
                    label = "Tab 4 Notification Count",
                    value = tab4Count,
                    onValueChange = { tab4Count = it }
                )
            }

            // Same gating as above, applied to the fifth tab.
            if (tabCount.count >= 5) {
                PreviewTextInput(
                    label = "Tab 5 Text",
                    value = tab5Text,
                    onValueChange = { tab5Text = it }
                )

                PreviewTextInput(
                    label = "Tab 5 Notification Count",
                    value = tab5Count,
                    onValueChange = { tab5Count = it }
                )
            }

            // List order matches tab index. The same count thresholds as the inputs decide which
            // tabs are added, so the list size equals tabCount.count.
            val tabs = buildList {
                // toIntOrNull falls back to 0 for empty or non-numeric input. For example, ""
                // gives 0, "7" gives 7 and "x1" gives 0.
                add(PctyTabItem(tab1Text, tab1Count.toIntOrNull() ?: 0))
                if (tabCount.count >= 2) add(PctyTabItem(tab2Text, tab2Count.toIntOrNull() ?: 0))
                if (tabCount.count >= 3) add(PctyTabItem(tab3Text, tab3Count.toIntOrNull() ?: 0))
                if (tabCount.count >= 4) add(PctyTabItem(tab4Text, tab4Count.toIntOrNull() ?: 0))
                if (tabCount.count >= 5) add(PctyTabItem(tab5Text, tab5Count.toIntOrNull() ?: 0))
            }

            // Selection is passed as the item at selectedTabIndex. The click handler maps the
            // clicked item back to its position with indexOf, then shows a short toast naming the
            // tab.
            PctyTabRow(
                selectedTab = tabs[selectedTabIndex],
                tabs = tabs,
                onTabClick = { clickedTab ->
                    selectedTabIndex = tabs.indexOf(clickedTab)
                    context.showShortToast("Tab clicked: ${clickedTab.text}")
                },
                modifier = Modifier.debugger(debugMenuState)
            )
        }
    }

    /**
     * Renders the full preview content with no extra state or wrapping.
     */
    internal val `lambda$-1475985168`: @Composable () -> Unit = {
        PctyTabRowPreviewContent()
    }
}
