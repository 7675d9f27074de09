/*
 * Turns a per-item span function into the index-based span callback a lazy grid takes, passing the
 * grid's span scope through unchanged.
 */
package com.brivivio.zalratra.emojipicker.presentation

import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyGridItemSpanScope

internal class EmojiItemSpan(
    private val span: (LazyGridItemSpanScope, EmojiPickerViewModel.UiState.EmojiItem) -> GridItemSpan,
    private val items: List<EmojiPickerViewModel.UiState.EmojiItem>
) : (LazyGridItemSpanScope, Int) -> GridItemSpan {
    override fun invoke(scope: LazyGridItemSpanScope, index: Int): GridItemSpan =
        span(scope, items[index])
}
