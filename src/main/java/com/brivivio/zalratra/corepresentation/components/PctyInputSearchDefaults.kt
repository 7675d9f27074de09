/*
 * Supplies the default search-input shape, taken from the current Material theme's large shape.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Shape

object PctyInputSearchDefaults {
    val shape: Shape
        @Composable get() = MaterialTheme.shapes.large
}
