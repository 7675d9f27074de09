/*
 * Key lambda: looks up the item, then returns key(index, item) unchanged.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal fun TaskKey3(
    key: (index: Int, item: Any?) -> Any,
    items: List<*>,
): (index: Int) -> Any =
    { index -> key(index, items[index]) }
