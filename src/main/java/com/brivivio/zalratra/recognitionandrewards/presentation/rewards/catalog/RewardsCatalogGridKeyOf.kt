/*
 * Turns a grid index into the key of items[index]; an out-of-range index throws.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

private class RewardsCatalogGridKeyOf(
    private val key: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return key(items[index])
    }

}
