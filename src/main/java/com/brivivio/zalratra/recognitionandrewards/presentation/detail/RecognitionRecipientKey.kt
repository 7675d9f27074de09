/*
 * Adapts a key function taking an index and a Person into an index-only key provider by looking up
 * the Person at that index.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.Person

private class RecognitionRecipientKey(
    private val items: List<Person>,
    private val key: (index: Int, item: Person) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = key(index, items[index])
}
