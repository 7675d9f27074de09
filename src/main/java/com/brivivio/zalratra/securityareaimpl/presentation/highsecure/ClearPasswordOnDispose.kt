/*
 * Serves as a DisposableEffect result whose disposal resets the view model's password to an empty
 * string.
 */
package com.brivivio.zalratra.securityareaimpl.presentation.highsecure

import androidx.compose.runtime.DisposableEffectResult

class ClearPasswordOnDispose(
    private val viewModel: HighSecureViewModel
) : DisposableEffectResult {

    override fun dispose() {
        viewModel.onPasswordChange("")
    }
}
