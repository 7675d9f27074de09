/*
 * When the DisposableEffect is disposed, passes an empty string to the view model's
 * onPasswordChange, so the typed password is not kept after the screen leaves composition.
 */
package com.brivivio.zalratra.securityarea.presentation.highsecure

import androidx.compose.runtime.DisposableEffectResult

class ClearPasswordOnDispose(
    private val viewModel: HighSecureViewModel
) : DisposableEffectResult {
    override fun dispose() {
        viewModel.onPasswordChange("")
    }
}
