/*
 * Collects a UI event flow into an EventCollector built from the context scope, both callbacks and
 * the result navigator, suspending until collection ends.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

import com.ramcosta.composedestinations.result.ResultBackNavigator
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow

context(scope: CoroutineScope)
internal suspend fun <T> Flow<T>.eventObservingEffect(
    onNavigateUp: () -> Unit,
    onCloseFlow: () -> Unit,
    resultNavigator: ResultBackNavigator<*>,
) {
    collect(EventCollector(scope, onNavigateUp, onCloseFlow, resultNavigator))
}
