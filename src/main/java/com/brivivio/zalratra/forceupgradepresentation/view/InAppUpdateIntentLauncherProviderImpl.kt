/*
 * Supplies a launcher, remembered across recompositions, that runs an in-app update flow from an
 * IntentSenderRequest. It calls the caller's onUpdateError only for result code 1 and ignores
 * every other result code.
 */
package com.brivivio.zalratra.forceupgradepresentation.view

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.base.annotations.IgnoreByKover
import com.brivivio.zalratra.forceupgradeapi.InAppUpdateIntentLauncherProvider

@IgnoreByKover
class InAppUpdateIntentLauncherProviderImpl : InAppUpdateIntentLauncherProvider {
    @Composable
    override fun rememberInAppUpdateIntentLauncher(
        onUpdateError: () -> Unit,
    ): ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult> {
        // The launcher has to be registered here during composition; launching it later sends the
        // update flow's result to the lambda below.
        return rememberLauncherForActivityResult(
            contract = ActivityResultContracts.StartIntentSenderForResult(),
        ) { result ->
            // Result code 1 reports that the update failed
            if (result.resultCode == 1) {
                onUpdateError()
            }
        }
    }
}
