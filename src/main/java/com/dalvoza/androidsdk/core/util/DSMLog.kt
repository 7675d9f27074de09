/*
 * Sends messages to android.util.Log at five levels, or drops them. Each level has a core method
 * that takes build type, tag, message, throwable, service and a debug flag. The other overloads
 * fill in defaults and pass them down, ending in the five-argument form, which supplies
 * BuildConfig.DEBUG. Inside each core method the steps run in a fixed order: the mode check, which
 * the error level skips, then replacing a null message, then the optional service hook, and
 * finally the build-type and debug decision. The only shared state is the mutable mode. Each call
 * returns the value Log returns, or one of two negative markers.
 */
package com.dalvoza.androidsdk.core.util

import android.util.Log
import com.dalvoza.androidsdk.core.BuildConfig
import com.dalvoza.androidsdk.core.exceptions.DSMLogException

object DSMLog {

    /**
     * Global switch read on every core call. DEBUG lets i, d, v and w through. LEARNING blocks i,
     * d and v but still allows w. PRODUCTION blocks i, d, v and w. The e level never reads it.
     */
    @JvmStatic
    var mode: DSMMode = DSMMode.DEBUG

    /**
     * Prepended to every tag handed to Log, so a caller tag of "Net" is written as this prefix
     * followed by "Net".
     */
    const val DOCUSIGN_PREFIX = "DocuSign_"

    /*
     * tag used by the client-facing logging methods
     */
    private const val CLIENT_TAG = "ClientLog"

    /*
     * INTERNAL: logged only in debug builds
     * RELEASE: logged in any build
     */
    const val INTERNAL = 100
    /**
     * The core methods only test for equality with RELEASE, so INTERNAL and any other unknown
     * value are treated alike: they are logged only when the debug flag is true.
     */
    const val RELEASE = 101

    /*
     * DEFAULT_SERVICE will not send data to a service
     */
    const val DEFAULT_SERVICE = 0

    /*
     * values returned when nothing is logged
     */
    const val DEFAULT_RETURN = -1
    /**
     * Lets callers tell which filter stopped a message: NOT_LOGGED (-2) means the mode check
     * blocked it, DEFAULT_RETURN (-1) means a non-RELEASE message in a non-debug build.
     */
    const val NOT_LOGGED = -2

    /**
     * JvmOverloads gives Java callers a form without a throwable. When it is omitted, a new
     * DSMLogException is created on every call, so Log prints a stack trace for each client
     * message.
     */
    @JvmStatic
    @JvmOverloads
    fun i(message: String?, throwable: Throwable = DSMLogException("exception for logging purposes")): Int {
        // Client messages always use INTERNAL, so in a non-debug build this returns -1 even when
        // the mode is DEBUG.
        return i(INTERNAL, CLIENT_TAG, message, throwable, DEFAULT_SERVICE)
    }

    @JvmStatic
    @JvmOverloads
    fun d(message: String?, throwable: Throwable = DSMLogException("exception for logging purposes")): Int {
        // Same client path as i, at debug level, under the ClientLog tag.
        return d(INTERNAL, CLIENT_TAG, message, throwable, DEFAULT_SERVICE)
    }

    @JvmStatic
    @JvmOverloads
    fun e(message: String?, throwable: Throwable = DSMLogException("exception for logging purposes")): Int {
        // Because the error level skips the mode check, this is filtered only by the build flag:
        // it logs in debug builds whatever the mode, and returns -1 otherwise.
        return e(INTERNAL, CLIENT_TAG, message, throwable, DEFAULT_SERVICE)
    }

    @JvmStatic
    @JvmOverloads
    fun v(message: String?, throwable: Throwable = DSMLogException("exception for logging purposes")): Int {
        // Same client path at verbose level; the mode must be DEBUG.
        return v(INTERNAL, CLIENT_TAG, message, throwable, DEFAULT_SERVICE)
    }

    @JvmStatic
    @JvmOverloads
    fun w(message: String?, throwable: Throwable = DSMLogException("exception for logging purposes")): Int {
        // Same client path at warning level; this is blocked only in PRODUCTION mode.
        return w(INTERNAL, CLIENT_TAG, message, throwable, DEFAULT_SERVICE)
    }

    /**
     * Logs the message with the prefix `DocuSign_` added to the tag
     */
    internal fun i(
        buildType: Int,
        tag: String,
        _message: String?,
        throwable: Throwable?,
        service: Int,
        isDebugBuild: Boolean
    ): Int {
        // The check comes first, so a blocked message returns -2 without reaching the service hook
        // or Log.
        if (mode != DSMMode.DEBUG) return NOT_LOGGED
        // Substitutes text so Log never receives null; for example, tag "Net" with a null message
        // logs "null message from tag: Net".
        val message = _message ?: "null message from tag: $tag"
        // Runs before the build decision, so the hook is called even when the result is -1. Zero
        // and negative service values skip it.
        if (service > DEFAULT_SERVICE) sendToService(tag, message, throwable, service)

        // RELEASE is always written. Otherwise the debug flag decides. For example, INTERNAL with
        // isDebugBuild false returns -1, and with true it writes to Log.
        return when {
            (buildType == RELEASE) -> {
                if (throwable === null) Log.i("$DOCUSIGN_PREFIX$tag", message)
                else Log.i("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
            isDebugBuild.not() -> DEFAULT_RETURN
            else -> {
                if (throwable === null) Log.i("$DOCUSIGN_PREFIX$tag", message)
                else Log.i("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
        }
    }

    /**
     * Supplies isDebugBuild from this module's BuildConfig.DEBUG. The core method takes the flag
     * as an explicit argument instead of reading it.
     */
    internal fun i(
        buildType: Int,
        tag: String,
        message: String?,
        throwable: Throwable?,
        service: Int
    ): Int {
        return i(
            buildType = buildType,
            tag = tag,
            _message = message,
            throwable = throwable,
            service = service,
            isDebugBuild = BuildConfig.DEBUG
        )
    }

    /**
     * Public shortcut fixed to INTERNAL with no throwable. Unlike the client overloads, it
     * attaches no generated exception, so no stack trace is printed.
     */
    fun i(tag: String, message: String): Int {
        return i(buildType = INTERNAL, tag = tag, message = message, throwable = null, service = DEFAULT_SERVICE)
    }

    /**
     * Internal shortcut that lets module code pass RELEASE, so the message is written even in
     * non-debug builds.
     */
    internal fun i(buildType: Int, tag: String, message: String): Int {
        return i(buildType = buildType, tag = tag, message = message, throwable = null, service = DEFAULT_SERVICE)
    }

    fun i(tag: String, message: String, throwable: Throwable): Int {
        return i(buildType = INTERNAL, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    internal fun i(buildType: Int, tag: String, message: String, throwable: Throwable): Int {
        return i(buildType = buildType, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    /**
     * Logs the message with the prefix `DocuSign_` added to the tag
     */
    internal fun d(
        buildType: Int,
        tag: String,
        _message: String?,
        throwable: Throwable?,
        service: Int,
        isDebugBuild: Boolean
    ): Int {
        // Same gate as the info level: only DEBUG mode passes.
        if (mode != DSMMode.DEBUG) return NOT_LOGGED
        val message = _message ?: "null message from tag: $tag"
        if (service > DEFAULT_SERVICE) sendToService(tag, message, throwable, service)

        return when {
            (buildType == RELEASE) -> {
                if (throwable === null) Log.d("$DOCUSIGN_PREFIX$tag", message)
                else Log.d("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
            // A non-RELEASE debug message in a non-debug build ends here with -1, after the
            // service hook has already run.
            isDebugBuild.not() -> DEFAULT_RETURN
            else -> {
                if (throwable === null) Log.d("$DOCUSIGN_PREFIX$tag", message)
                else Log.d("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
        }
    }

    /**
     * Logs the message with the prefix `DocuSign_` added to the tag, using the build's debug flag
     */
    internal fun d(
        buildType: Int,
        tag: String,
        message: String?,
        throwable: Throwable?,
        service: Int
    ): Int {
        return d(
            buildType = buildType,
            tag = tag,
            _message = message,
            throwable = throwable,
            service = service,
            isDebugBuild = BuildConfig.DEBUG
        )
    }

    /**
     * Public debug shortcut: INTERNAL level, no throwable, default service.
     */
    fun d(tag: String, message: String): Int {
        return d(buildType = INTERNAL, tag = tag, message = message, throwable = null, service = DEFAULT_SERVICE)
    }

    internal fun d(buildType: Int, tag: String, message: String): Int {
        return d(buildType = buildType, tag = tag, message = message, throwable = null, service = DEFAULT_SERVICE)
    }

    fun d(tag: String, message: String, throwable: Throwable): Int {
        return d(buildType = INTERNAL, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    internal fun d(buildType: Int, tag: String, message: String, throwable: Throwable): Int {
        return d(buildType = buildType, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    /**
     * Logs the message with the prefix `DocuSign_` added to the tag
     */
    internal fun e(
        buildType: Int,
        tag: String,
        _message: String?,
        throwable: Throwable?,
        service: Int,
        isDebugBuild: Boolean
    ): Int {
        // No mode check here, so errors are still logged in LEARNING and PRODUCTION, subject only
        // to the build-type decision.
        val message = _message ?: "null message from tag: $tag"
        if (service > DEFAULT_SERVICE) sendToService(tag, message, throwable, service)

        return when {
            (buildType == RELEASE) -> {
                if (throwable === null) Log.e("$DOCUSIGN_PREFIX$tag", message)
                else Log.e("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
            // An INTERNAL error in a non-debug build returns -1 and is not logged.
            isDebugBuild.not() -> DEFAULT_RETURN
            else -> {
                if (throwable === null) Log.e("$DOCUSIGN_PREFIX$tag", message)
                else Log.e("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
        }
    }

    /**
     * Logs the message with the prefix `DocuSign_` added to the tag, using the build's debug flag
     */
    internal fun e(
        buildType: Int,
        tag: String,
        message: String?,
        throwable: Throwable?,
        service: Int
    ): Int {
        return e(
            buildType = buildType,
            tag = tag,
            _message = message,
            throwable = throwable,
            service = service,
            isDebugBuild = BuildConfig.DEBUG
        )
    }

    /**
     * Public error shortcut. Because it is INTERNAL, it writes only in debug builds.
     */
    fun e(tag: String, message: String): Int {
        return e(buildType = INTERNAL, tag = tag, message = message, throwable = null, service = DEFAULT_SERVICE)
    }

    internal fun e(buildType: Int, tag: String, message: String): Int {
        return e(
            buildType = buildType,
            tag = tag,
            message = message,
            throwable = null,
            service = DEFAULT_SERVICE
        )
    }

    fun e(tag: String, message: String, throwable: Throwable): Int {
        return e(buildType = INTERNAL, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    internal fun e(buildType: Int, tag: String, message: String, throwable: Throwable): Int {
        return e(buildType = buildType, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    /**
     * Logs the message with the prefix `DocuSign_` added to the tag
     */
    internal fun v(
        buildType: Int,
        tag: String,
        _message: String?,
        throwable: Throwable?,
        service: Int,
        isDebugBuild: Boolean
    ): Int {
        // Same gate as the info and debug levels: only DEBUG mode passes.
        if (mode != DSMMode.DEBUG) return NOT_LOGGED
        val message = _message ?: "null message from tag: $tag"
        if (service > DEFAULT_SERVICE) sendToService(tag, message, throwable, service)

        return when {
            (buildType == RELEASE) -> {
                if (throwable === null) Log.v("$DOCUSIGN_PREFIX$tag", message)
                else Log.v("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
            isDebugBuild.not() -> DEFAULT_RETURN
            else -> {
                if (throwable === null) Log.v("$DOCUSIGN_PREFIX$tag", message)
                else Log.v("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
        }
    }

    /**
     * Logs the message with the prefix `DocuSign_` added to the tag, using the build's debug flag
     */
    internal fun v(
        buildType: Int,
        tag: String,
        message: String?,
        throwable: Throwable?,
        service: Int
    ): Int =
        v(
            buildType = buildType,
            tag = tag,
            _message = message,
            throwable = throwable,
            service = service,
            isDebugBuild = BuildConfig.DEBUG
        )

    /**
     * Public verbose shortcut: INTERNAL level, no throwable, default service.
     */
    fun v(tag: String, message: String): Int {
        return v(buildType = INTERNAL, tag = tag, message = message, throwable = null, service = DEFAULT_SERVICE)
    }

    internal fun v(buildType: Int, tag: String, message: String): Int {
        return v(
            buildType = buildType,
            tag = tag,
            message = message,
            throwable = null,
            service = DEFAULT_SERVICE
        )
    }

    fun v(tag: String, message: String, throwable: Throwable): Int {
        return v(buildType = INTERNAL, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    internal fun v(buildType: Int, tag: String, message: String, throwable: Throwable): Int {
        return v(buildType = buildType, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    /**
     * Logs the message with the prefix `DocuSign_` added to the tag
     */
    internal fun w(
        buildType: Int,
        tag: String,
        _message: String?,
        throwable: Throwable?,
        service: Int,
        isDebugBuild: Boolean
    ): Int {
        // Unlike i, d and v, only PRODUCTION blocks warnings here, so LEARNING mode still logs
        // them.
        if (mode == DSMMode.PRODUCTION) return NOT_LOGGED
        val message = _message ?: "null message from tag: $tag"
        if (service > DEFAULT_SERVICE) sendToService(tag, message, throwable, service)

        return when {
            (buildType == RELEASE) -> {
                if (throwable === null) Log.w("$DOCUSIGN_PREFIX$tag", message)
                else Log.w("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
            // As at the other levels, an INTERNAL warning in a non-debug build returns -1.
            isDebugBuild.not() -> DEFAULT_RETURN
            else -> {
                if (throwable === null) Log.w("$DOCUSIGN_PREFIX$tag", message)
                else Log.w("$DOCUSIGN_PREFIX$tag", message, throwable)
            }
        }
    }

    /**
     * Logs the message with the prefix `DocuSign_` added to the tag, using the build's debug flag
     */
    internal fun w(
        buildType: Int,
        tag: String,
        message: String?,
        throwable: Throwable?,
        service: Int
    ): Int {
        return w(
            buildType = buildType,
            tag = tag,
            _message = message,
            throwable = throwable,
            service = service,
            isDebugBuild = BuildConfig.DEBUG
        )
    }

    /**
     * Public warning shortcut: INTERNAL level, no throwable, default service.
     */
    fun w(tag: String, message: String): Int {
        return w(buildType = INTERNAL, tag = tag, message = message, throwable = null, service = DEFAULT_SERVICE)
    }

    internal fun w(buildType: Int, tag: String, message: String): Int {
        return w(
            buildType = buildType,
            tag = tag,
            message = message,
            throwable = null,
            service = DEFAULT_SERVICE
        )
    }

    fun w(tag: String, message: String, throwable: Throwable): Int {
        return w(buildType = INTERNAL, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    internal fun w(buildType: Int, tag: String, message: String, throwable: Throwable): Int {
        return w(buildType = buildType, tag = tag, message = message, throwable = throwable, service = DEFAULT_SERVICE)
    }

    /**
     * Called from each core method only when service is above DEFAULT_SERVICE. Its body reads none
     * of its arguments, so a positive service value has no effect beyond the call itself.
     */
    @Suppress("UNUSED_PARAMETER")
    private fun sendToService(tag: String, message: String, throwable: Throwable?, service: Int) {
        // Intentionally does nothing
    }
}
