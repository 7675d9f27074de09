/*
 * Models one stored log entry. Each instance gets a random UUID and the current local date-time at
 * construction, formatted once with full date and time styles, while subclasses supply the level,
 * title, categories and both message texts. formatForExport turns an entry into labelled lines
 * ending with a "---" line, so exports of several entries can be joined directly.
 */
package com.brivivio.zalratra.base.logging.model

import com.brivivio.zalratra.base.DateStyle
import com.brivivio.zalratra.base.TimeStyle
import com.brivivio.zalratra.base.extensions.toLocalDateTime
import com.brivivio.zalratra.base.format
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import java.util.UUID
import kotlinx.datetime.Clock
import kotlinx.datetime.LocalDateTime

sealed class DebugLog {
    val uuid: UUID = UUID.randomUUID()
    val localDateTime: LocalDateTime = Clock.System.now().toLocalDateTime()
    /**
     * Formatted when the entry is built, so the export shows creation time, not export time.
     */
    val formattedDateTime = localDateTime.format(
        dateStyle = DateStyle.Full,
        timeStyle = TimeStyle.Full
    )

    abstract val logLevel: LogLevel
    abstract val logTitle: String
    abstract val logCategories: List<LogCategory>

    abstract val messageProtected: String
    abstract val messageUnprotected: String

    fun formatForExport(): String {
        return StringBuilder().apply {
            append("Time: $formattedDateTime")
            appendLine()

            append("Level: $logLevel")
            appendLine()

            append("Title: $logTitle")
            appendLine()

            append("Categories: ${logCategories.joinToString { it.debugName() }}")
            appendLine()

            append("Protected: $messageProtected")
            appendLine()

            // The Unprotected line is left out when empty, as happens for entries logged without
            // attributes.
            if (messageUnprotected.isNotEmpty()) {
                append("Unprotected: $messageUnprotected")
                appendLine()
            }

            append("ID: $uuid")
            appendLine().append("---").appendLine()
        }.toString()
    }

    class General(
        override val logLevel: LogLevel,
        override val logCategories: List<LogCategory>,
        override val messageProtected: String,
        override val messageUnprotected: String = ""
    ) : DebugLog() {
        /**
         * Categories General and Chat give the title "💎 General, 💬 Chat - 📄 Info".
         */
        override val logTitle: String = listOf(
            logCategories.joinToString { it.debugName() },
            LogLevel.Info.debugIcon()
        ).joinToString(separator = " - ")
    }
}
