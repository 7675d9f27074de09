/*
 * Renders the size options of the avatar preview's dropdown menu. invoke lists every
 * PctyAvatarWithActionSize entry not in excludeItems as a menu item, with value marking the
 * current choice. Each item gets a PctyAvatarWithActionSizeItemClick that writes a copy of config
 * with the new size into avatarConfig and then calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.isTraceInProgress
import androidx.compose.runtime.sourceInformation
import androidx.compose.runtime.traceEventEnd
import androidx.compose.runtime.traceEventStart
import com.brivivio.zalratra.corepresentation.components.PctyMenuItem_FHprtrg
import com.brivivio.zalratra.designsystem.zest.components.avatar.PctyAvatarWithActionSize
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

private class PctyAvatarWithActionSizeDropdownContent(
    val excludeItems: List<PctyAvatarWithActionSize>,
    val value: Enum<*>,
    val config: PreviewAvatarPropertiesConfig<PctyAvatarWithActionSize>,
    val avatarConfig: MutableState<PreviewAvatarPropertiesConfig<PctyAvatarWithActionSize>>
): Function4<ColumnScope, Function0<Unit>, Composer, Int, Unit> {
    override fun invoke(
        scope: ColumnScope,
        collapse: Function0<Unit>,
        composer: Composer,
        changed: Int
    ) {
        sourceInformation(composer, "C*21@723L270:PreviewEnumDropdown.kt#bkzs6")
        var changed = changed
        // Bits 16 and 32 of changed hold collapse's state. If neither is set, 32 is set for a new
        // collapse instance and 16 for the same one.
        if ((changed and 48) == 0) {
            changed = changed or (if (composer.changedInstance(collapse)) 32 else 16)
        }
        // Skip when nothing changed since the last composition
        if (composer.shouldExecute((changed and 145) != 144, changed and 1)) {
            if (isTraceInProgress()) {
                traceEventStart(
                    1316986126,
                    changed,
                    -1,
                    "com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewEnumDropdown.<anonymous> (PreviewEnumDropdown.kt:18)",
                )
            }
            // Declaration order is kept. Items listed in excludeItems are left out, and repeated
            // entries in excludeItems change nothing.
            val iterator = PctyAvatarWithActionSize.entries.filter { it !in excludeItems }.iterator()
            while (iterator.hasNext()) {
                val next = iterator.next()
                val item = next as PctyAvatarWithActionSize
                val text = item.name
                // The size equal to value is disabled, so the current size cannot be reselected.
                val enabled = item != value
                // config is the snapshot captured when this content was built, and each click
                // copies from it rather than reading avatarConfig.
                val onClick = PctyAvatarWithActionSizeItemClick(item, collapse, config, avatarConfig)
                val modifier = null
                val color = 0L
                PctyMenuItem_FHprtrg(
                    text,
                    onClick,
                    modifier,
                    enabled,
                    color,
                    null,
                    composer,
                    0,
                    52,
                )
            }
            if (isTraceInProgress()) {
                traceEventEnd()
            }
        } else {
            composer.skipToGroupEnd()
        }
    }
}
