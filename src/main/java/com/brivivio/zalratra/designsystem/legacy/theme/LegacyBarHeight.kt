/*
 * Two fixed bar heights in dp: 48 for m48 and 64 as default.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.ui.unit.dp

object LegacyBarHeight {
    val m48 = 48.dp
    val default = 64.dp
}
