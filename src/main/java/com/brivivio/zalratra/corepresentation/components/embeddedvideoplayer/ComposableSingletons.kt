/*
 * Holds three fixed composable row labels, each of which emits a single Text with a provider name
 * and is created once so it can be shared wherever it is referenced.
 */
package com.brivivio.zalratra.corepresentation.components.embeddedvideoplayer

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable

internal object ComposableSingletons {
    val lambda75012006: @Composable RowScope.() -> Unit = { Text("YouTube") }

    val lambda1525179985: @Composable RowScope.() -> Unit = { Text("VidGrid") }

    val lambda1575864978: @Composable RowScope.() -> Unit = { Text("Vimeo") }
}
