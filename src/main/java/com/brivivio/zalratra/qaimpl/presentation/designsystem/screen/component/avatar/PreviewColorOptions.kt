/*
 * Fills the avatar color dropdown menu with an "Unselected" entry, a divider, and one entry for
 * each PctyAvatarStyle.Color value. Clicking an entry runs a handler built from the config
 * snapshot and configState, which also receives collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.base.extensions.isNotNull
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarStyle
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class PreviewColorOptions(
    private val value: PctyAvatarStyle.Color?,
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : @Composable ColumnScope.(collapse: () -> Unit) -> Unit {

    @Composable
    override fun invoke(scope: ColumnScope, collapse: () -> Unit) {
        // Whether "Unselected" is enabled depends on isNotNull applied to the current value, so it
        // tracks whether a color is set.
        PctyMenuItem(text = "Unselected", onClick = PreviewColorUnselected(collapse, config, configState), enabled = value.isNotNull())
        Divider()
        // The entry equal to the current value is disabled, so it cannot be picked again; when
        // value is null, every color entry stays enabled.
        PctyAvatarStyle.Color.entries.forEach {
            PctyMenuItem(
                text = it.name,
                onClick = PreviewColorOption(it, collapse, config, configState),
                enabled = it != value
            )
        }
    }
}
