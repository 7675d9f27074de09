/*
 * Fixes the two button sizes: Default is 44 dp and Small is 36 dp.
 */
package com.brivivio.zalratra.designsystem.components.buttons.base

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class PctyButtonSize(val value: Dp) {
    Default(44.dp),
    Small(36.dp)
}
