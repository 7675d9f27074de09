/*
 * Gives every composable inside LocalSnackbarHostStateProvider shared access to one
 * SnackbarHostState through a composition local; reading it outside a provider throws.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.material.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember

import com.brivivio.zalratra.base.IgnoreByKonsist

val LocalSnackbarHostState = compositionLocalOf<SnackbarHostState> {
    error("No SnackbarHostState configured!")
}

@IgnoreByKonsist(ruleName = "components have modifier with default value")
@Composable
fun LocalSnackbarHostStateProvider(content: @Composable () -> Unit) {
    // remember keeps the same SnackbarHostState across recompositions, so snackbars queued by
    // descendants are not lost.
    val snackBarHostState = remember { SnackbarHostState() }

    CompositionLocalProvider(
        LocalSnackbarHostState provides snackBarHostState,
        content = content
    )
}
