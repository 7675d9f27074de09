/*
 * Fixed progress indicator sizes in dp, rising from 18 to 60.
 */
package com.brivivio.zalratra.corepresentation.theme

import androidx.compose.ui.unit.dp

object ProgressIndicatorSize {
    val xsmall = 18.dp
    val small = 24.dp
    val medium = 36.dp
    val large = 48.dp
    val xlarge = 60.dp
}
