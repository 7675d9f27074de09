/*
 * Menu action that stores its item as the preview image by writing a config copy into state, then
 * calls collapse.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState
import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

internal class ImageSelectAction(
    private val item: Enum<*>,
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val state: MutableState<PreviewAvatarPropertiesConfig>,
) : () -> Unit {

    override fun invoke() {
        // The cast throws ClassCastException unless item is an AvatarImage constant.
        val newConfig = config.copy(image = item as AvatarImage)
        state.value = newConfig
        collapse()
    }
}
