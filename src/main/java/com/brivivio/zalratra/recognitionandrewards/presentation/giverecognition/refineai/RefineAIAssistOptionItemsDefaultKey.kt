/*
 * Key selector that returns null for every item, whatever is passed.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai

internal object RefineAIAssistOptionItemsDefaultKey :
    (Any?) -> Nothing? {
    override fun invoke(item: Any?) = null
}
