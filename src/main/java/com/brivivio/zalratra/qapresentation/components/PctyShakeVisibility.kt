package com.brivivio.zalratra.qapresentation.components

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.runtime.Composable

// Fades the content in when the device is shaken; the content gets a callback that hides it again.
@Composable
internal fun PctyShakeVisibility(
    thresholdAcceleration: Float = 12f,
    content: @Composable AnimatedVisibilityScope.(close: () -> Unit) -> Unit,
) {
    // Starts hidden; a shake while already open sets true again, so nothing changes.
    PctyValueHolder(defaultValue = false) { isOpen, setVisibility ->
        PctyShakeListener(onShake = { setVisibility(true) }, thresholdAcceleration = thresholdAcceleration)

        AnimatedVisibility(
            visible = isOpen,
            enter = fadeIn(),
            exit = fadeOut()
        ) {
            // Closing only sets the flag false, which runs the fade-out; a later shake reopens it.
            content { setVisibility(false) }
        }
    }
}
