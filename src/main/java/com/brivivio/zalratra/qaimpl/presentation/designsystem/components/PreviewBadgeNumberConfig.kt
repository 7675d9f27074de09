package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver

import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberRole
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType

/**
 * Holds the badge settings a preview edits; defaults show a two-digit count of 99 with a two-digit
 * limit.
 */
data class PreviewBadgeNumberConfig(
    val count: Int = 99,
    val type: PctyBadgeNumberType = PctyBadgeNumberType.Default,
    val role: PctyBadgeNumberRole = PctyBadgeNumberRole.Info,
    val size: PctyBadgeNumberSize = PctyBadgeNumberSize.Default,
    val disableFontScaling: Boolean? = false,
    val maxDigitsWithoutTruncation: Int? = 2,
) {
    companion object {
        /**
         * Save and restore must use the same keys. A missing "count", "type", "role" or "size"
         * makes its cast fail on restore; the nullable fields come back as null.
         */
        val previewBadgeNumberPropertiesConfigSaver: Saver<PreviewBadgeNumberConfig, Any> = mapSaver(
            save = {
                mapOf(
                    "count" to it.count,
                    "type" to it.type,
                    "role" to it.role,
                    "size" to it.size,
                    "disableFontScaling" to it.disableFontScaling,
                    "maxDigitsWithoutTruncation" to it.maxDigitsWithoutTruncation,
                )
            },
            restore = {
                PreviewBadgeNumberConfig(
                    count = it["count"] as Int,
                    type = it["type"] as PctyBadgeNumberType,
                    role = it["role"] as PctyBadgeNumberRole,
                    size = it["size"] as PctyBadgeNumberSize,
                    disableFontScaling = it["disableFontScaling"] as Boolean?,
                    maxDigitsWithoutTruncation = it["maxDigitsWithoutTruncation"] as Int?,
                )
            }
        )
    }
}
