/*
 * Click handler for one image entry: it stores a copy of config with only image replaced into
 * configState, then closes the menu.
 */
package com.brivivio.zalratra.qaimpl.presentation.designsystem.screen.component.avatar

import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.qaimpl.presentation.designsystem.components.PreviewAvatarPropertiesConfig

class PreviewImageOption(
    private val image: AvatarImage,
    private val collapse: () -> Unit,
    private val config: PreviewAvatarPropertiesConfig,
    private val configState: MutableState<PreviewAvatarPropertiesConfig>
) : () -> Unit {

    override fun invoke() {
        // The copy starts from the config given at construction, not configState.value, so every
        // other field comes from that snapshot.
        val newConfig = config.copy(image = image)
        configState.value = newConfig
        collapse()
    }
}
