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
    private var appKey: String? = null

    @Volatile
    private var visitorId: String? = null

    @Volatile
    private var accountId: String? = null

    @Volatile
    private var navController: NavHostController? = null

    /**
     * Sets up the SDK for [appKey] with [options], then calls [onSetupComplete].
     */
    fun setup(context: Context, appKey: String, options: PendoOptions?, onSetupComplete: (() -> Unit)?) {
        this.appKey = appKey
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
        this.accountId = accountId
        log("startSession visitor=$visitorId account=$accountId visitorData=$visitorData accountData=$accountData")
    }

    /** Ends the running session. */
    fun endSession() {
        log("endSession visitor=$visitorId")
        visitorId = null
        accountId = null
    }

    /** Records [event] with [properties] in the running session. */
    fun track(event: String, properties: Map<String, Any?>?) {
        log("track $event $properties visitor=$visitorId")
    }

    /** Follows the screens of [navController]; null stops following. */
    fun setComposeNavigationController(navController: NavHostController?) {
        this.navController = navController
    }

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
