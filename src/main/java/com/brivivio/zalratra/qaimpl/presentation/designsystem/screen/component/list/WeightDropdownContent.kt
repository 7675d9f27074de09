/*
 * Builds the weight picker for the preview border: each weight that is not excluded becomes an
 * item labelled with its enum name, and the current weight is disabled.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem

/**
 * Dropdown menu to select weight of border of heading leading content
 */
internal class WeightDropdownContent(
    private val excludeItems: List<Enum<*>>,
    private val value: Enum<*>,
    private val config: PreviewBorderConfig,
    private val onConfigChange: (ListItemMainContentConfig) -> Unit,
    private val mainConfig: ListItemMainContentConfig,
    private val headingConfig: ListItemHeadingLeadingContentConfig,
) {

    context(ColumnScope)
    @Composable
    operator fun invoke(collapse: () -> Unit) {
        // Excluding one weight leaves the rest in declaration order, and excluding all of them
        // yields no items.
        val options = PreviewBorderConfig.Weight.entries.filterNot { excludeItems.contains(it) }
        options.forEach {
            // On click the weight is replaced two levels deep through nested copy calls, the new
            // main config goes to onConfigChange, and collapse runs afterwards.
            PctyMenuItem(
                text = it.name,
                onClick = {
                    onConfigChange(
                        mainConfig.copy(
                            headingLeadingContent = headingConfig.copy(previewBorder = config.copy(weight = it))
                        )
                    )
                    collapse()
                },
                enabled = it != value
            )
        }
    }
}
