/*
 * Combines two flows' latest values and runs a transform through transformLatest, so each new
 * emission cancels the transform still running. Nothing is emitted until both flows have emitted
 * once.
 */
package com.brivivio.zalratra.base

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.transformLatest

private inline fun <reified T, R> combineTransformLatest(
    flows: Array<Flow<T>>,
    noinline transform: suspend FlowCollector<R>.(Array<T>) -> Unit
) = combine(flows = flows) { it }
    .transformLatest(transform = transform)

fun <T1, T2, R> combineTransformLatest(
    flow: Flow<T1>,
    flow2: Flow<T2>,
    transform: suspend FlowCollector<R>.(T1, T2) -> Unit
): Flow<R> {
    // The unchecked casts hold because args keeps the order of the flows array.
    return combineTransformLatest(
        arrayOf<Flow<*>>(flow, flow2)
    ) { args: Array<Any?> ->
        transform(
            args[0] as T1,
            args[1] as T2
        )
    }
}
