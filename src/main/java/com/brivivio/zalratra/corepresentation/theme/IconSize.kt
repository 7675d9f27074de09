/*
 * Groups the standard icon dimensions in dp, from 14 up to 48.
 */
package com.brivivio.zalratra.corepresentation.theme

import androidx.compose.ui.unit.dp

object IconSize {
    val xxsmall = 14.dp
    val xsmall = 16.dp
    val small = 20.dp
    val standard = 24.dp
    val large = 40.dp
    val xlarge = 48.dp
}
