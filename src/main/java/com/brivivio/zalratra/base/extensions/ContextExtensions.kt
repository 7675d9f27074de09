/*
 * Restarts the app by relaunching its launcher activity in a fresh task and then ending the
 * process.
 */
package com.brivivio.zalratra.base.extensions

import android.content.Context
import android.content.Intent
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

fun Context.restartApplication() {
    // Without a launch intent for this package nothing happens.
    packageManager.getLaunchIntentForPackage(packageName)
        ?.component
        ?.let {
            Logger.info("[ContextExtensions]::[restartApplication]", LogCategory.General)
            startActivity(Intent.makeRestartActivityTask(it))

            Runtime.getRuntime().exit(0)
        }
}
