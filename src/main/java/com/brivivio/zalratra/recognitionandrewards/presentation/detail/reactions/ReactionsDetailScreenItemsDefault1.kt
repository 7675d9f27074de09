package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

// Default content type for the reaction originator list: none.
object ReactionsDetailScreenItemsDefault1 : (Any?) -> Void?{
    /**
     * Returns null for every item, so all rows share one content type.
     */
    override fun invoke(item: Any?) = null
}
