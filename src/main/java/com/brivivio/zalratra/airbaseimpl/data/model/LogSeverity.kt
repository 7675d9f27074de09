package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.Serializable

@Serializable(with = LogSeveritySerializer::class)
enum class LogSeverity {
    Error,
    Warning,
    Info,

    /**
     * Any unrecognised incoming string decodes to this constant instead of failing.
     */
    @UnknownCase
    Unknown,
}
