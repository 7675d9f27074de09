package com.brivivio.zalratra.corepresentation

/**
 * A string annotation to put on the range [startIndex] until [endIndex] of a text; [value] is
 * used as both the tag and the annotation.
 */
data class StringAnnotationTag(
    val value: String,
    val startIndex: Int,
    val endIndex: Int,
)
