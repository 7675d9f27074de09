/*
 * Corner radii in dp, read by the medium and large entries of Shapes.
 */
package com.brivivio.zalratra.corepresentation.theme

import androidx.compose.ui.unit.dp

object PctyCorners {
    val medium = 8.dp
    val large = 16.dp
}
