/*
 * Turns an item-based key function into an index-based one.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

internal fun ItemKey(
    items: List<Any>,
    key: ((item: Any) -> Any)
): ((index: Int) -> Any) = { index -> key(items[index]) }
