/*
 * Two width modes, Fill and Hug, that carry no data or behavior of their own.
 */
package com.brivivio.zalratra.designsystem.components.buttons.base

enum class PctyButtonWidth {
    Fill,
    Hug
}
