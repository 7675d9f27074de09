/*
 * Fades content in once PctyShakeListener reports a shake for the given shakeThreshold, and fades
 * it out when the content calls the dismiss lambda it receives. Visibility starts false.
 */
package com.brivivio.zalratra.qaimpl.presentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

@Composable
fun PctyShakeVisibility(
    shakeThreshold: Float = 12f,
    content: @Composable AnimatedVisibilityScope.(() -> Unit) -> Unit
) {
    PctyValueHolder(false) { visible, setVisibility ->
        PctyShakeListener(onShake = { setVisibility(true) }, threshold = shakeThreshold)
        AnimatedVisibility(
            visible = visible,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // The second argument is the dismiss action handed to content. It sets visibility to
            // false, which runs fadeOut.
            content(this) { setVisibility(false) }
        }
    }
}
