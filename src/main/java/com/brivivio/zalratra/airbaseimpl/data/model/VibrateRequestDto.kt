/*
 * Serializable request body that carries only a vibration style, decoded through
 * VibrationStyleSerializer.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable
internal data class VibrateRequestDto(
    @Serializable(VibrationStyleSerializer::class)
    val style: VibrationStyle,
)
