/*
 * Gives child composables a text toolbar built from the one already in scope.
 */
package com.brivivio.zalratra.corepresentation.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalTextToolbar

@Composable
fun PastePreventingTextToolbarProvider(
    content: @Composable () -> Unit,
) {
    // The current toolbar is read before it is replaced, so the wrapper receives the outer toolbar
    // rather than itself.
    CompositionLocalProvider(
        LocalTextToolbar provides PastePreventingTextToolbar(LocalTextToolbar.current),
        content,
    )
}
