/*
 * Holds one chat session row ready for display, with a localizable relative-update label.
 */
package com.brivivio.zalratra.aiassistantimpl.presentation.components

import com.brivivio.zalratra.designsystem.utils.UiText

data class AiAssistantSessionUiItem(
    val id: String,
    val title: String,
    val updatedAt: UiText
)
