/*
 * Fills an open dropdown with one menu item per avatar size, skipping excluded sizes. Each item
 * gets its own AvatarSizeSelectAction that shares one config snapshot, state and collapse
 * callback, so a tap writes that size to configState and closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class AvatarSizeDropdownContent(
    private val excludeItems: List<PctyAvatarSize>,
    private val value: PctyAvatarSize,
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) {

    @Composable
    operator fun invoke(
        scope: ColumnScope,
        collapse: () -> Unit,
    ) {
        // Items follow enum declaration order; the current value is still shown but disabled,
        // unless excludeItems removes it entirely.
        PctyAvatarSize.entries
            .filterNot { excludeItems.contains(it) }
            .forEach { item ->
                PctyMenuItem(text = item.name,
                    onClick = AvatarSizeSelectAction(
                        size = item,
                        collapse = collapse,
                        config = config,
                        configState = configState
                    ), enabled = item != value
                )
            }
    }
}
