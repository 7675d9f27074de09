/*
 * Returns a null content type for any list item, whatever the item.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.detail.reactions

private object DefaultContentType : (Any?) -> Any? {
    override fun invoke(item: Any?): Any? = null
}
