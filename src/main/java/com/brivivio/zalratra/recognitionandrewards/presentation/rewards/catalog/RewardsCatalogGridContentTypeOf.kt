/*
 * Turns a grid index into the content type of items[index]; an out-of-range index throws.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.catalog

private class RewardsCatalogGridContentTypeOf(
    private val contentType: (Any?) -> Any?,
    private val items: List<Any?>,
) : (Int) -> Any? {

    override fun invoke(index: Int): Any? {
        return contentType(items[index])
    }

}
