/*
 * Pairs the rebuilt field text with the caret position after insertion.
 */
package com.brivivio.zalratra.speechrecognitionimpl.utils

data class TextInsertionResult(
    val newText: String,
    val selectionIndex: Int,
)
