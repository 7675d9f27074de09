/*
 * Resolves a list index to its item's content type using the supplied function; an index outside
 * items throws from the list lookup.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.rewards.detail

internal class ItemContentTypeAt(
    private val contentType: (Any) -> Any?,
    private val items: List<Any>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
