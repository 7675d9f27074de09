/*
 * Maps each LogSeverity to the app's LogLevel, and sends the Unknown fallback to Info.
 */
@file:JvmName("LogRequestDtoKt")

package com.brivivio.zalratra.airbaseimpl.data.model

import com.brivivio.zalratra.base.logging.LogLevel

val LogSeverity.level: LogLevel
    get() = when (this) {
        LogSeverity.Error -> LogLevel.Error
        LogSeverity.Warning -> LogLevel.Warning
        LogSeverity.Info -> LogLevel.Info
        LogSeverity.Unknown -> LogLevel.Info
    }
