/*
 * Holds the editable settings of a status-tag preview and maps them to the PctyStatusTagType that
 * the tag component takes. statusTagType is computed once from the constructor values, so a
 * changed config has to be made with copy, which computes it again.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver

import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagRole
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagSize
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyStatusTagType

data class PreviewStatusTagConfig(
    val text: String = "Label",
    val showIcon: Boolean = false,
    val size: PctyStatusTagSize = PctyStatusTagSize.Default,
    val role: PctyStatusTagRole = PctyStatusTagRole.Neutral,
    val type: Type = Type.Subdued,
) {
    /**
     * Outline is built without a size, so the size field has no effect when type is Outline.
     * Subdued and Solid both pass size through.
     */
    val statusTagType: PctyStatusTagType = when (type) {
        Type.Subdued -> PctyStatusTagType.Subdued(
            role = role,
            size = size,
            showIcon = showIcon,
        )

        Type.Outline -> PctyStatusTagType.Outline(
            role = role,
            showIcon = showIcon,
        )

        Type.Solid -> PctyStatusTagType.Solid(
            role = role,
            size = size,
            showIcon = showIcon,
        )
    }

    enum class Type {
        Subdued,
        Outline,
        Solid,
    }

    companion object {
        /**
         * restore reads back the keys that save writes and casts each value to its field's type. A
         * key renamed in only one of the two lambdas therefore makes restore fail.
         */
        val previewPreviewStatusTagConfigSaver: Saver<PreviewStatusTagConfig, Any> = mapSaver(
            save = {
                mapOf(
                    "text" to it.text,
                    "showIcon" to it.showIcon,
                    "size" to it.size,
                    "role" to it.role,
                    "type" to it.type,
                )
            },
            restore = {
                PreviewStatusTagConfig(
                    text = it["text"] as String,
                    showIcon = it["showIcon"] as Boolean,
                    size = it["size"] as PctyStatusTagSize,
                    role = it["role"] as PctyStatusTagRole,
                    type = it["type"] as Type,
                )
            },
        )
    }
}
