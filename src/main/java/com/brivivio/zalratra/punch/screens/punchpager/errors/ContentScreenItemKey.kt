/*
 * Wraps an index-and-item key function as an index-only lookup over the list.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

private class ContentScreenItemKey(
    private val key: (index: Int, item: PunchErrorUi) -> Any,
    private val items: List<PunchErrorUi>
) : (Int) -> Any {
    override fun invoke(index: Int) = key(index, items[index])
}
