/*
 * Contract that supplies the launcher used to start an in-app update flow.
 */
package com.brivivio.zalratra.forceupgradeapi

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.Composable

interface InAppUpdateIntentLauncherProvider {
    /**
     * Must be called from a composition; onResult receives no result data.
     */
    @Composable
    fun rememberInAppUpdateIntentLauncher(
        onResult: () -> Unit,
    ): ActivityResultLauncher<IntentSenderRequest>
}
