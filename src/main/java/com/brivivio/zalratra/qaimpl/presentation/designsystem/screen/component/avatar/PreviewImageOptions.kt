/*
 * Fills the avatar image dropdown menu with one entry for each AvatarImage value that is not in
 * excludeItems. Each entry carries a PreviewImageOption handler that sets that image and collapses
 * the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class PreviewImageOptions(
    private val excludeItems: List<AvatarImage>,
    private val value: AvatarImage,
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : @Composable ColumnScope.(collapse: () -> Unit) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // The row passes emptyList for excludeItems, so every image is listed, and the entry equal
        // to the current value is disabled.
        AvatarImage.entries.filterNot { excludeItems.contains(it) }.forEach {
            PctyMenuItem(
                text = it.name,
                onClick = PreviewImageOption(it, collapse, config, configState),
                enabled = it != value
            )
        }
    }
}
