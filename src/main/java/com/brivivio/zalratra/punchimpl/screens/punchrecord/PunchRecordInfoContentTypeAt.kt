/*
 * Maps an index to the content type of the item at that position in items.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

internal class PunchRecordInfoContentTypeAt(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any?
{
    override fun invoke(index: Int): Any? = contentType(items[index])
}
