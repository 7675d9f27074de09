/*
 * Wraps callbacks so that calls within 300 ms of the last accepted one are dropped. The returned
 * lambda is remembered and reads the newest block through rememberUpdatedState, so it stays the
 * same across recompositions. Under UI automation tests the block is returned without throttling.
 */
package com.brivivio.zalratra.designsystem.zest.components.buttons.utils

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableLongStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import com.brivivio.zalratra.base.UiAutomationRegistry

private const val EVENT_THROTTLE_INTERVAL = 300L

@Composable
fun rememberThrottledBlock(
    block: () -> Unit,
    enabled: Boolean = true
): () -> Unit {
    // When disabled, callers get a lambda that does nothing.
    if (!enabled) return {}
    if (UiAutomationRegistry.isRunningTest()) return block
    val currentBlock = rememberUpdatedState(block)
    val lastInvokeTime = remember { mutableLongStateOf(0L) }
    return remember(currentBlock) {
        {
            val now = System.currentTimeMillis()
            // If the last accepted call was at 1000 ms, a call at 1200 gives 200 < 300 and is
            // dropped, while one at 1300 runs. The starting value of 0 lets the first call
            // through.
            if (now - lastInvokeTime.longValue >= EVENT_THROTTLE_INTERVAL) {
                lastInvokeTime.longValue = now
                currentBlock.value()
                lastInvokeTime.longValue = now
            }
        }
    }
}

@Composable
fun <T> rememberThrottledBlockWithPayload(
    block: (T) -> Unit
): (T) -> Unit {
    if (UiAutomationRegistry.isRunningTest()) return block
    val currentBlock = rememberUpdatedState(block)
    val lastInvokeTime = remember { mutableLongStateOf(0L) }
    return remember(currentBlock) {
        { value: T ->
            val now = System.currentTimeMillis()
            if (now - lastInvokeTime.longValue >= EVENT_THROTTLE_INTERVAL) {
                currentBlock.value(value)
                lastInvokeTime.longValue = now
            }
        }
    }
}
