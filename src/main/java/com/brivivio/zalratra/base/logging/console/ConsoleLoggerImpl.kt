/*
 * Writes each log entry to Timber under a tag naming the calling class, then stores it as a
 * DebugLog in the repository unless it has the Api category. getTag walks a fresh stack trace past
 * every frame whose class lies under Logger's package, which includes this class, and
 * createStackElementTag trims the chosen class name. The stored entry keeps the message as
 * protected text and the attributes as unprotected text.
 */
package com.brivivio.zalratra.base.logging.console

import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.LogRepository
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.logging.model.DebugLog
import java.util.regex.Pattern
import timber.log.Timber

class ConsoleLoggerImpl(private val logRepository: LogRepository) : Logger.ConsoleLogger {

    /*
     * We use this information to discern where to start analyzing the stack to extract the correct tag.
     */
    private val namespaceToIgnore: String = Logger::class.java.name.let { name ->
        name.substring(0, name.lastIndexOf('.') + 1)
    }

    /*
     * We use the tag to identify the logger class, filtering out composite names (e.g: MainActivity$TimerViewModel$1)
     */
    private val anonymousClass: Pattern = Pattern.compile("(\\$\\d+)+$")

    /**
     * If every frame is under the ignored package there is no caller to name, and it throws.
     */
    private fun getTag(): String {
        val stackTrace = Throwable().stackTrace
        for (element in stackTrace) {
            if (!element.className.startsWith(namespaceToIgnore)) {
                return createStackElementTag(element)
            }
        }
        throw NoSuchElementException("Array contains no element matching the predicate.")
    }

    private fun createStackElementTag(element: StackTraceElement): String {
        // For "com.app.MainActivity$TimerViewModel$1" this gives "MainActivity$TimerViewModel$1";
        // the pattern then removes only the trailing "$1", so named inner classes stay in the tag.
        var className: String = element.className.substringAfterLast('.')
        val matcher = anonymousClass.matcher(className)
        if (matcher.find()) {
            className = matcher.replaceAll("")
        }
        return className
    }

    override fun log(
        message: String,
        level: LogLevel,
        categories: List<LogCategory>,
        attributes: List<LogAttribute>?
    ) {
        // Categories whose values are "a" and "b" give the line "(a, b) message".
        Timber.tag(getTag()).log(level.priority,
                                 "(${categories.joinToString { it.value }}) $message")
        // Api entries reach the console only and are never stored.
        if (categories.contains(LogCategory.Api)) {
            return
        }
        // With null or empty attributes the unprotected text is empty; otherwise it is
        // "Attributes:" and a blank line, then one attribute per line.
        logRepository.storeLog(
            DebugLog.General(
                logLevel = level,
                logCategories = categories,
                messageProtected = message,
                messageUnprotected = ("Attributes:\n\n" + attributes?.joinToString(separator = "\n"))
                    .takeIf { !attributes.isNullOrEmpty() }.orEmpty()
            )
        )
    }
}
