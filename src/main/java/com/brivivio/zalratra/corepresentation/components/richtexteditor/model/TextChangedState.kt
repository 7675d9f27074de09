/*
 * The range last typed into or selected, which RichTextState's span edits read.
 */
package com.brivivio.zalratra.corepresentation.components.richtexteditor.model

internal data class TextChangedState(
    val sequence: CharSequence,
    val start: Int,
    val before: Int,
    val end: Int
)
