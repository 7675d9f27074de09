/*
 * Three elevation steps in dp: none is 0, default1 is 1 and l2 is 2.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.ui.unit.dp

object LegacyElevation {
    val none = 0.dp
    val default1 = 1.dp
    val l2 = 2.dp
}
