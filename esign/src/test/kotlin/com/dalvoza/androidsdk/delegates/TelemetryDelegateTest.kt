/*
 * Tests the telemetry delegate against the SDK database and a test WorkManager, all running under
 * Robolectric. Setup makes Rx IO and main-thread work run at once on the calling thread, then
 * initializes WorkManager, the database, the core with that database, and finally the delegate.
 * Each test body runs on a separate thread while the test thread waits for it. Teardown closes the
 * database, clears both singletons, resets the Rx hooks and restores the uncaught-exception
 * handler, so no test leaks state into the next.
 */
package com.dalvoza.androidsdk.delegates

import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import androidx.work.testing.WorkManagerTestInitHelper
import com.dalvoza.androidsdk.core.DSMCore
import com.dalvoza.androidsdk.core.network.model.DSMNetworkConfig
import com.dalvoza.androidsdk.core.telemetry.DSMTelemetryEnvironment
import com.dalvoza.androidsdk.core.telemetry.exceptions.DSMTelemetryException
import com.dalvoza.androidsdk.core.telemetry.listeners.DSMCacheEventListener
import com.dalvoza.androidsdk.core.telemetry.models.DSMClientContext
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryConfig
import com.dalvoza.androidsdk.core.telemetry.models.DSMTelemetryEvent
import com.dalvoza.androidsdk.domain.db.DocuSignSdkDb
import io.reactivex.android.plugins.RxAndroidPlugins
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.concurrent.Callable
import java.util.concurrent.Executors

@RunWith(RobolectricTestRunner::class)
class TelemetryDelegateTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private lateinit var db: DocuSignSdkDb
    private lateinit var telemetry: TelemetryDelegate
    /**
     * Captured when the test instance is built, before any test or init replaces it, so tearDown
     * can put it back.
     */
    private val defaultHandler = Thread.getDefaultUncaughtExceptionHandler()

    @Before
    fun setUp() {
        // Trampoline runs scheduled work immediately on the current thread, so rows written by the
        // delegate are already there when the test reads them.
        RxJavaPlugins.setIoSchedulerHandler { Schedulers.trampoline() }
        RxAndroidPlugins.setMainThreadSchedulerHandler { Schedulers.trampoline() }
        WorkManagerTestInitHelper.initializeTestWorkManager(context)
        db = DocuSignSdkDb.getInstance(context)
        // The core is given the same database object the tests query, so the delegate's writes and
        // the assertions meet in one store.
        DSMCore.init(
            context,
            "integrator-key",
            DSMTelemetryConfig("instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT),
            DSMNetworkConfig("https://account-d.example/", "https://demo.example/restapi/"),
            null,
            null,
            null,
        ).docuSignBaseDb = db
        telemetry = TelemetryDelegate()
        telemetry.init(context, "instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT)
    }

    @After
    fun tearDown() {
        // Closing and clearing the singletons forces the next test to build a fresh database and
        // core.
        db.close()
        DocuSignSdkDb.setInstance(null)
        DSMCore.instance = null
        RxJavaPlugins.reset()
        RxAndroidPlugins.reset()
        Thread.setDefaultUncaughtExceptionHandler(defaultHandler)
    }

    private fun offMainThread(block: () -> Unit) {
        // get() blocks until the block finishes and rethrows any assertion failure wrapped in an
        // ExecutionException, so a failing body still fails the test.
        Executors.newSingleThreadExecutor().submit(Callable { block() }).get()
    }

    @Test
    fun cachedEventIsStoredAndItsUploadScheduled() = offMainThread {
        telemetry.cacheTelemetryEvent("signing", "envelope_sign", hashMapOf("envelopeID" to "env-1"))

        val events = db.telemetryEventDao().getAllEvents(false).blockingGet()
        assertEquals(listOf("envelope_sign"), events.map { it.eventName })
        assertEquals("env-1", events.single().data?.get("envelopeID"))
        // Expects exactly one enqueued work item under this tag. single() fails on zero or
        // several.
        val work = WorkManager.getInstance(context).getWorkInfosByTag("TELEMETRY_WORKER_ID").get()
        assertEquals(WorkInfo.State.ENQUEUED, work.single().state)
    }

    @Test
    fun crashAfterASecondInitIsRecordedAndPassedOnOnce() = offMainThread {
        val passedOn = mutableListOf<Throwable>()
        // Installed before the two extra init calls, so it is the handler the delegate finds and
        // passes crashes on to.
        Thread.setDefaultUncaughtExceptionHandler { _, e -> passedOn += e }
        telemetry.init(context, "instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT)
        telemetry.init(context, "instrumentation-key", DSMTelemetryEnvironment.DEMO_ENVIRONMENT)
        val crash = IllegalStateException("boom")

        // Invokes whatever handler is installed at this point, which is the one left by the last
        // init.
        Thread.getDefaultUncaughtExceptionHandler()!!.uncaughtException(Thread.currentThread(), crash)

        // Together with the next assertion, this requires three inits to yield a single forward
        // and a single stored app_crash event.
        assertEquals(listOf(crash), passedOn)
        assertEquals(listOf("app_crash"), db.telemetryEventDao().getAllEvents(false).blockingGet().map { it.eventName })
    }

    @Test
    fun eventsAreRefusedWhileTelemetryIsOff() = offMainThread {
        telemetry.enableTelemetry(false)
        // Set only by the listener's onError. If it is never called, it stays null and the code
        // assertion fails.
        var errorCode: String? = null

        telemetry.cacheEvent(
            DSMTelemetryEvent(DSMClientContext("demo", "demo", "sdk"), "signing", "envelope_sign", "event", emptyMap(), "1.0", null),
            object : DSMCacheEventListener {
                override fun onSuccess(eventId: String) = Unit

                override fun onError(exception: DSMTelemetryException) {
                    errorCode = exception.errorCode
                }
            },
        )

        // The refusal must report code "105" and leave the event table empty.
        assertEquals("105", errorCode)
        assertEquals(0, db.telemetryEventDao().getAllEvents(false).blockingGet().size)
    }
}
