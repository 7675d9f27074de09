/*
 * A shared function that ignores its argument and always returns null.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

private object NullItemKeyLambda : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}
