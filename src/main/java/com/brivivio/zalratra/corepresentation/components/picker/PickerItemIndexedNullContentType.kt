package com.brivivio.zalratra.corepresentation.components.picker

private class PickerItemIndexedNullContentType(
    private val items: List<PctyPickerOptionUiModel>
) : (Int) -> Any? {
    // The item is only looked up; the content type is always null.
    override fun invoke(index: Int): Any? {
        // Indexing still throws for an index outside the list.
        this.items[index]
        return null
    }
}
