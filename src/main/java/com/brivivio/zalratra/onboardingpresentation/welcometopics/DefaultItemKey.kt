/*
 * Supplies a key function that maps every item to null.
 */
package com.brivivio.zalratra.onboardingpresentation.welcometopics

private class DefaultItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
