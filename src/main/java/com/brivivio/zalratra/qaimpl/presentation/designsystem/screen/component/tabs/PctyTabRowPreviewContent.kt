/*
 * Builds a scrollable QA screen that shows a PctyTabRow with tab labels taken from an editable
 * text field and a badge count on each tab. The selected index and the label prefix are remembered
 * state. Typing rebuilds the three tab items with the new prefix, and clicking a tab updates the
 * selection and shows a toast. A preview renders the screen inside the legacy theme on a
 * background surface.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.tabs

import android.content.Context
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import com.brivivio.zalratra.designsystem.zest.components.tabs.PctyTabRow
import com.brivivio.zalratra.designsystem.zest.components.tabs.model.PctyTabItem
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewCard

@Composable
fun PctyTabRowPreviewContent() {
    Column(
        modifier = Modifier
            .verticalScroll(rememberScrollState()),
        verticalArrangement = Arrangement.spacedBy(spacing.space_lg)
    ) {
        PreviewCard {
            // The context is read here, during composition, so the click lambda can show a toast
            // later without reading a composition local.
            val context = LocalContext.current
            // Starts at the first tab and is used to index tabs, so it must stay within 0 to 2.
            var selectedIndex by remember { mutableIntStateOf(0) }
            var labelPrefix by remember { mutableStateOf("Tab") }

            // Simulated badge counts for indexes 0-3
            val badges = listOf(0, 5, 24, 200)

            // Each keystroke updates labelPrefix, so the tabs are rebuilt: "Tab" gives "Tab 1",
            // "Tab 2" and "Tab 3".
            PreviewTextInput(
                label = "Tab label",
                value = labelPrefix,
                onValueChange = { labelPrefix = it }
            )

            // Clicking a tab shows a toast with the selected index
            val tabs = List(3) { index ->
                PctyTabItem(
                    text = "$labelPrefix ${index + 1}",
                    notificationCount = badges.getOrNull(index) ?: 0,
                )
            }
            // Only the first three badge counts (0, 5 and 24) are used. getOrNull falls back to 0
            // for any index the list lacks.
            PctyTabRow(
                selectedTab = tabs[selectedIndex],
                tabs = tabs,
                onTabClick = { tab ->
                    val newIndex = tabs.indexOf(tab)
                    selectedIndex = newIndex

                    context.showShortToast("Selected tab: $newIndex")
                },
            )
        }
    }
}

/**
 * Holds no state itself: the caller owns the value and must write back what onValueChange reports,
 * or the field will not change.
 */
@Composable
internal fun PreviewTextInput(
    label: String,
    value: String,
    onValueChange: (String) -> Unit
) {
    TextField(
        value = value,
        onValueChange = onValueChange,
        modifier = Modifier.fillMaxWidth(),
        label = { Text(label) }
    )
}

/**
 * Shows a short-duration Toast message on the current context.
 *
 * @param text The message to display.
 */
internal fun Context.showShortToast(
    text: String
) = Toast.makeText(this, text, Toast.LENGTH_SHORT).show()

/**
 * Renders the content alone so it can be checked without running the QA app.
 */
@Preview
@Composable
private fun PctyTabRowPreviewContentPreview() {
    LegacyBrivivioTheme {
        Surface(
            modifier = Modifier,
            color = MaterialTheme.colorScheme.background
        ) {
            PctyTabRowPreviewContent()
        }
    }
}
