/*
 * A key function that returns null for every item, including null items.
 */
package com.brivivio.zalratra.onboardingpresentation.skills

internal object NullItemKey : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
