/*
 * Pairs a border stroke with the shape it is drawn along; marked immutable for Compose.
 */
package com.brivivio.zalratra.designsystem.zest.components.list.model

import androidx.compose.foundation.BorderStroke
import androidx.compose.runtime.Immutable
import androidx.compose.ui.graphics.Shape

@Immutable
data class PctyListItemBorder(
    val stroke: BorderStroke,
    val shape: Shape
)
