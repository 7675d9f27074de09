/*
 * Five status tag roles, which the preview list follows in this declaration order.
 */
package com.brivivio.zalratra.designsystem.zest.components.tag

enum class PctyStatusTagRole {
    Neutral,
    Positive,
    Attention,
    Critical,
    Info
}
