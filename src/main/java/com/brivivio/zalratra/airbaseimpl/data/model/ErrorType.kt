package com.brivivio.zalratra.airbaseimpl.data.model

import kotlinx.serialization.Serializable

@Serializable(with = ErrorTypeSerializer::class)
enum class ErrorType {
    Cancelled,
    UnsupportedAction,
    DeserializationFailed,
    NoPermission,
    InternalError,
    UnsupportedFeature,
}
