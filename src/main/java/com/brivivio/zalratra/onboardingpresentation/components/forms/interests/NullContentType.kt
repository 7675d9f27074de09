/*
 * Content-type function that gives every item the same null type.
 */
package com.brivivio.zalratra.onboardingpresentation.components.forms.interests

class NullContentType : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
