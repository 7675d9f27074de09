/*
 * Turns an item-based key lambda into an index-based one by looking the item up.
 */
package com.brivivio.zalratra.corepresentation.components.picker

private class MultipleItemKeyFunction(
    private val key: (PctyPickerOptionUiModel) -> Any,
    private val items: List<PctyPickerOptionUiModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = this.key.invoke(this.items[index])
}
