package com.brivivio.zalratra.qapresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

// Keeps a remembered value and hands the content the current value together with its setter.
@Composable
internal fun <T> PctyValueHolder(defaultValue: T, content: @Composable (T, (T) -> Unit) -> Unit) {
    // Survives recomposition; defaultValue is read only on first composition, so later changes to
    // it are ignored.
    var value: T by remember {
        mutableStateOf(defaultValue)
    }

    // Writing the state recomposes readers.
    content(value) { value = it }
}
