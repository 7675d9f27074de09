package com.brivivio.zalratra.corepresentation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.rememberUpdatedState
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LocalLifecycleOwner

/**
 * Forwards the screen's lifecycle to the given callbacks while this composable is in the
 * composition. [onEnter] runs on the first resume, [onReenter] on every later resume (coming back
 * from another screen or from the background) and [onExit] on each pause. [onStart], [onResume],
 * [onPause] and [onStop] follow the lifecycle events of the same name. The latest callbacks are
 * always used, so passing new lambdas does not re-register the observer.
 */
@Composable
fun ScreenLifecycleObserver(
    onEnter: () -> Unit = {},
    onReenter: () -> Unit = {},
    onExit: () -> Unit = {},
    onStart: () -> Unit = {},
    onResume: () -> Unit = {},
    onPause: () -> Unit = {},
    onStop: () -> Unit = {},
) {
    val lifecycleOwner = LocalLifecycleOwner.current
    val currentOnEnter by rememberUpdatedState(onEnter)
    val currentOnReenter by rememberUpdatedState(onReenter)
    val currentOnExit by rememberUpdatedState(onExit)
    val currentOnStart by rememberUpdatedState(onStart)
    val currentOnResume by rememberUpdatedState(onResume)
    val currentOnPause by rememberUpdatedState(onPause)
    val currentOnStop by rememberUpdatedState(onStop)

    DisposableEffect(lifecycleOwner) {
        var hasEntered = false
        val observer = LifecycleEventObserver { _, event ->
            when (event) {
                Lifecycle.Event.ON_START -> currentOnStart()
                Lifecycle.Event.ON_RESUME -> {
                    if (hasEntered) {
                        currentOnReenter()
                    } else {
                        hasEntered = true
                        currentOnEnter()
                    }
                    currentOnResume()
                }
                Lifecycle.Event.ON_PAUSE -> {
                    currentOnExit()
                    currentOnPause()
                }
                Lifecycle.Event.ON_STOP -> currentOnStop()
                else -> Unit
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose {
            lifecycleOwner.lifecycle.removeObserver(observer)
        }
    }
}
