package com.brivivio.zalratra.corepresentation.components

import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.tooling.preview.Preview
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

/**
 * A clickable text composable that allows specific matched strings to be clickable & react.
 * @param text The full string content [Highlight] texts belongs to.
 * @param highlights List of [Highlight] which matched strings will be highlighted & clickable.
 * @param spanStyle is a container for styling information that spans for a specific range in text.
 */
@Composable
fun PctyHighLightedText(
    text: String,
    highlights: List<Highlight>,
    modifier: Modifier = Modifier,
    style: TextStyle = TextStyle(),
    spanStyle: SpanStyle = SpanStyle(color = legacyTextLinkDefault)
) {
    val data = mutableListOf<TextData>()

    if (highlights.isNotEmpty()) {

        var beginIndex = 0

        // Each search starts after the previous match, so highlights should be listed in the order
        // they appear in the text.
        highlights.forEachIndexed { index, highlight ->
            // Prefer an exact match, fall back to a case-insensitive one
            val startIndex =
                text.indexOf(highlight.text, beginIndex).takeIf { it >= 0 }
                    ?: text.indexOf(highlight.text, beginIndex, ignoreCase = true)

            if (startIndex != -1) {
                if (beginIndex < startIndex) {
                    data.add(
                        TextData(
                            text = text.substring(beginIndex, startIndex)
                        )
                    )
                }
                // The highlight's own text is appended, not the matched slice, so a
                // case-insensitive match shows the highlight's casing.
                data.add(
                    TextData(
                        text = highlight.text,
                        tag = highlight.text + "_TAG",
                        data = highlight.data,
                        onClick = {
                            highlight.onClick(it.item)
                        }
                    )
                )
                // For example, "this" in the preview text starts at 8, so beginIndex becomes 12.
                beginIndex = startIndex + highlight.text.length
            }

            // The remaining text is added on the last pass even when the last highlight is not
            // found.
            if (index == highlights.lastIndex && beginIndex < text.length) {
                data.add(
                    TextData(
                        text = text.substring(beginIndex, text.length)
                    )
                )
            }
        }
    } else {
        data.add(
            TextData(
                text = text
            )
        )
    }

    val styledText = buildAnnotatedString {
        data.forEach { item ->
            if (item.tag != null && item.data != null) {
                // Only entries with both tag and data are annotated and styled, so a highlight
                // without data shows as plain text and cannot be clicked.
                pushStringAnnotation(
                    tag = item.tag,
                    annotation = item.data
                )
                withStyle(spanStyle) {
                    append(item.text)
                }
                pop()
            } else {
                append(item.text)
            }
        }
    }

    ClickableText(
        text = styledText,
        onClick = { offset ->
            data.forEach { item ->
                if (item.tag != null && item.data != null) {
                    // A tap matches only annotations covering that offset. Tags are built from the
                    // highlight text, so two highlights with the same text share a tag, and one
                    // tap runs both callbacks.
                    styledText.getStringAnnotations(
                        tag = item.tag,
                        start = offset,
                        end = offset
                    ).firstOrNull()?.let {
                        item.onClick?.invoke(it)
                    }
                }
            }
        },
        modifier = modifier,
        style = style
    )
}

private data class TextData(
    val text: String,
    val tag: String? = null,
    val data: String? = null,
    val onClick: ((AnnotatedString.Range<String>) -> Unit)? = null,
)
