/*
 * Bridges the app to the Pendo SDK, running calls on the default dispatcher and logging any
 * exception instead of rethrowing it. A shared deferred is completed by setup and awaited by
 * startSession, so a session cannot start before setup finishes; endSession and track do not wait
 * on it. startSession sends device, language, environment, dark-mode and optional user-type
 * attributes as visitor data.
 */
package com.brivivio.zalratra.analyticsimpl.data

import android.content.Context
import com.brivivio.zalratra.analytics.R
import com.brivivio.zalratra.base.extensions.decode
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import java.util.Locale
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import sdk.pendo.io.Pendo

private const val PARAM_ENVIRONMENT = "environment"
private const val PARAM_DARK_MODE_ENABLED = "darkMode"
private const val PARAM_SYSTEM_LANGUAGE = "systemLanguage"
private const val PARAM_APPLICATION_LANGUAGE = "applicationLanguage"
private const val PARAM_USER_TYPE = "userType"
private const val PARAM_DEVICE_ID = "deviceId"

/**
 * Returns the default locale as a BCP 47 tag, for example "en-GB".
 */
fun getSystemLanguageTagForPendo(): String = Locale.getDefault().toLanguageTag()

/**
 * This class handles all Pendo analytics behaviours
 */
class PendoHandlerImpl(private val context: Context, private val dispatchers: Dispatchers) : PendoHandler {

    // Completed with Unit when setup succeeds or exceptionally when it fails; once completed it
    // never changes, so a second setup call cannot reset it.
    private val initialisationComplete = CompletableDeferred<Unit>()

    override suspend fun setup() = runCatchingPendoOperation("setup") {
        withContext(dispatchers.Default) {
            try {
                Pendo.setup(context, "".decode(), Pendo.PendoOptions.Builder().build(), null)
                initialisationComplete.complete(Unit)
            } catch (e: Exception) {
                // The failure is stored in the deferred so a waiting startSession fails too, then
                // rethrown so runCatchingPendoOperation logs it under "setup".
                initialisationComplete.completeExceptionally(e)
                throw e
            }
        }
    }

    override fun setDebuggable() {
        Pendo.setDebugMode(true)
    }

    override suspend fun startSession(
        visitorId: String,
        companyCode: String,
        environment: String,
        darkModeEnabled: Boolean,
        userType: String?
    ) = runCatchingPendoOperation("startSession") {
        val visitorDataParameters = buildMap {
            putAll(getVisitorData())

            // The user-type key is present only for a non-null userType; with null, the map holds
            // just deviceId, systemLanguage, applicationLanguage, environment and darkMode.
            if(userType != null) {
                put(PARAM_USER_TYPE, userType)
            } else {
                remove(PARAM_USER_TYPE)
            }

            put(PARAM_ENVIRONMENT, environment)
            // Pendo receives the flag as text, "true" or "false".
            put(PARAM_DARK_MODE_ENABLED, darkModeEnabled.toString())
        }

        // If setup failed, the await below rethrows that exception, so no session starts and the
        // error is logged under "startSession".
        withContext(dispatchers.Default) {
            // Ensure initialisation is complete before doing anything else
            initialisationComplete.await()
            Pendo.startSession(visitorId, companyCode, visitorDataParameters, null)
        }
    }

    override suspend fun endSession() = runCatchingPendoOperation("endSession") {
        withContext(dispatchers.Default) {
            Pendo.endSession()
        }
    }

    override suspend fun track(eventName: String, properties: Map<String, Any>) = runCatchingPendoOperation("track") {
        withContext(dispatchers.Default) {
            Pendo.track(eventName, properties)
        }
    }

    // Runs block and swallows any Exception, logging it with a message such as
    // "PendoHandlerImpl#track: <exception>", so callers never see Pendo failures.
    private suspend fun runCatchingPendoOperation(
        methodName: String,
        block: suspend () -> Unit
    ) {
        try {
            block.invoke()
        } catch (e: Exception) {
            Logger.logThrowable(
                PendoOperationFailedException(methodName, e.message.orEmpty()),
                LogCategory.General,
                "$PENDO_HANDLER_REFERENCE#$methodName: $e"
            )
        }
    }

    private fun getVisitorData(): Map<String, String> =
        mapOf(
            PARAM_DEVICE_ID to Pendo.getDeviceId(),
            PARAM_SYSTEM_LANGUAGE to getSystemLanguageTagForPendo(),
            PARAM_APPLICATION_LANGUAGE to context.getString(R.string.bcp47_language_tag)
        )

    companion object {
        private const val PENDO_HANDLER_REFERENCE = "PendoHandlerImpl"
    }

}
