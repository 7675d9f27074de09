package com.brivivio.zalratra.designsystem.utils

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.DpOffset

// Convert an Offset to a DpOffset(with the dp extensions available)
/**
 * Pixels are divided by density: Offset(30f, 60f) at density 3 becomes DpOffset(10.dp, 20.dp).
 */
fun Density.toDpOffset(offset: Offset): DpOffset =
    DpOffset(
        offset.x.toDp(),
        offset.y.toDp(),
    )
