/*
 * Remembers a value across recompositions and passes it, with a setter, to content. Each write
 * through the setter recomposes readers of the state.
 */
package com.brivivio.zalratra.qaimpl.presentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

@Composable
fun <T> PctyValueHolder(value: T, content: @Composable (T, onUpdate: (T) -> Unit) -> Unit) {
    // The value parameter is read only on first composition, so later changes to it are ignored.
    var state by remember { mutableStateOf(value) }
    content(state) { state = it }
}
