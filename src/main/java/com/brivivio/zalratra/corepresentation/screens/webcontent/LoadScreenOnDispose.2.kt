package com.brivivio.zalratra.corepresentation.screens.webcontent

import androidx.compose.runtime.DisposableEffectResult

/**
 * Reloads the screen on disposal of the effect, not on creation.
 */
internal class LoadScreenOnDispose(
    private val viewModel: I9EmploymentVerificationWebContentViewModel,
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.loadScreen()
    }
}
