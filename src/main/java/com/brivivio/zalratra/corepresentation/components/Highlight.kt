/*
 * Pairs the text to highlight with a String click callback and optional data, which is empty by
 * default.
 */
package com.brivivio.zalratra.corepresentation.components

data class Highlight(
    val text: String,
    val onClick: (String) -> Unit,
    val data: String = ""
)
