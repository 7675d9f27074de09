package com.brivivio.zalratra.corepresentation.extensions

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset

/**
 * Needs a Density in scope to convert pixel x and y into Dp.
 */
context(Density)
fun Offset.toDpOffset(): DpOffset = DpOffset(x = this.x.toDp(), y = this.y.toDp())
