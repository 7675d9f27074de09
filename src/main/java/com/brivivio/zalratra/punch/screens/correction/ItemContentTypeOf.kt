/*
 * Turns a per-item content-type function into an index-based one by reading items[index].
 */
package com.brivivio.zalratra.punch.screens.correction

internal fun <T> itemContentTypeOf(
    contentType: (T) -> Any?,
    items: List<T>,
): (Int) -> Any? = { index -> contentType(items[index]) }
