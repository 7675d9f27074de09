/*
 * Item-key function that ignores its argument and always returns null.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

internal class NullItemKey : Function1<Any?, Nothing?> {
    override operator fun invoke(item: Any?): Nothing? {
        return null
    }
}
