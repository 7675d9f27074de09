/*
 * Maps a grid index to its item's key using the given key function.
 */
package com.brivivio.zalratra.emojipicker.presentation

internal class EmojiItemKey(
    private val key: (EmojiPickerViewModel.UiState.EmojiItem) -> Any,
    private val items: List<EmojiPickerViewModel.UiState.EmojiItem>
) : (Int) -> Any {
    override fun invoke(index: Int): Any = key(items[index])
}
