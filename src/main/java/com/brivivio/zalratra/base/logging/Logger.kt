/*
 * Routes log records through one unbounded channel that a lazily started actor drains on
 * Dispatchers.Default. Every level-named overload builds a QueuedLog.Log through enqueueLog, and
 * logThrowable also queues a QueuedLog.Throwable. The actor suspends until init completes
 * isInitialized, so anything sent earlier waits in the channel in send order. After that, text
 * records go to the console and datadog sinks and throwables go to the non-fatal sink. init is the
 * one call needed to store those sinks and release the queue.
 */
package com.brivivio.zalratra.base.logging

import com.brivivio.zalratra.base.logging.crashlytics.CrashlyticsTree
import java.io.PrintWriter
import java.io.StringWriter
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.channels.SendChannel
import kotlinx.coroutines.channels.actor
import kotlinx.coroutines.channels.trySendBlocking
import timber.log.Timber

/**
 * Its fields are process-wide state: init writes them, and the actor coroutine reads them.
 */
object Logger {

    interface NonFatalLogger {
        fun logMessage(message: String)

        fun log(
            throwable: Throwable,
            categories: List<LogCategory>,
            attributes: List<LogAttribute>? = null
        )

        fun setDefaultAttributes(defaultAttributes: List<LogAttribute>)
    }

    interface ConsoleLogger {
        fun log(
            message: String,
            level: LogLevel,
            categories: List<LogCategory>,
            attributes: List<LogAttribute>? = null
        )
    }

    /**
     * Stays null until init runs; the actor calls through it with a safe call, so a null sink is
     * skipped.
     */
    private var nonFatalLogger: NonFatalLogger? = null

    private var consoleLogger: ConsoleLogger? = null

    /**
     * May stay null even after init, because init accepts a null datadog logger; text records then
     * reach only the console sink.
     */
    private var datadogLogger: ConsoleLogger? = null

    /**
     * Acts as a gate for the actor; completing it a second time returns false and changes nothing.
     */
    private val isInitialized: CompletableDeferred<Unit> = CompletableDeferred()

    // Actor-based queue, safe to send to from multiple threads; logs are dispatched only after init
    private val logQueue: SendChannel<QueuedLog> = MainScope().actor<QueuedLog>(start = CoroutineStart.LAZY, capacity = Channel.UNLIMITED, context = Dispatchers.Default) {
        // Waiting here, before any element is read, is what holds early records in the UNLIMITED
        // buffer instead of passing them to sinks that are still null.
        isInitialized.await()
        (channel).apply {
            // Elements are handled one at a time in the order they were sent; the loop ends only
            // if the channel is closed.
            for (element in this) {
                when (element) {
                    is QueuedLog.Log -> {
                        // The same record goes to the console sink first and then to the datadog
                        // sink.
                        consoleLogger?.log(element.message, element.level, element.categories, element.attributes)
                        datadogLogger?.log(element.message, element.level, element.categories, element.attributes)
                    }

                    is QueuedLog.Throwable -> nonFatalLogger?.log(
                        throwable = element.throwable,
                        categories = element.categories,
                        attributes = element.attributes,
                    )
                }
            }
        }
    }

    /**
     * The sinks are assigned before isInitialized completes, so the actor finds them set once it
     * resumes.
     */
    fun init(nonFatalLogger: NonFatalLogger, consoleLogger: ConsoleLogger, datadogLogger: ConsoleLogger?) {
        this.nonFatalLogger = nonFatalLogger
        this.consoleLogger = consoleLogger
        this.datadogLogger = datadogLogger

        // Timber output is also routed to the non-fatal logger through a CrashlyticsTree built
        // around it.
        Timber.plant(CrashlyticsTree(nonFatalLogger))

        isInitialized.complete(Unit)
        // This record is queued after anything sent before init, so it does not always appear
        // first.
        info(message = "Logger has been initialized", category = LogCategory.General)
    }

    /**
     * Single-category overloads wrap the category in listOf and share enqueueLog with the list
     * overloads.
     */
    fun log(message: String, level: LogLevel, category: LogCategory, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = level,
        categories = listOf(category),
        attributes = attributes
    )

    fun log(message: String, level: LogLevel, categories: List<LogCategory>, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = level,
        categories = categories,
        attributes = attributes
    )

    fun warning(message: String, category: LogCategory, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = LogLevel.Warning,
        categories = listOf(category),
        attributes = attributes
    )

    fun warning(message: String, categories: List<LogCategory>, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = LogLevel.Warning,
        categories = categories,
        attributes = attributes
    )

    fun info(message: String, category: LogCategory, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = LogLevel.Info,
        categories = listOf(category),
        attributes = attributes
    )

    fun info(message: String, categories: List<LogCategory>, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = LogLevel.Info,
        categories = categories,
        attributes = attributes
    )

    fun debug(message: String, category: LogCategory, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = LogLevel.Debug,
        categories = listOf(category),
        attributes = attributes
    )

    fun debug(message: String, categories: List<LogCategory>, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = LogLevel.Debug,
        categories = categories,
        attributes = attributes
    )

    fun verbose(message: String, category: LogCategory, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = LogLevel.Verbose,
        categories = listOf(category),
        attributes = attributes
    )

    fun verbose(message: String, categories: List<LogCategory>, attributes: List<LogAttribute>? = null) = enqueueLog(
        message = message,
        level = LogLevel.Verbose,
        categories = categories,
        attributes = attributes
    )

    /**
     * Produces two queued records in order: an Error-level text record holding the stack trace,
     * then a Throwable record for the non-fatal sink.
     */
    fun logThrowable(throwable: Throwable, category: LogCategory, attributes: List<LogAttribute>? = null) {
        error(
            throwable = throwable,
            categories = listOf(category),
            attributes = attributes
        )

        // With UNLIMITED capacity this send does not wait while the channel is open.
        logQueue.trySendBlocking(
            QueuedLog.Throwable(
                throwable = throwable,
                categories = listOf(category),
                attributes = attributes
            )
        )
    }

    fun logThrowable(throwable: Throwable, categories: List<LogCategory>, attributes: List<LogAttribute>? = null) {
        error(
            throwable = throwable,
            categories = categories,
            attributes = attributes
        )

        logQueue.trySendBlocking(
            QueuedLog.Throwable(
                throwable = throwable,
                categories = categories,
                attributes = attributes
            )
        )
    }

    /**
     * The text becomes a LogAttribute.Message under the key "message"; the call then goes to the
     * list-based logThrowable.
     */
    fun logThrowable(throwable: Throwable, category: LogCategory, message: String) {
        logThrowable(
            throwable = throwable,
            categories = listOf(category),
            attributes = listOf(
                LogAttribute.Message(
                    mapOf(Pair("message", message)))
            )
        )
    }

    fun logThrowable(throwable: Throwable, categories: List<LogCategory>, message: String) {
        logThrowable(
            throwable = throwable,
            categories = categories,
            attributes = listOf(
                LogAttribute.Message(mapOf(
                    Pair("message", message)
                ))
            )
        )
    }

    /**
     * Unlike logThrowable, the error overloads only queue a text record and never reach the
     * non-fatal logger.
     */
    fun error(message: String, category: LogCategory, attributes: List<LogAttribute>? = null) {
        enqueueLog(
            message = message,
            level = LogLevel.Error,
            categories = listOf(category),
            attributes = attributes
        )
    }

    fun error(message: String, categories: List<LogCategory>, attributes: List<LogAttribute>? = null) {
        enqueueLog(
            message = message,
            level = LogLevel.Error,
            categories = categories,
            attributes = attributes
        )
    }

    /**
     * The throwable is turned into stack-trace text by getStackTraceString with its default
     * maxLength of 8192, and only that text is queued.
     */
    fun error(throwable: Throwable, category: LogCategory, attributes: List<LogAttribute>? = null) {
        enqueueLog(
            message = getStackTraceString(throwable),
            level = LogLevel.Error,
            categories = listOf(category),
            attributes = attributes
        )
    }

    fun error(throwable: Throwable, categories: List<LogCategory>, attributes: List<LogAttribute>? = null) {
        enqueueLog(
            message = getStackTraceString(throwable),
            level = LogLevel.Error,
            categories = categories,
            attributes = attributes
        )
    }

    /**
     * Logs an error together with information about the origin of the callsite.
     */
    fun errorWithStackInfo(message: String, category: LogCategory, attributes: List<LogAttribute>? = null) {
        // The call-stack attribute comes first, followed by any attributes passed by the caller in
        // their original order.
        val attr = mutableListOf<LogAttribute>(
            LogAttribute.CallStack(CallStackInspector.getCallerInfo(Logger::class))
        )
            .apply { attributes?.let { addAll(it) } }

        enqueueLog(
            message = message,
            level = LogLevel.Error,
            categories = listOf(category),
            attributes = attr.ifEmpty { null }
        )
    }

    /* Enqueue logs with deferred initialization. */
    private fun enqueueLog(
        message: String,
        level: LogLevel,
        categories: List<LogCategory>,
        attributes: List<LogAttribute>?,
    ) {
        // Shared by every text overload; building the record here is the only place the level,
        // categories and attributes are packed into a QueuedLog.Log.
        logQueue.trySendBlocking(
            QueuedLog.Log(
                message = message,
                level = level,
                categories = categories,
                attributes = attributes
            )
        )
    }

    /**
     * The stack trace is printed through a TruncatingWriter set up with maxLength, which wraps the
     * StringWriter that holds the result.
     */
    private fun getStackTraceString(throwable: Throwable, maxLength: Int = 8192): String {
        val sw = StringWriter()
        val truncateWriter = TruncatingWriter(sw, maxLength)
        // Autoflush is false, so the explicit flush below is needed before reading sw; without it,
        // buffered text could be missing.
        val pw = PrintWriter(truncateWriter, false)
        throwable.printStackTrace(pw)
        pw.flush()
        return sw.toString()
    }

    /* Representation of a log within the queue for deferred logging. */
    private sealed interface QueuedLog {
        /**
         * Carries one text record to the console and datadog sinks.
         */
        data class Log(
            val message: String,
            val level: LogLevel,
            val categories: List<LogCategory>,
            val attributes: List<LogAttribute>?,
        ) : QueuedLog

        /**
         * The nested name Throwable hides kotlin.Throwable inside QueuedLog, so the field has to
         * name kotlin.Throwable in full.
         */
        data class Throwable(
            val throwable: kotlin.Throwable,
            val categories: List<LogCategory>,
            val attributes: List<LogAttribute>?,
        ) : QueuedLog
    }
}
