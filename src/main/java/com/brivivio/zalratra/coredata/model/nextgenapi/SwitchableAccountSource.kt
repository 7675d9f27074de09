package com.brivivio.zalratra.coredata.model.nextgenapi

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The constants are read and written by SwitchableAccountSourceSerializer, not by the plugin's
 * default enum serializer.
 */
@Serializable(with = SwitchableAccountSourceSerializer::class)
enum class SwitchableAccountSource {
    @SerialName("Assignment")
    Assignment,
    @SerialName("UniversalLogin")
    UniversalLogin,
    @UnknownCase
    Unknown,
}
