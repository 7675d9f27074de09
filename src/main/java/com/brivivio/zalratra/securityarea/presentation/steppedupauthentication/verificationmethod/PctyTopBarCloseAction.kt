/*
 * Adds a close button to a top bar and forwards its taps to the callbacks' onCloseButtonClick
 * handler.
 */
package com.brivivio.zalratra.securityarea.presentation.steppedupauthentication.verificationmethod

import androidx.compose.runtime.Composable
import com.brivivio.zalratra.corepresentation.components.PctyTopBarAction

@Composable
internal fun PctyTopBarAction.PctyTopBarCloseAction(callbacks: SteppedUpAuthContactMethodsCallbacks) {
    PctyTopBarCloseButton(callbacks.onCloseButtonClick)
}
