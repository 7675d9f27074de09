package com.brivivio.zalratra.designsystem.zest.components.buttons.utils

import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.emptyFlow

/**
 * A [MutableInteractionSource] that never emits interactions: its flow is always empty
 * and every emit is silently dropped.
 */
internal class NoRippleInteractionSource : MutableInteractionSource {
    /**
     * Nothing is ever emitted, so any indication observing this source never sees a press.
     */
    override val interactions: Flow<Interaction> = emptyFlow()

    override suspend fun emit(interaction: Interaction) {}

    /**
     * Reports success even though the interaction is discarded.
     */
    override fun tryEmit(interaction: Interaction): Boolean = true
}
