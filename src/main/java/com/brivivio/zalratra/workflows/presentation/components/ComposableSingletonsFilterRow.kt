/*
 * Keeps two composable lambdas for the filter chip row. One draws the check icon, and the other
 * renders FilterRow over three fixed chips.
 */
package com.brivivio.zalratra.workflows.presentation.components

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.filter.PctyFilterChipIcon
import com.brivivio.zalratra.corepresentation.models.FilterChipUiModel
import com.brivivio.zalratra.designsystem.utils.UiText

@Suppress("ktlint:standard:function-naming")
internal object `ComposableSingletons$FilterRowKt` {
    /**
     * The lambda's type has PctyFilterChipIcon as its receiver, so it can only be invoked inside
     * that scope. That scope is where PctyFilterChipCheckIcon is called.
     */
    internal val `lambda$_695160059`: @Composable PctyFilterChipIcon.() -> Unit = {
        PctyFilterChipCheckIcon()
    }

    internal val `lambda$777947052` = @Composable {
        // Only the chip with id 2 is marked selected, so the row shows one selected chip between
        // two unselected ones. The trailing lambda ignores selection events.
        FilterRow(
            filterItems = listOf(
                FilterChipUiModel(
                    id = 1,
                    label = UiText.DynamicString("Chip #1"),
                    isSelected = false
                ),
                FilterChipUiModel(
                    id = 2,
                    label = UiText.DynamicString("Chip #2"),
                    isSelected = true
                ),
                FilterChipUiModel(
                    id = 3,
                    label = UiText.DynamicString("Chip #3"),
                    isSelected = false
                )
            )
        ) {}
    }
}
