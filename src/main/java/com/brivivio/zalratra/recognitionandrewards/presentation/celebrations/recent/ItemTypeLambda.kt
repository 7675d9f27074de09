/*
 * Returns null as the type for every index, after reading the item there.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.celebrations.recent

private class ItemTypeLambda(
    private val items: List<Any>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = items[index].let { null }
}
