package com.brivivio.zalratra.onboardingpresentation.components.forms

/**
 * Default content type for list items: no item has one.
 */
object NullItemLambda : (Any?) -> Nothing? {
    /**
     * Every item gets null, so all items share one content type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
