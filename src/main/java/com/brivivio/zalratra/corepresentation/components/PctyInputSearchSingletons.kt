/*
 * Holds one Compose lambda that keeps a remembered search string and feeds it to PctyInputSearch.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

object PctyInputSearchSingletons {
    /**
     * The string starts empty, and each onValueChange writes into the delegated state, which
     * recomposes the field with the new text.
     */
    internal val lambdaMinus1464401833: @Composable () -> Unit =
    {
        var value: String by remember { mutableStateOf("") }

        PctyInputSearch(
            value = value,
            onValueChange = { value = it },
        )
    }
}
