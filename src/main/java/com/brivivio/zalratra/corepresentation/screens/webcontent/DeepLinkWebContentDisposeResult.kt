/*
 * Returned from a DisposableEffect. On dispose it sets the supplied MutableState flag to true, so
 * composables can see that the effect was disposed.
 */
package com.brivivio.zalratra.corepresentation.screens.webcontent

import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.MutableState

class DeepLinkWebContentDisposeResult(
    private val wasDisposedDelegate: MutableState<Boolean>
) : DisposableEffectResult {
    override fun dispose() {
        wasDisposedDelegate.value = true
    }
}
