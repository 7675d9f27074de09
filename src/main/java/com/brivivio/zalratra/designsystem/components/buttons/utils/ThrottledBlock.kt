/*
 * Wraps callbacks so that a call arriving within 300 ms of the last accepted call is dropped. The
 * time of the last accepted call is remembered across recompositions. While a test is running, the
 * raw block is returned with no throttling.
 */
package com.brivivio.zalratra.designsystem.components.buttons.utils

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
    if (!enabled) return remember { {} }
    if (UiAutomationRegistry.isRunningTest()) return block

    val currentBlock = rememberUpdatedState(block)
    val lastInvokeTime = remember { mutableLongStateOf(0L) }

    return remember(currentBlock) {
        {
            val currentTime = System.currentTimeMillis()

            // Example: if a call was accepted at 1000, a call at 1250 is dropped (250 < 300) and a
            // call at 1300 runs.
            if (currentTime - lastInvokeTime.longValue >= EVENT_THROTTLE_INTERVAL) {
                lastInvokeTime.longValue = currentTime
                currentBlock.value()
                lastInvokeTime.longValue = currentTime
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
        { payload: T ->
            val currentTime = System.currentTimeMillis()

            // Unlike the version without a payload, the time is recorded only after the block
            // returns, so a block that throws leaves the window open for the next call.
            if (currentTime - lastInvokeTime.longValue >= EVENT_THROTTLE_INTERVAL) {
                currentBlock.value(payload)
                lastInvokeTime.longValue = currentTime
            }
        }
    }
}
