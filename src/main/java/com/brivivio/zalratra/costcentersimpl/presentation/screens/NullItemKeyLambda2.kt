/*
 * Singleton function returning null for every input, whatever its argument.
 */
package com.brivivio.zalratra.costcentersimpl.presentation.screens

private object NullItemKeyLambda2 : (Any?) -> Nothing? {
    override fun invoke(index: Any?): Nothing? = null
}
