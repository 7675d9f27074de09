/*
 * Fixed button size values: 44 dp by default and 36 dp for small.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.base

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class PctyButtonSize(val value: Dp) {
    Default(44.dp),
    Small(36.dp),
}
