/*
 * Holds the editable settings of a trend indicator preview, with a Compose saver that turns them
 * into a map and back so the state can be restored.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.saveable.mapSaver
import com.brivivio.zalratra.designsystem.zest.components.tag.PctyTrendIndicatorType

data class PreviewTrendIndicatorConfig(
    val text: String = "Label",
    val type: PctyTrendIndicatorType = PctyTrendIndicatorType.Positive,
    val pronounced: Boolean = true,
) {
    companion object {
        /**
         * Save and restore must use the same three keys; restore casts each entry back, so a
         * missing key or wrong type fails there.
         */
        val previewPreviewTrendIndicatorConfigSaver = mapSaver(
            save = {
                mapOf(
                    "text" to it.text,
                    "type" to it.type,
                    "pronounced" to it.pronounced
                )
            },
            restore = {
                PreviewTrendIndicatorConfig(
                    text = it["text"] as String,
                    type = it["type"] as PctyTrendIndicatorType,
                    pronounced = it["pronounced"] as Boolean
                )
            }
        )
    }
}
