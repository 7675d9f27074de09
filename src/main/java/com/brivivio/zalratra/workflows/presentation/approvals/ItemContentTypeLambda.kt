/*
 * Turns a per-item content-type function into an index-based one by looking up each index in items
 * first.
 */
package com.brivivio.zalratra.workflows.presentation.approvals

internal class ItemContentTypeLambda(
    private val contentType: Function1<Any?, Any>,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    override operator fun invoke(index: Int): Any {
        return contentType.invoke(items.get(index))
    }
}
