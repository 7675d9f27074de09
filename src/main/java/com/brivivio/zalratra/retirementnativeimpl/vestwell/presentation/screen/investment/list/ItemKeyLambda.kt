package com.brivivio.zalratra.retirementnativeimpl.vestwell.presentation.screen.investment.list

/**
 * Key lambda of the investments `itemsIndexed` list: passes the index and the item at that index to [key].
 */
private class ItemKeyLambda(
    private val key: (Int, Any?) -> Any,
    private val items: List<Any?>,
) : Function1<Int, Any> {
    /**
     * An index outside items throws here, before key is ever called.
     */
    override fun invoke(index: Int): Any = key.invoke(index, items[index])
}
