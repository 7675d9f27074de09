package com.brivivio.zalratra.onboardingpresentation.welcometopics

internal class ItemsIndexedKey(
    private val key: (index: Int, item: Any?) -> Any,
    private val items: List<*>
) : (Int) -> Any {
    override fun invoke(index: Int) = key.invoke(index, items[index])
}
