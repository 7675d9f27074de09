package com.brivivio.zalratra.punchv2impl.screens.punchpager.errors

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Divider
import androidx.compose.runtime.Composable

// Renders one row of the error list: a header followed by a divider, or a clickable error item
internal class ItemsIndexedContent(
    private val items: List<PunchErrorUi>,
    private val onItemClick: (PunchErrorUi.Item) -> Unit
) : @Composable LazyItemScope.(Int) -> Unit {

    @Composable
    override fun invoke(scope: LazyItemScope, index: Int) {
        val item = items[index]
        when (item) {
            is PunchErrorUi.Header -> {
                PunchErrorHeader(item)
                // Only headers get a divider, drawn right below the header.
                Divider()
            }

            is PunchErrorUi.Item -> {
                // The clicked Item itself, not its index, is passed to onItemClick.
                PunchErrorItem(item = item, onClick = onItemClick)
            }
        }
    }
}
