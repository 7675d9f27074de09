package com.brivivio.zalratra.nativeIntegration.input

import android.view.ViewTreeObserver
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalView
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat

/**
 * This enum signifies the state of the soft keyboard for the given input view.
 */
enum class Keyboard { Opened, Closed }

/**
 * Follows whether the software keyboard is shown over the current view, re-read on each layout
 * pass of the view tree.
 */
@Composable
fun keyboardAsState(): State<Keyboard> {
    val view = LocalView.current
    val keyboardState = remember { mutableStateOf(Keyboard.Closed) }
    DisposableEffect(view) {
        val listener = ViewTreeObserver.OnGlobalLayoutListener {
            val isOpen = ViewCompat.getRootWindowInsets(view)?.isVisible(WindowInsetsCompat.Type.ime()) == true
            keyboardState.value = if (isOpen) Keyboard.Opened else Keyboard.Closed
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(listener)
        onDispose {
            view.viewTreeObserver.removeOnGlobalLayoutListener(listener)
        }
    }
    return keyboardState
}
