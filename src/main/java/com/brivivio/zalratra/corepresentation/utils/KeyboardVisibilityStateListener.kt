/*
 * Exposes whether the soft keyboard is showing as Compose state that callers can observe. A global
 * layout listener on the current view re-reads the root window insets after each layout pass and
 * writes IME visibility into one remembered state.
 */
package com.brivivio.zalratra.corepresentation.utils

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

@Composable
fun rememberKeyboardVisibilityState(): State<Boolean> {
    val visibilityState = remember { mutableStateOf(false) }

    val view = LocalView.current
    // Keying on the view removes the listener and registers a new one when the view changes, and
    // removes it when the composable leaves.
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val windowInsets = ViewCompat.getRootWindowInsets(view)
            // Before the view has root insets, the keyboard counts as visible.
            visibilityState.value = windowInsets?.isVisible(WindowInsetsCompat.Type.ime()) ?: true
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }

    return visibilityState
}
