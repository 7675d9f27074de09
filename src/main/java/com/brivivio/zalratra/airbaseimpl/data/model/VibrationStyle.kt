package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

/**
 * This class-level serializer also applies wherever VibrationStyle is serialized outside
 * VibrateRequestDto.
 */
@Serializable(VibrationStyleSerializer::class)
internal enum class VibrationStyle {
    Light,
    Medium,
    Heavy,
    Soft,
    Rigid,
    Unknown,
}
