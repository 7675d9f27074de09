package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.text.KeyboardOptions
import com.brivivio.zalratra.base.annotations.IgnoreByKover

/**
 * Default values that the component will use in case they are not provided.
 * Allows to customize component appearance and behavior
 */
@IgnoreByKover
object PctyInputTextAreaDefaults {
    /**
     * Default KeyboardOptions of a text area component
     */
    val keyboardOptions: KeyboardOptions = KeyboardOptions.Default
}
