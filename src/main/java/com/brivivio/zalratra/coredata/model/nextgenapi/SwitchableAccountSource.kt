package com.brivivio.zalratra.coredata.model.nextgenapi

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Both constants are read and written by SwitchableAccountSourceSerializer, not by the plugin's
 * default enum serializer.
 */
@Serializable(with = SwitchableAccountSourceSerializer::class)
enum class SwitchableAccountSource {
    @SerialName("Assignment")
    Assignment,
    @SerialName("UniversalLogin")
    UniversalLogin,
}
