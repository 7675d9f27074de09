/*
 * Appends text followed by line breaks to annotated strings, and parses color strings into Compose
 * colors.
 */
package com.brivivio.zalratra.corepresentation.utils

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger

fun AnnotatedString.Builder.appendLines(text: String, lineCount: Int = 1) {
    append(text)
    // A lineCount of zero or below appends the text with no newline.
    repeat(lineCount) {
        append("\n")
    }
}

fun String.toColor(): Color? {
    return try {
        Color(android.graphics.Color.parseColor(this))
    } catch (e: Exception) {
        Logger.warning(
            message = "StringExtensions#String#toColor: Failed to parse color [$this]",
            category = LogCategory.General,
        )
        null
    }
}
