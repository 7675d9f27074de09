/*
 * Adapts an (index, item) key lambda to take only an index, looking the item up in the list.
 */
package com.brivivio.zalratra.corepresentation.components.picker

private class PickerItemIndexedKey(
    private val key: (index: Int, item: PctyPickerOptionUiModel) -> Any,
    private val items: List<PctyPickerOptionUiModel>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = this.key.invoke(index, this.items[index])
}
