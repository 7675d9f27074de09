/*
 * Lists every AvatarStyle not in excludeItems as a menu item inside an open dropdown. Each item is
 * wired to its own AvatarStyleSelectAction, built from the same config, state and collapse
 * callback. Tapping one stores that style in configState and closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class AvatarStyleDropdownContent(
    private val excludeItems: List<AvatarStyle>,
    private val value: AvatarStyle,
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) {
    @Composable
    operator fun invoke(
        scope: ColumnScope,
        collapse: () -> Unit,
    ) {
        // Enum declaration order is kept; the item equal to value is disabled rather than hidden,
        // unless it is also excluded.
        AvatarStyle.entries
            .filterNot { excludeItems.contains(it) }
            .forEach { item ->
                PctyMenuItem(text = item.name,
                    onClick = AvatarStyleSelectAction(
                        style = item,
                        collapse = collapse,
                        config = config,
                        configState = configState
                    ), enabled = item != value
                )
            }
    }
}
