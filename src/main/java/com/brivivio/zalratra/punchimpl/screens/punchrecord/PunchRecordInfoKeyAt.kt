/*
 * Maps an index to the key computed for the item at that position in items.
 */
package com.brivivio.zalratra.punchimpl.screens.punchrecord

internal class PunchRecordInfoKeyAt(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any?
{
    override fun invoke(index: Int): Any? = key(items[index])
}
