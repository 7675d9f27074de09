/*
 * Adapts the app's console-logger interface to a Datadog logger. Each call merges the caller's
 * attributes and the category list into one map, then forwards the level priority and a
 * category-prefixed message.
 */
package com.brivivio.zalratra.coredata.api

import com.datadog.android.log.Logger as DdLogger
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger

class DatadogLogger(
    val logger: DdLogger,
) : Logger.ConsoleLogger {
    private val categoryAttributeName = "category"

    override fun log(
        message: String,
        level: LogLevel,
        categories: List<LogCategory>,
        attributes: List<LogAttribute>?,
    ) {
        // Each LogAttribute writes its own entries into the map. The "category" key is put last,
        // so it replaces any entry with that name. For example, categories with values a and b
        // give the message "(a, b) msg".
        val attr = buildMap {
            attributes?.forEach { it.toMap(this) }
            put(categoryAttributeName, categories.map { it.value })
        }
        logger.log(
            level.priority,
            "(${categories.joinToString { it.value }}) $message",
            attributes = attr
        )
    }
}
