/*
 * Supplies a content type for every index: always null, after indexing the person list, which
 * throws when out of range.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import com.brivivio.zalratra.recognitionandrewards.domain.model.Person

internal class RecognitionTileItemsIndexedContentType(private val items: List<Person>) :
    Function1<Int, Any?> {
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
