/*
 * Maps each element concurrently, one async child per element, and returns results in the source
 * order.
 */
package com.brivivio.zalratra.base.extensions

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.coroutineScope

suspend fun <T, R> Iterable<T>.mapInParallel(
    context: CoroutineContext = EmptyCoroutineContext,
    asyncTransform: suspend (T) -> R
): List<R> = coroutineScope {
    // Any failing transform cancels the others and rethrows.
    map {
        async(context) { asyncTransform(it) }
    }.awaitAll()
}
