/*
 * Delegates key creation to key with the index and the item there.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal fun TaskKey4(
    key: (index: Int, item: Any?) -> Any,
    items: List<*>,
): (index: Int) -> Any =
    { index -> key(index, items[index]) }
