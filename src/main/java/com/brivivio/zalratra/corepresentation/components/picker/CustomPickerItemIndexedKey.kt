package com.brivivio.zalratra.corepresentation.components.picker

private class CustomPickerItemIndexedKey(
    private val key: (index: Int, item: PctyPickerOptionUiModel) -> Any,
    private val items: List<PctyPickerOptionUiModel>
) : (Int) -> Any {
    /**
     * The key callback receives both the index and the item there.
     */
    override fun invoke(p1: Int): Any = this.key.invoke(p1, this.items[p1])
}
