// Stand-in for the Pendo SDK's Pendo (sdk.pendo.io), not the library: no registry here serves it.
// The analytics service is not rebuilt: calls keep the session's state and send nothing; with
// debug mode on they are written to logcat.
package sdk.pendo.io

import android.content.Context
import android.util.Log
import androidx.navigation.NavHostController
import java.util.UUID

/**
 * Product analytics: one setup, then sessions with visitor and account data, and tracked events.
 */
object Pendo {

    private const val TAG = "Pendo"

    private val installId: String by lazy { UUID.randomUUID().toString() }

    @Volatile
    private var isDebugMode = false

    @Volatile
    private var visitorId: String? = null

    /**
     * Sets up the SDK for [appKey] with [options], then calls [onSetupComplete].
     */
    fun setup(context: Context, appKey: String, options: PendoOptions?, onSetupComplete: (() -> Unit)?) {
        log("setup")
        onSetupComplete?.invoke()
    }

    /** The id of this install, made once a process. */
    fun getDeviceId(): String = installId

    /** Turns logging of each call on or off. */
    fun setDebugMode(isDebugMode: Boolean) {
        this.isDebugMode = isDebugMode
    }

    /**
     * Starts a session for [visitorId] in [accountId], replacing one that runs.
     */
    fun startSession(
        visitorId: String?,
        accountId: String?,
        visitorData: Map<String, Any?>?,
        accountData: Map<String, Any?>?,
    ) {
        this.visitorId = visitorId
        log("startSession visitor=$visitorId account=$accountId visitorData=$visitorData accountData=$accountData")
    }

    /** Ends the running session. */
    fun endSession() {
        log("endSession visitor=$visitorId")
        visitorId = null
    }

    /** Records [event] with [properties] in the running session. */
    fun track(event: String, properties: Map<String, Any?>?) {
        log("track $event $properties visitor=$visitorId")
    }

    /** Takes the [navController] whose screens would be followed; as nothing is sent, none is. */
    fun setComposeNavigationController(navController: NavHostController?) = Unit

    private fun log(message: String) {
        if (isDebugMode) {
            Log.d(TAG, message)
        }
    }

    /**
     * Options for [setup].
     */
    class PendoOptions private constructor() {

        /** Builds [PendoOptions]. */
        class Builder {
            fun build(): PendoOptions = PendoOptions()
        }
    }
}
