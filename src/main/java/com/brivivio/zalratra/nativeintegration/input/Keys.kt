package com.brivivio.zalratra.nativeIntegration.input

import androidx.compose.ui.input.key.Key

/**
 * The hardware keys the native input handles itself; every other key goes to the IME.
 */
internal object Keys {
    val backspace = Key.Backspace
    val enter = Key.Enter
}
