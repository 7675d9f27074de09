/*
 * Collects a flow of one-off events only while the lifecycle is at least STARTED, and restarts
 * collection when the source flow changes.
 */
package com.brivivio.zalratra.corepresentation.components

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch

@Composable
fun <T> EventObservingEffect(
    source: Flow<T>,
    block: suspend (T) -> Unit
) {
    val lifecycle = LocalLifecycleOwner.current.lifecycle
    LaunchedEffect(source) {
        lifecycle.repeatOnLifecycle(Lifecycle.State.STARTED) {
            // Each event runs in its own child coroutine, so a slow block does not hold up
            // collection, and those coroutines are cancelled when the lifecycle drops below
            // STARTED.
            source.collect { launch { block(it) } }
        }
    }
}
