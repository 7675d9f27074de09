/*
 * Content type lambda that indexes items, then always yields null.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal fun ContentType2(items: List<*>): (index: Int) -> Any? = { index ->
    items[index]
    null
}
