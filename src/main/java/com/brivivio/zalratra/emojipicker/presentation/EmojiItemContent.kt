/*
 * Draws one lazy-grid cell: it looks up the item at the given index and shows either a category
 * header titled from its resource or an emoji cell wired to the click callback.
 */
package com.brivivio.zalratra.emojipicker.presentation

import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable

internal class EmojiItemContent(
    private val items: List<EmojiPickerViewModel.UiState.EmojiItem>,
    private val onEmojiClick: (Any) -> Unit
) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, index: Int) {
        when (val item = items[index]) {
            is EmojiPickerViewModel.UiState.EmojiItem.Category -> CategoryItem(item.type.titleResId)
            is EmojiPickerViewModel.UiState.EmojiItem.Emoji -> EmojiItem(item.data, onEmojiClick)
        }
    }
}
