/*
 * Renders a row of preview controls for editing an icon config. The icon picker always shows, the
 * size picker shows unless size is Undefined, and the tint picker shows only when a color is set.
 * Each pick copies the config with one field replaced and passes it to onConfigChange, so the
 * caller keeps the state and must pass the new config back in.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.designsystem.zest.theme.colors.blue11
import com.brivivio.zalratra.designsystem.zest.theme.colors.graphite12
import com.brivivio.zalratra.designsystem.zest.theme.colors.iris11
import com.brivivio.zalratra.designsystem.zest.theme.colors.orange11
import com.brivivio.zalratra.designsystem.zest.theme.colors.pink11
import com.brivivio.zalratra.designsystem.zest.theme.colors.red11
import com.brivivio.zalratra.designsystem.zest.theme.colors.teal11
import com.brivivio.zalratra.designsystem.zest.theme.colors.yellow11

@Composable
inline fun <reified T : Enum<T>> PreviewIconProperties(
    config: PreviewIconPropertiesConfig<T>,
    noinline onConfigChange: (PreviewIconPropertiesConfig<T>) -> Unit,
) {
    PreviewPropertiesRow {
        // Changing the icon keeps the current size and tint.
        PreviewZestIconsDropdown(config.icon, { newIcon ->
            onConfigChange(config.copy(icon = newIcon))
        })
        // A size of Undefined means the icon has no size choice to offer.
        if (config.size != PreviewIconPropertiesSize.Undefined) {
            PreviewEnumDropdown(
                "Size: ${config.size.name}",
                config.size,
                { onConfigChange(config.copy(size = it)) },
            )
        }
        // A null tint hides this picker; a pick replaces only the tint.
        config.colorNullable?.let { current ->
            PreviewEnumDropdown(
                "Tint: ${current.name}",
                current,
                { onConfigChange(config.copy(colorNullable = it)) },
            )
        }
    }
}

/**
 * The getter is composable, so it can only be read during composition; the exhaustive when means a
 * new enum value won't compile until it is mapped here.
 */
val PctyFeaturedIconColor.resolved: Color
    @Composable
    get() = when (this) {
        PctyFeaturedIconColor.Neutral -> graphite12
        PctyFeaturedIconColor.Sky -> blue11
        PctyFeaturedIconColor.Teal -> teal11
        PctyFeaturedIconColor.Iris -> iris11
        PctyFeaturedIconColor.Pink -> pink11
        PctyFeaturedIconColor.Orange -> orange11
        PctyFeaturedIconColor.Yellow -> yellow11
        PctyFeaturedIconColor.Red -> red11
    }
