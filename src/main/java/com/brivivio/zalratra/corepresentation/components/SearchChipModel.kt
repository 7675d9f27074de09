package com.brivivio.zalratra.corepresentation.components

import com.brivivio.zalratra.designsystem.utils.UiText

/**
 * A search chip with an id, labelled by its name.
 */
data class SearchChipModel(val id: String, val name: String) : SearchChip {
    override val displayText: UiText = UiText.DynamicString(name)
}
