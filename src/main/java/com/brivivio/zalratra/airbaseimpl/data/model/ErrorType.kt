/*
 * Lists error kinds that are serialized as their @SerialName strings, encoded and decoded by
 * ErrorTypeSerializer instead of the default enum serializer.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = ErrorTypeSerializer::class)
enum class ErrorType {
    @SerialName("Cancelled")
    Cancelled,
    @SerialName("UnsupportedAction")
    UnsupportedAction,
    @SerialName("DeserializationFailed")
    DeserializationFailed,
    @SerialName("NoPermission")
    NoPermission,
    @SerialName("InternalError")
    InternalError,
    @SerialName("UnsupportedFeature")
    UnsupportedFeature,
}
