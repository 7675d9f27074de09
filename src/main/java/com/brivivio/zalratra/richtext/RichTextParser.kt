/*
 * Declares conversion of rich-text JSON into an AnnotatedString plus inline content keyed by
 * string, returning a nullable result.
 */
package com.brivivio.zalratra.richtext

import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.material.Typography
import androidx.compose.ui.text.AnnotatedString

interface RichTextParser {

    fun convertToAnnotatedString(
        json: String,
        typography: Typography,
    ): Result?

    data class Result(
        val text: AnnotatedString,
        val inlineContent: Map<String, InlineTextContent>,
    )
}
