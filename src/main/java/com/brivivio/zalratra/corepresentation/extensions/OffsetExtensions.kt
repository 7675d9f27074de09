/*
 * Converts a pixel Offset to a DpOffset using the Density supplied as a context parameter.
 */
package com.brivivio.zalratra.corepresentation.extensions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset

context(density: Density)
fun Offset.toDpOffset(): DpOffset = with(density) { DpOffset(x = x.toDp(), y = y.toDp()) }
