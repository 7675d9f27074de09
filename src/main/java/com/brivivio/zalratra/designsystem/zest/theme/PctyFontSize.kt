/*
 * Holds shared text sizes in sp; only 12sp is defined.
 */
package com.brivivio.zalratra.designsystem.zest.theme

import androidx.compose.ui.unit.sp

object PctyFontSize {
    val fontSize12 = 12.sp
}
