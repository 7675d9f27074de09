/*
 * Holds one checkable option: an id, its display text and its checked state.
 */
package com.brivivio.zalratra.corepresentation.models

import com.brivivio.zalratra.designsystem.utils.UiText

data class SelectableItemModel(
    val id: String,
    val text: UiText,
    val isChecked: Boolean,
)
