/*
 * Sends traces to Firebase Performance Monitoring. createTrace builds one named Firebase trace per
 * call and wraps it in an ITrace that starts and stops it, and that can log a warning when the
 * trace runs too long. The parent's name, when given, is put before the trace name, and attributes
 * are normalized before they reach Firebase. setDefaultAttributes writes identity attributes on
 * the shared Firebase.performance instance, not on a single trace. Each wrapper has its own
 * timeout job: start creates it, and complete or cancel stops it.
 */
package com.brivivio.zalratra.monitoring.monitors

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner
import androidx.lifecycle.lifecycleScope
import com.google.firebase.Firebase
import com.google.firebase.perf.performance
import com.brivivio.zalratra.base.logging.LogAttribute
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.monitoring.Trace
import com.brivivio.zalratra.monitoring.asString
import com.brivivio.zalratra.monitoring.extendedAttributes
import com.brivivio.zalratra.monitoring.normalizeFirebaseTraceName
import com.brivivio.zalratra.monitoring.putNormalizedAttributes
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

object FirebasePerformanceMonitor : TraceMonitor {
    override fun setDefaultAttributes(
        companyCode: String?, loginId: String?, employeeId: String?, identityKey: String?, appRunId: String
    ) {
        // A null identity value is stored as ANONYMOUS_VALUE, so each of these keys is always set;
        // appRunId cannot be null and is written unchanged.
        Firebase.performance.run {
            putAttribute(COMPANY_ID_KEY, companyCode ?: ANONYMOUS_VALUE)
            putAttribute(LOGIN_ID_KEY, loginId ?: ANONYMOUS_VALUE)
            putAttribute(EMPLOYEE_ID_KEY, employeeId ?: ANONYMOUS_VALUE)
            putAttribute(IDENTITY_KEY, identityKey ?: ANONYMOUS_VALUE)
            putAttribute("appRunId", appRunId)
        }
    }

    override fun createTrace(
        trace: Trace, isTimeoutWarningEnabled: Boolean, parent: Trace?, vararg attributes: Pair<String, String>
    ): ITrace {
        // Names are joined with a double underscore. A parent named Login and a trace named Portal
        // give Login__Portal, and no parent gives just Portal.
        return newFirebaseTrace(
            traceName = listOfNotNull(parent?.name, trace.name).joinToString("__"),
            isTimeoutWarningEnabled = isTimeoutWarningEnabled,
            attributes = *attributes
        )
    }

    private fun newFirebaseTrace(
        traceName: String,
        isTimeoutWarningEnabled: Boolean,
        vararg attributes: Pair<String, String>
    ): ITrace {
        return object : ITrace {

            /**
             * The Firebase trace is created as soon as the wrapper object exists, with its name
             * normalized and the initial attributes put, even before start is called.
             */
            private val trace = Firebase.performance
                .newTrace(traceName.normalizeFirebaseTraceName())
                .apply {
                    putNormalizedAttributes(*attributes)

                }

            /**
             * Coroutine that will wait for [durationWarningThreshold] time.
             */
            private var timeoutJob: Job? = null

            override fun start() {
                trace.start()
                log("Firebase Trace $traceName started.")

                if (isTimeoutWarningEnabled) {
                    // The job runs in the process-wide lifecycle scope, so it is not tied to any
                    // single screen. complete or cancel must cancel it to keep the warning from
                    // firing.
                    timeoutJob = ProcessLifecycleOwner.get().lifecycleScope.launch {
                        delay(durationWarningThreshold)
                        // Warn only while the app is at least started
                        if (ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                            Logger.info(
                                message = "Firebase Trace $traceName was not stopped after " +
                                        "${durationWarningThreshold.inWholeSeconds} seconds. " +
                                        trace.asString(),
                                category = LogCategory.PerformanceMonitor,
                                attributes = listOf(
                                    LogAttribute.Monitoring(trace.extendedAttributes)
                                )
                            )
                        }
                    }
                }
            }

            /**
             * The timeout job is cancelled first, so the warning cannot fire for a trace that has
             * already stopped.
             */
            override fun complete() {
                timeoutJob?.cancel()
                trace.stop()
                log("Firebase Trace stopped.")
            }

            /**
             * This only turns off the timeout warning; the Firebase trace keeps running until
             * complete stops it.
             */
            override fun cancel() {
                if (timeoutJob?.isActive == true) {
                    log("Trace timeout disabled.")
                    timeoutJob?.cancel()
                }
            }

            override fun putAttributes(vararg attributes: Pair<String, String>) {
                trace.putNormalizedAttributes(*attributes)
            }

            private fun log(message: String) {
                Logger.debug("$message ${trace.asString()}", LogCategory.PerformanceMonitor)
            }
        }
    }

    override fun getTraceHeaders(trace: Trace): Map<String, String> = emptyMap()
}
