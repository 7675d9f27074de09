/*
 * Spacing steps in dp, from 2 to 64, reachable through MaterialTheme.spacing.
 */
package com.brivivio.zalratra.corepresentation.theme

import androidx.compose.ui.unit.dp

object PctySpacing {
    val xxxs = 2.dp
    val xxs = 4.dp
    val xs = 8.dp
    val s = 12.dp
    val m = 16.dp
    val l = 20.dp
    val xl = 24.dp
    val xxl = 32.dp
    val xxxl = 64.dp
}
