/*
 * Turns an item-based content-type function into an index-based one.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

internal fun ItemContentType(
    items: List<Any>,
    contentType: ((item: Any) -> Any?)
): ((index: Int) -> Any?) = { index -> contentType(items[index]) }
