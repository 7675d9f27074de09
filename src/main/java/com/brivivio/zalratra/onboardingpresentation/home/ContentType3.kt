/*
 * Looks up the item at each index, discards it, returns null.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal fun ContentType3(items: List<*>): (index: Int) -> Any? = { index ->
    items[index]
    null
}
