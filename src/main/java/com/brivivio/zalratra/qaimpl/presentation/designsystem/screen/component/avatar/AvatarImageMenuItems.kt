/*
 * Lists AvatarImage constants as menu entries, each bound to an ImageSelectAction that stores the
 * chosen image in the shared preview config state. Invoke is a ColumnScope extension, so a menu
 * column can call the instance and pass collapse on to every action.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class AvatarImageMenuItems(
    private val excludeItems: List<AvatarImage>,
    private val value: Enum<*>,
    private val config: PreviewAvatarPropertiesConfig,
    private val state: MutableState<PreviewAvatarPropertiesConfig>,
) {

    @Composable
    operator fun ColumnScope.invoke(collapse: () -> Unit) {
        // Entries keep declaration order, and the entry equal to value is disabled so the current
        // image cannot be chosen again.
        AvatarImage.entries
            .filter { it !in excludeItems }
            .forEach { item ->
                PctyMenuItem(
                    item.name,
                    ImageSelectAction(item, collapse, config, state),
                    enabled = item != value
                )
            }
    }
}
