package com.brivivio.zalratra.corepresentation.screens.webcontent

import androidx.compose.runtime.DisposableEffectResult

/**
 * Reloads the screen on disposal of the effect, not on creation: calls loadScreen on the
 * contract when the effect is disposed.
 */
internal class LoadScreenOnDispose(
    private val contract: FillableFormsWebContentContract,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change.
     */
    override fun dispose() {
        contract.loadScreen()
    }
}
