/*
 * Four fixed progress indicator sizes in dp, from 18 to 60.
 */
package com.brivivio.zalratra.designsystem.legacy.theme

import androidx.compose.ui.unit.dp

object LegacyProgressIndicatorSize {
    val xs18 = 18.dp
    val s24 = 24.dp
    val m28 = 28.dp
    val l60 = 60.dp
}
