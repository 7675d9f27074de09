/*
 * Maps three indicator sizes to 6, 8 and 12 dp.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

enum class IndicatorSize(internal val size: Dp) {
    Small(6.dp),
    Medium(8.dp),
    Large(12.dp)
}
