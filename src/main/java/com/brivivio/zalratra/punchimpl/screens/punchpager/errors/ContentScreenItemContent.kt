/*
 * Renders one row of the error list by index: a header gets a divider drawn below it, and an item
 * passes clicks on to the given handler.
 */
package com.brivivio.zalratra.punchimpl.screens.punchpager.errors

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable
import java.time.LocalDate

private class ContentScreenItemContent(
    private val items: List<PunchErrorUi>,
    private val onItemClick: (PunchErrorUi.Item) -> Unit,
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The row is looked up by index, so an index outside the list throws.
        when (val item = items[index]) {
            is PunchErrorUi.Header -> {
                PunchErrorHeader(item)
                Divider()
            }
            is PunchErrorUi.Item -> PunchErrorItem(
                item,
                onItemClick,
            )
        }
    }
}
