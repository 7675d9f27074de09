package com.brivivio.zalratra.designsystem.zest.components.tile.base

/**
 * State has no default, so each message must pick one of the four states.
 */
data class PctyTileFieldMessage(
    val text: String,
    val state: State,
) {
    enum class State {
        Attention,
        Critical,
        Positive,
        Neutral,
    }
}
