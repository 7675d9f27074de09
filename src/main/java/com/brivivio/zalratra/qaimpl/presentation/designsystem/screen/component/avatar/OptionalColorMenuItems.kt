/*
 * Builds a colour menu whose first entry, Unselected, clears the colour through ClearColorAction.
 * A divider follows, then one entry per PctyAvatarStyle.Color constant, each bound to a
 * ColorSelectAction. All actions write into the shared state and receive collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class OptionalColorMenuItems(
    private val value: Enum<*>?,
    private val config: PreviewAvatarPropertiesConfig,
    private val state: MutableState<PreviewAvatarPropertiesConfig>,
) {

    @Composable
    operator fun ColumnScope.invoke(collapse: () -> Unit) {
        // Disabled when value is null; the colour entries compare against value, so with null
        // every colour stays enabled.
        PctyMenuItem(
            "Unselected",
            ClearColorAction(collapse, config, state),
            enabled = value != null
        )
        Divider()
        PctyAvatarStyle.Color.entries.forEach { item ->
            PctyMenuItem(
                item.name,
                ColorSelectAction(item, collapse, config, state),
                enabled = item != value
            )
        }
    }
}
