/*
 * Keeps a shared Compose flag in step with navigation. For each destination emitted,
 * isInForeground becomes true only when it equals RecognitionDetailScreenDestination.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import androidx.compose.runtime.MutableState

import com.brivivio.zalratra.recognitionandrewards.presentation.destinations.RecognitionDetailScreenDestination
import com.ramcosta.composedestinations.spec.DestinationSpec

import kotlinx.coroutines.flow.FlowCollector

internal class ForegroundDestinationCollector(
    private val isInForeground: MutableState<Boolean>
) : FlowCollector<DestinationSpec<*>?> {
    override suspend fun emit(value: DestinationSpec<*>?) {
        // A null destination or any other screen sets the flag to false.
        isInForeground.value = value == RecognitionDetailScreenDestination
    }
}
