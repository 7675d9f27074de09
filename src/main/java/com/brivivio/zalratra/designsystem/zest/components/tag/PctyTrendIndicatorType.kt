/*
 * Three trend directions, and the preview provider renders one preview for each entry.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

enum class PctyTrendIndicatorType {
    Positive,
    Neutral,
    Negative
}
