/*
 * Turns a per-item key function into an index-based one by reading items[index].
 */
package com.brivivio.zalratra.punch.screens.correction

internal fun <T> itemKeyOf(
    key: (T) -> Any,
    items: List<T>,
): (Int) -> Any = { index -> key(items[index]) }
