/*
 * Supplies a content type for each recipient index; it reads the item, which throws for an
 * out-of-range index, but always returns null.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail

import com.brivivio.zalratra.recognitionandrewards.domain.model.Person

private class RecognitionRecipientContentType(
    private val items: List<Person>,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        @Suppress("UNUSED_VARIABLE")
        val item = items[index]
        return null
    }
}
