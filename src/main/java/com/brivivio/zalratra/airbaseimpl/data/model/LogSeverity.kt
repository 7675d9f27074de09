/*
 * Log severities as they appear on the wire. They are read and written through
 * LogSeveritySerializer instead of the default enum serializer.
 */
package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.coredata.serialization.UnknownCase
import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable(with = LogSeveritySerializer::class)
enum class LogSeverity {
    @SerialName("Error")
    Error,
    @SerialName("Warning")
    Warning,
    @SerialName("Info")
    Info,

    /**
     * Any incoming string that matches no serial name decodes to this constant.
     */
    @UnknownCase
    Unknown,
}
