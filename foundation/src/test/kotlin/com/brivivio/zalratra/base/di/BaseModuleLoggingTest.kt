/*
 * Builds the real base module with only CrashlyticsController overridden by a recorder, plants a
 * Timber tree that captures tag and message, and checks what the two loggers from that graph pass
 * on. The non-fatal test sets default attributes, logs one failure and one cancellation, then
 * reads the recorder. The console test logs one line and reads the captured Timber output. The
 * tree is planted in setUp and uprooted in tearDown so it does not outlive the test.
 */
package com.brivivio.zalratra.base.di

import com.brivivio.zalratra.base.injector.Injector
import com.brivivio.zalratra.base.injector.injector
import com.brivivio.zalratra.base.injector.module
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.LogLevel
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.base.logging.crashlytics.CrashlyticsController
import java.util.concurrent.CancellationException
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import timber.log.Timber

/**
 * The two loggers as the base module builds them for BrivivioApp's first line of onCreate. Only
 * Crashlytics itself is replaced, since it needs a Firebase app.
 */
class BaseModuleLoggingTest {

    /**
     * Keeps, in order, the exceptions and custom-key lists it receives; messages and user ids are
     * dropped.
     */
    private class RecordingCrashlytics : CrashlyticsController {
        val exceptions = mutableListOf<Throwable>()
        val customKeys = mutableListOf<List<LogAttribute>>()
        override fun recordException(exception: Throwable) { exceptions += exception }
        override fun logMessage(message: String) = Unit
        override fun setCustomKeys(attributes: List<LogAttribute>) { customKeys += attributes }
        override fun setUserId(userId: String?) = Unit
    }

    private val crashlytics = RecordingCrashlytics()
    private val logcat = mutableListOf<Pair<String?, String>>()
    private val logcatTree = object : Timber.Tree() {
        override fun log(priority: Int, tag: String?, message: String, t: Throwable?) {
            logcat += tag to message
        }
    }
    private lateinit var injector: Injector

    @Before
    fun setUp() {
        injector = injector {
            registerBaseModule()
            // Supplies the recorder as the CrashlyticsController next to the base module's own
            // definitions.
            modules(module { single<CrashlyticsController> { crashlytics } })
        }
        Timber.plant(logcatTree)
    }

    @After
    fun tearDown() {
        Timber.uproot(logcatTree)
    }

    @Test
    fun `non-fatals carry the default attributes before their own, and cancellations are not recorded`() {
        val nonFatal = injector.koinApp.koin.get<Logger.NonFatalLogger>()
        val environment = LogAttribute.Message(mapOf("environment" to "Production"))
        val correlation = LogAttribute.CorrelationId("c-1")
        val failure = IllegalStateException("sync failed")
        // Defaults are set before logging, so they apply to the first log call.
        nonFatal.setDefaultAttributes(listOf(environment))

        nonFatal.log(failure, listOf(LogCategory.Punch), listOf(correlation))
        // Logged the same way as the failure, yet the assertions expect only the failure in the
        // recorder and one set of custom keys.
        nonFatal.log(CancellationException("left the screen"), listOf(LogCategory.Punch))

        assertEquals(listOf(failure), crashlytics.exceptions)
        // One setCustomKeys call, for the first log only, with the environment default ahead of
        // that call's correlation id.
        assertEquals(listOf(listOf(environment, correlation)), crashlytics.customKeys)
    }

    @Test
    fun `console lines are tagged with the calling class and prefixed with their categories`() {
        val console = injector.koinApp.koin.get<Logger.ConsoleLogger>()

        console.log("clocked in", LogLevel.Info, listOf(LogCategory.Punch, LogCategory.Location))

        // The tag is this test's class name. The categories appear in the given order inside
        // parentheses, joined by a comma and a space, before the message.
        assertEquals(listOf("BaseModuleLoggingTest" to "(Punch, Location) clocked in"), logcat)
    }
}
