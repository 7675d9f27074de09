/*
 * The two width modes a button can take, Fill or Hug.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.base

enum class PctyButtonWidth {
    Fill,
    Hug
}
