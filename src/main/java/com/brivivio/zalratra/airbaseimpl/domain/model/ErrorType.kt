/*
 * Lists five error categories as a closed set, so when-matching over them can be exhaustive.
 */
package com.brivivio.zalratra.airbaseimpl.domain.model

enum class ErrorType {
    Cancelled,
    DeserializationFailed,
    InternalError,
    NoPermission,
    UnsupportedAction,
}
