/*
 * Holds the two debug-highlight flags as Compose snapshot state, so composables that read them
 * recompose on change, and provides a Saver that packs them into a Pair, background first and
 * border second, for saved-instance storage.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.components

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.Saver
import androidx.compose.runtime.setValue

/**
 * Constructed directly, both flags default to true, while rememberPreviewDebugMenuState defaults
 * them to false.
 */
class PreviewDebugMenuState(
    backgroundChecked: Boolean = true,
    borderChecked: Boolean = true
) {
    var backgroundChecked by mutableStateOf(backgroundChecked)
    var borderChecked by mutableStateOf(borderChecked)

    companion object {
        val Saver = Saver<PreviewDebugMenuState, Pair<Boolean, Boolean>>(
            save = { it.backgroundChecked to it.borderChecked },
            restore = { (backgroundChecked, borderChecked) ->
                PreviewDebugMenuState(
                    backgroundChecked = backgroundChecked,
                    borderChecked = borderChecked
                )
            }
        )
    }
}
