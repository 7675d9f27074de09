/*
 * Holds the icon settings a design-system preview edits (size enum, icon shape and featured
 * colour). It also supplies a Saver that flattens them into a keyed map and rebuilds them from it.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver
import com.brivivio.zalratra.designsystem.zest.components.icon.PctyFeaturedIconColor
import com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.PreviewZestIcon

data class PreviewIconPropertiesConfig<T : Enum<*>>(
    val size: T,
    val icon: PreviewZestIcon = PreviewZestIcon.Circle,
    val colorNullable: PctyFeaturedIconColor? = PctyFeaturedIconColor.Neutral
) {
    /**
     * Gives a non-null colour: when colorNullable is explicitly null it falls back to Neutral.
     */
    val color = colorNullable ?: PctyFeaturedIconColor.Neutral

    companion object {
        /**
         * Reified T lets restore cast the stored size back to the concrete enum. The keys must
         * match between save and restore, and color is not stored because it is derived from
         * colorNullable.
         */
        inline fun <reified T : Enum<T>> getPreviewIconPropertiesConfigSaver(): Saver<PreviewIconPropertiesConfig<T>, Any> = mapSaver(
            save = {
                mapOf(
                    "size" to it.size,
                    "icon" to it.icon,
                    "colorNullable" to it.colorNullable
                )
            },
            restore = {
                PreviewIconPropertiesConfig(
                    size = it["size"] as T,
                    icon = it["icon"] as PreviewZestIcon,
                    colorNullable = it["colorNullable"] as PctyFeaturedIconColor?
                )
            }
        )
    }
}
