/*
 * Draws one row of the error list inside a lazy item scope, choosing what to draw from the type of
 * the item at the index.
 */
package com.brivivio.zalratra.punch.screens.punchpager.errors

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

@Composable
private fun ContentScreenItemContent(
    lazyItemScope: LazyItemScope,
    index: Int,
    items: List<PunchErrorUi>,
    onItemClick: (PunchErrorUi.Item) -> Unit
) = with(lazyItemScope) {
    // The index must lie within items, and any other subtype draws nothing.
    when (val item = items[index]) {
        is PunchErrorUi.Header -> {
            PunchErrorHeader(uiData = item)
            Divider()
        }

        is PunchErrorUi.Item -> PunchErrorItem(ui = item, onItemClick = onItemClick)

        else -> {}
    }
}
