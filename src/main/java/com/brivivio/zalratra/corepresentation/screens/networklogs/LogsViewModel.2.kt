package com.brivivio.zalratra.corepresentation.screens.networklogs

import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.withStyle

import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.model.DebugLog

// Analytics events are shown one "key:value" pair per line with the key in semi-bold.
fun DebugLog.formatMessageProtected(): AnnotatedString = if (logCategories.contains(LogCategory.AnalyticsEvent)) {
    buildAnnotatedString {
        // Splits on ", " exactly, so a comma without a following space stays inside one pair.
        val strings = messageProtected.split(", ")
        strings.forEachIndexed { index, s ->
            val split = s.split(":")
            // Only exact "key:value" pairs are styled; a value with its own colon, e.g.
            // "at:12:30", gives three parts and is appended plain.
            if (split.size == 2) {
                withStyle(SpanStyle(fontWeight = FontWeight.SemiBold)) {
                    append("${split[0]}:")
                }
                append(split[1])
            } else {
                append(s)
            }
            // No newline after the last pair, so the text never ends with an empty line.
            if (index != strings.lastIndex) {
                append('\n')
            }
        }
    }
} else {
    AnnotatedString(messageProtected)
}
