/*
 * A MutableInteractionSource that drops every interaction, so anything observing it, such as a
 * ripple, never sees a press.
 */
package com.brivivio.zalratra.designsystem.components.buttons.utils

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

internal class NoRippleInteractionSource : MutableInteractionSource {
    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) {}

    /**
     * Reports success, so callers treat each interaction as delivered even though nothing is
     * stored or emitted.
     */
    override fun tryEmit(interaction: Interaction): Boolean = true
}
