/*
 * Shares one SnackbarHostState with every composable inside LocalSnackbarHostStateProvider through
 * a composition local; reading it with no provider above throws.
 */
@file:JvmName("LocalSnackbarHostStateProviderKt")

package com.brivivio.zalratra.designsystem.zest.components.snackbar

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.runtime.remember

import com.brivivio.zalratra.base.IgnoreByKonsist

public val LocalSnackbarHostState: ProvidableCompositionLocal<SnackbarHostState> =
    compositionLocalOf {
        // This default only runs when a reader has no provider above it.
        error("No SnackbarHostState configured!")
    }

@IgnoreByKonsist(
    ruleName = "components have modifier with default value",
)
@Composable
public fun LocalSnackbarHostStateProvider(
    content: @Composable () -> Unit,
) {
    // Remembered so the same host state, with any snackbar it is showing, survives recomposition
    // of this provider.
    val state = remember { SnackbarHostState() }
    CompositionLocalProvider(LocalSnackbarHostState provides state) {
        content()
    }
}
