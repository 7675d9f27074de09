/*
 * Adapts a key function taking an index and a person into one taking only an index, by looking the
 * person up in items.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.components

import com.brivivio.zalratra.recognitionandrewards.domain.model.Person

internal class RecognitionTileItemsIndexedKey(
    private val key: Function2<Int, Person, Any>,
    private val items: List<Person>,
) : Function1<Int, Any> {
    override fun invoke(index: Int) = key.invoke(index, items[index])
}
