package com.brivivio.zalratra.onboardingpresentation.home

// Default content type: reads the item at the index, then yields no type.
internal fun ContentType1(items: List<*>): (index: Int) -> Any? = { index ->
    items[index]
    null
}
