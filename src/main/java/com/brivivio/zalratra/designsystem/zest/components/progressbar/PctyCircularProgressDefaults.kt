/*
 * Holds the preset diameters for the circular indicator; each preset's value also fixes its stroke
 * width.
 */
package com.brivivio.zalratra.designsystem.zest.components.progressbar

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

object PctyCircularProgressDefaults {

  enum class IndicatorSize(val value: Dp) {
    Small(24.dp),
    Default(32.dp),
    Large(44.dp),
  }
}
