package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * This class-level serializer also applies wherever VibrationStyle is serialized outside
 * VibrateRequestDto.
 */
@Serializable(VibrationStyleSerializer::class)
internal enum class VibrationStyle {
    @SerialName("Light")
    Light,
    @SerialName("Medium")
    Medium,
    @SerialName("Heavy")
    Heavy,
    @SerialName("Soft")
    Soft,
    @SerialName("Rigid")
    Rigid,

    /**
     * Any style the serializer cannot match decodes to this constant, which vibrates as Light.
     */
    @UnknownCase
    Unknown,
}
