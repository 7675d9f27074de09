/*
 * Turns an item key function into an index-based one by looking up items[index] first.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai

internal class RefineAIAssistOptionItemsKey(
    private val key: (Any?) -> Any,
    private val items: List<Any?>,
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
