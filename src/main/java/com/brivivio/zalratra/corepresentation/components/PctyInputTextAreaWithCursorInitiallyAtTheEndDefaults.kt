package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.text.KeyboardOptions

/**
 * Holds the same KeyboardOptions.Default as PctyInputTextAreaDefaults.keyboardOptions.
 */
object PctyInputTextAreaWithCursorInitiallyAtTheEndDefaults {
    /**
     * Default KeyboardOptions of a text area component
     */
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default
}
