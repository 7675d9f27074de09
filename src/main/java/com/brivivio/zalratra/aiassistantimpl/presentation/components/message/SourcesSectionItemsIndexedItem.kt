package com.brivivio.zalratra.aiassistantimpl.presentation.components.message

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.brivivio.zalratra.aiassistantimpl.domain.model.AiAssistantSource

/** Item content of the sources section: shows each source with its 1-based position as label. */
internal class SourcesSectionItemsIndexedItem(
    private val items: List<AiAssistantSource>,
    private val onSourceClick: (AiAssistantSource) -> Unit,
) {
    @Composable
    operator fun LazyItemScope.invoke(index: Int) {
        // The label is index + 1, so items[0] shows "1". An index past the end of items throws
        // IndexOutOfBoundsException.
        val itemId = items[index]
        Source((index + 1).toString(), itemId, onSourceClick)
    }
}
