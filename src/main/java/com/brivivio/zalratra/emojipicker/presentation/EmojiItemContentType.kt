/*
 * Turns a per-item content-type function into an index-based one by looking each index up in a
 * fixed list.
 */
package com.brivivio.zalratra.emojipicker.presentation

internal class EmojiItemContentType(
    private val contentType: (EmojiPickerViewModel.UiState.EmojiItem) -> Any?,
    private val items: List<EmojiPickerViewModel.UiState.EmojiItem>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? = contentType(items[index])
}
