/*
 * Holds the editable settings for a number-badge preview and draws the controls that change them.
 * The data class carries the count, type, role and size, plus two nullable options whose controls
 * appear only when they are non-null. A map-based Saver lets Compose keep a config across
 * recreation. PreviewBadgeNumberProperties never changes the config it is given: each control
 * builds a copy with one field changed and passes it to onConfigChange, so the caller owns the
 * state and must pass the new value back in for the screen to update.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.saveable.mapSaver

import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberRole
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberSize
import com.brivivio.zalratra.designsystem.zest.components.badge.PctyBadgeNumberType
import android.text.TextUtils
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import com.brivivio.zalratra.corepresentation.components.PctyInputText

/**
 * A count of -1 (or a maxDigitsWithoutTruncation of -1) marks a field the user cleared; any value
 * of zero or below is shown as an empty input.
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
         * Each field is stored under its own key, and restore casts each entry back to its
         * declared type, so the keys in save and restore must match. A mismatched key gives null,
         * which makes the non-null casts throw, while the nullable fields would quietly come back
         * as null.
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

@Composable
internal fun PreviewBadgeNumberProperties(
    config: PreviewBadgeNumberConfig,
    onConfigChange: (PreviewBadgeNumberConfig) -> Unit
) {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        PreviewPropertiesRow {
            // Allows at most four digits, so the count can range from 1 to 9999.
            val countCharacterLimit = 4

            // The field shows the count only when it is positive; for example, -1 shows as an
            // empty field.
            PctyInputText(
                config.count.takeIf { it > 0 }?.toString() ?: "",
                null,
                {
                    // A blank input clears the count; non-positive counts are shown as empty
                    if (it.isBlank()) {
                        // -1 sits below zero, so the takeIf above hides it and the field shows as
                        // empty.
                        onConfigChange(config.copy(count = -1))
                    } else if (TextUtils.isDigitsOnly(it) && it.length <= countCharacterLimit) {
                        // With at most four digits the value cannot overflow Int; longer input
                        // such as "12345" fails the length check and leaves the count unchanged.
                        val count = it.toInt()
                        // Zero is rejected, so typing "0" or "00" keeps the previous count.
                        if (count > 0) {
                            onConfigChange(config.copy(count = count))
                        }
                    }
                },
                Modifier.width(80.dp),
                "Count",
                options = KeyboardOptions.Default.copy(keyboardType = KeyboardType.Number)
            )

            // Each dropdown shows the current value in its label and replaces only its own field.
            PreviewEnumDropdown(
                label = "Type: ${config.type}",
                value = config.type,
                onValueChange = { onConfigChange(config.copy(type = it)) }
            )

            PreviewEnumDropdown(
                label = "Role: ${config.role}",
                value = config.role,
                onValueChange = { onConfigChange(config.copy(role = it)) }
            )

            PreviewEnumDropdown(
                label = "Size: ${config.size}",
                value = config.size,
                onValueChange = { onConfigChange(config.copy(size = it)) }
            )

            // This control only ever reports true or false, so once it is shown it cannot hide
            // itself again.
            if (config.disableFontScaling != null) {
                PreviewBooleanDropdown(
                    label = "Disable font scaling: ${config.disableFontScaling}",
                    value = config.disableFontScaling,
                    onValueChange = {
                        onConfigChange(config.copy(disableFontScaling = it))
                    }
                )
            }
        }

        // Clearing this input stores -1, not null, so the row stays visible with an empty field.
        config.maxDigitsWithoutTruncation?.let { maxDigitsWithoutTruncation ->
            PreviewPropertiesRow {
                // Only maximums of up to two digits can be entered
                val maxDigitsCharacterLimit = 2

                PreviewInputText(
                    maxDigitsWithoutTruncation.takeIf { it > 0 }?.toString() ?: "",
                    "Max digits",
                    {
                        if (it.isBlank()) {
                            onConfigChange(config.copy(maxDigitsWithoutTruncation = -1))
                        } else if (TextUtils.isDigitsOnly(it) && it.length <= maxDigitsCharacterLimit) {
                            // The two-character limit keeps accepted values between 1 and 99.
                            val maxDigits = it.toInt()
                            if (maxDigits > 0) {
                                onConfigChange(config.copy(maxDigitsWithoutTruncation = maxDigits))
                            }
                        }
                    }
                )
            }
        }
    }
}
