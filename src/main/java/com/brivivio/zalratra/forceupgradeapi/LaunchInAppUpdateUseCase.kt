/*
 * Contract that starts an in-app update through the given launcher.
 */
package com.brivivio.zalratra.forceupgradeapi

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.IntentSenderRequest

interface LaunchInAppUpdateUseCase {
    /**
     * The launcher would come from InAppUpdateIntentLauncherProvider; the Result tells the caller
     * whether the launch succeeded.
     */
    suspend operator fun invoke(resultLauncher: ActivityResultLauncher<IntentSenderRequest>): Result<Unit>
}
