/*
 * Content type is always null; the item lookup result is ignored.
 */
package com.brivivio.zalratra.onboardingpresentation.home

internal fun ContentType4(items: List<*>): (index: Int) -> Any? = { index ->
    items[index]
    null
}
