/*
 * Turns an item-based content-type lambda into an index-based one by reading the item from the
 * list.
 */
package com.brivivio.zalratra.corepresentation.components.picker

private class MultipleItemContentTypeFunction(
    private val contentType: (PctyPickerOptionUiModel) -> Any?,
    private val items: List<PctyPickerOptionUiModel>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = this.contentType.invoke(this.items[index])
}
