package com.brivivio.zalratra.onboardingpresentation.emergencycontacts

// Default content type of lazy list items: none.
private object ItemsDefaultKey : ((Any?) -> Nothing?) {
    /**
     * Ignores its argument, so every item gets the same null type.
     */
    override fun invoke(item: Any?): Nothing? {
        return null
    }
}
