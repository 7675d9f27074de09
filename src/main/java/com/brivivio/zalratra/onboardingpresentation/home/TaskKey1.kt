package com.brivivio.zalratra.onboardingpresentation.home

// Item key for a lazy list entry: delegates to the given key function with the index and its item.
internal fun TaskKey1(
    key: (index: Int, item: Any?) -> Any,
    items: List<*>,
): (index: Int) -> Any =
    { index -> key(index, items[index]) }
