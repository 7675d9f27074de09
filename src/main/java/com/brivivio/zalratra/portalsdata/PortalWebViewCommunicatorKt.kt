/*
 * Looks up PortalAction entries by their actionName and maps a PortalData severity string to a
 * LogLevel; both return null when nothing matches.
 */
@file:JvmName("PortalWebViewCommunicatorKt")

package com.brivivio.zalratra.portalsdata

import com.brivivio.zalratra.base.logging.LogLevel

private val JS_OBJECT_NAME = "nativeData"

const val PORTAL_STATS_LOG_KEY = "PortalStats"

internal fun getPortalAction(name: String): PortalAction?
{
    return PortalAction.entries.firstOrNull { it.actionName == name }
}

internal val PortalApiHandler.PortalData.logSeverity: LogLevel?
    get()
    {
        // Matching is exact and case-sensitive, so a lowercase "log" or an unlisted value such as
        // "DEBUG" yields null.
        return when (severity)
        {
            "LOG" -> LogLevel.Info
            "ERROR" -> LogLevel.Error
            "WARNING" -> LogLevel.Warning
            else -> null
        }
    }
