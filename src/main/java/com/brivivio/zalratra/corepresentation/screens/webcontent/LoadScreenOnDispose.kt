package com.brivivio.zalratra.corepresentation.screens.webcontent

import androidx.compose.runtime.DisposableEffectResult

// Calls loadScreen on the contract when the effect is disposed.
internal class LoadScreenOnDispose(
    private val contract: FillableFormsWebContentContract,
) : DisposableEffectResult {
    /**
     * Runs when the effect leaves composition or its keys change.
     */
    override fun dispose() = contract.loadScreen()
}
