package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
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

    /**
     * Any style the serializer cannot match decodes to this constant, which vibrates as Light.
     */
    @UnknownCase
    Unknown,
}
