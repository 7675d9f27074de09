/*
 * Turns a position into a key by applying the key function to the item at that index in items.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.education

private class EducationResultsKeyLookup(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any {
        // An index outside items' range throws from the list lookup.
        return key(items[index])
    }
}
