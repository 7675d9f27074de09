/*
 * Builds each index's key by passing the index and its item to key.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal fun TaskKey2(
    key: (index: Int, item: Any?) -> Any,
    items: List<*>,
): (index: Int) -> Any =
    { index -> key(index, items[index]) }
