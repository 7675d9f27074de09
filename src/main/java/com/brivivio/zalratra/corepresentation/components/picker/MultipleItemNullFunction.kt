/*
 * Shared function object that returns null for any argument.
 */
package com.brivivio.zalratra.corepresentation.components.picker

internal object MultipleItemNullFunction : (Any?) -> Nothing? {
    override fun invoke(item: Any?): Nothing? = null
}
