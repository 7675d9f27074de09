/*
 * Builds the body of a size dropdown menu as a composable ColumnScope function value. Each
 * PreviewIconPropertiesSize entry becomes a menu item that reports a config copy with the new size
 * and then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.list

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesConfig
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewIconPropertiesSize

class PreviewSizeDropdownMenu(
    private val excludeItems: List<PreviewIconPropertiesSize>,
    private val value: PreviewIconPropertiesSize,
    private val onConfigChange: (PreviewIconPropertiesConfig) -> Unit,
    private val config: PreviewIconPropertiesConfig
) : @Composable ColumnScope.(() -> Unit) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // The captured config is copied, so its other fields keep the values they had when this
        // menu was built. Excluded sizes are skipped, and the current size is shown disabled.
        PreviewIconPropertiesSize.entries.filterNot(excludeItems::contains).forEach { size ->
            PctyMenuItem(
                text = size.name,
                onClick = {
                    onConfigChange(config.copy(size = size))
                    collapse()
                },
                enabled = size != value
            )
        }
    }
}
