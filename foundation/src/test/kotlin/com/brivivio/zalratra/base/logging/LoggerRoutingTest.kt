/*
 * Checks how the process-wide Logger routes entries to recorders for console, datadog and
 * non-fatal output, with init done once in class-level setup that logs one entry first. Each test
 * polls a recorder with awaitUntil before asserting, since entries arrive through the queue rather
 * than inside the log call. The first test checks ordering across init on both console recorders.
 * The second follows a throwable to the non-fatal recorder and to the console.
 */
package com.brivivio.zalratra.base.logging

import java.util.concurrent.CopyOnWriteArrayList
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test

/**
 * Logger is one process-wide queue, so it is set up once for the class: an entry is logged before
 * init, as the app does while its Koin graph is still being built.
 */
class LoggerRoutingTest {

    private class Entry(val message: String, val level: LogLevel, val categories: List<LogCategory>)

    private class RecordingConsole : Logger.ConsoleLogger {
        /**
         * Thread-safe lists, since the test thread polls them while entries may still be added.
         */
        val entries = CopyOnWriteArrayList<Entry>()
        override fun log(message: String, level: LogLevel, categories: List<LogCategory>, attributes: List<LogAttribute>?) {
            entries += Entry(message, level, categories)
        }
    }

    private class RecordingNonFatal : Logger.NonFatalLogger {
        val throwables = CopyOnWriteArrayList<Triple<Throwable, List<LogCategory>, List<LogAttribute>?>>()
        override fun logMessage(message: String) = Unit
        override fun log(throwable: Throwable, categories: List<LogCategory>, attributes: List<LogAttribute>?) {
            throwables += Triple(throwable, categories, attributes)
        }
        override fun setDefaultAttributes(defaultAttributes: List<LogAttribute>) = Unit
    }

    companion object {
        private val console = RecordingConsole()
        /**
         * A second ConsoleLogger recorder, passed to init as the third logger; the first test
         * expects the same ordering in it as in console.
         */
        private val datadog = RecordingConsole()
        private val nonFatal = RecordingNonFatal()

        @JvmStatic
        @BeforeClass
        fun initLogger() {
            // Logged before init so the first test can check that it is delivered after init and
            // ahead of the init notice.
            Logger.info("logged before init", LogCategory.General)
            Logger.init(nonFatal, console, datadog)
        }

        private fun awaitUntil(condition: () -> Boolean) {
            // Polls every 10 ms for up to 30 s, then checks the condition once more so a timeout
            // fails with a message.
            val deadline = System.currentTimeMillis() + 30_000
            while (!condition() && System.currentTimeMillis() < deadline) Thread.sleep(10)
            assertTrue("timed out waiting for the log queue", condition())
        }
    }

    @Test
    fun `entries logged before init reach console and datadog after it, ahead of later ones`() {
        Logger.warning("after init", LogCategory.Punch)

        // Only datadog is waited on; console is then checked with no wait of its own.
        awaitUntil { datadog.entries.any { it.message == "after init" } }
        for (logger in listOf(console, datadog)) {
            val messages = logger.entries.map { it.message }
            assertTrue(messages.containsAll(listOf("logged before init", "Logger has been initialized")))
            // indexOf gives -1 for a missing message, which is why containsAll is checked first.
            assertTrue(messages.indexOf("logged before init") < messages.indexOf("Logger has been initialized"))
            assertTrue(messages.indexOf("Logger has been initialized") < messages.indexOf("after init"))
        }
        val warning = console.entries.first { it.message == "after init" }
        assertEquals(LogLevel.Warning, warning.level)
        assertEquals(listOf(LogCategory.Punch), warning.categories)
    }

    @Test
    fun `a logged throwable goes to the non-fatal logger and to the console as an error`() {
        val failure = IllegalStateException("punch failed")
        val attributes = listOf(LogAttribute.CorrelationId("abc"))

        Logger.logThrowable(failure, LogCategory.PunchV2, attributes)

        awaitUntil { nonFatal.throwables.any { it.first === failure } }
        // Categories and attributes must arrive as they were passed.
        assertEquals(Triple(failure, listOf(LogCategory.PunchV2), attributes), nonFatal.throwables.first { it.first === failure })
        val consoleEntry = console.entries.first { it.message.contains("punch failed") }
        assertEquals(LogLevel.Error, consoleEntry.level)
        // The console message starts with the exception's string form, the class name followed by
        // the message.
        assertTrue(consoleEntry.message.startsWith("java.lang.IllegalStateException: punch failed"))
    }
}
