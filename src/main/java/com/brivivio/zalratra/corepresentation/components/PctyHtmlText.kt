/*
 * Renders an HTML string as tappable Compose text. HtmlCompat parses the markup into a Spanned,
 * whose plain text is copied into an AnnotatedString. Bold, italic, underline and relative-size
 * spans become SpanStyles on the same character ranges. Each URL span gets the link style and a
 * string annotation under URL_TAG. ClickableText reports the tapped character offset, and the
 * annotation found there supplies the URL passed to onUrlClick.
 */
package com.brivivio.zalratra.corepresentation.components

import android.graphics.Typeface
import android.text.Spanned
import android.text.style.RelativeSizeSpan
import android.text.style.StyleSpan
import android.text.style.URLSpan
import android.text.style.UnderlineSpan
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import androidx.core.text.HtmlCompat
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme

@Composable
fun PctyHtmlText(
    text: String,
    modifier: Modifier = Modifier,
    flags: Int = HtmlCompat.FROM_HTML_MODE_COMPACT,
    linkStyle: SpanStyle = SpanStyle(textDecoration = TextDecoration.Underline),
    onUrlClick: (url: String) -> Unit = { },
    textStyle: TextStyle? = null
) {
    // Parsing is cached per text, so recompositions with the same string skip the HTML parse.
    val spannedText: Spanned = remember(text) {
        HtmlCompat.fromHtml(
            text,
            flags,
            null,
            null
        )
    }

    // Asking for Any collects every span type; the when below keeps only the four it maps.
    val spans = spannedText.getSpans(0, spannedText.length, Any::class.java)

    val annotatedString = AnnotatedString.Builder().apply {
        append(spannedText.toString())

        // The base style covers the whole string and is added first, so span styles added later on
        // overlapping ranges apply on top of it.
        textStyle?.let {
            addStyle(
                ParagraphStyle(
                    lineHeight = it.lineHeight
                ),
                0,
                spannedText.length
            )
            addStyle(textStyle.toSpanStyle(), 0, spannedText.length)
        }

        spans.forEach {
            val start = spannedText.getSpanStart(it)
            val end = spannedText.getSpanEnd(it)

            val spanStyle = when (it) {
                is RelativeSizeSpan -> it.toSpanStyle(MaterialTheme.typography.body2.fontSize)
                is StyleSpan -> it.toSpanStyle()
                is UnderlineSpan -> it.toSpanStyle()
                is URLSpan -> it.url.let { url ->
                    addStringAnnotation(URL_TAG, url, start, end)
                    linkStyle
                }
                else -> null
            }

            // A null style, from an unmapped span or an unsupported StyleSpan value, adds nothing.
            spanStyle?.let { style -> addStyle(style, start, end) }
        }
    }.toAnnotatedString()

    // getStringAnnotations with start and end both set to the tapped index returns the annotations
    // covering that offset. Taps outside any link do nothing, and only the first match is used.
    val onClickWrapper: (Int) -> Unit = remember(annotatedString, onUrlClick) {
        { index: Int ->
            annotatedString.getStringAnnotations(URL_TAG, index, index)
                .firstOrNull()?.let {
                    onUrlClick(it.item)
                }
        }
    }

    ClickableText(
        text = annotatedString,
        modifier = modifier,
        onClick = onClickWrapper
    )
}

/**
 * The span's multiplier is scaled down by a further 0.9: with a 14sp base and sizeChange 1.5, the
 * result is 14 × 1.5 × 0.9 = 18.9sp.
 */
fun RelativeSizeSpan.toSpanStyle(fontSize: TextUnit) = SpanStyle(
    fontSize = (fontSize.value * sizeChange * .9).sp
)

/**
 * Any style other than bold, italic or both, such as Typeface.NORMAL, yields null.
 */
fun StyleSpan.toSpanStyle() = when (style) {
    Typeface.BOLD -> SpanStyle(fontWeight = FontWeight.Bold)
    Typeface.ITALIC -> SpanStyle(fontStyle = FontStyle.Italic)
    Typeface.BOLD_ITALIC -> SpanStyle(
        fontWeight = FontWeight.Bold,
        fontStyle = FontStyle.Italic
    )
    else -> null
}

fun UnderlineSpan.toSpanStyle() = SpanStyle(textDecoration = TextDecoration.Underline)

/**
 * The same tag is used when writing the link annotations and when looking them up on click.
 */
private const val URL_TAG = "url_tag"

@Preview
@Composable
private fun PctyHtmlTextPreview() {
    LegacyBrivivioTheme {
        PctyHtmlText("Sample Text")
    }
}
