/*
 * Describes a search chip as something that only exposes the text it displays.
 */
package com.brivivio.zalratra.corepresentation.components

import com.brivivio.zalratra.designsystem.utils.UiText

interface SearchChip {
    val displayText: UiText
}
