/*
 * Renders a rich-text JSON document as text whose links can be tapped and whose height can be
 * capped and then expanded or collapsed. The composable parses the JSON once for each json and
 * typography pair and hands the result to BasicText inside PctyExpandableText. It keeps the latest
 * TextLayoutResult in state, so the tap handler can map a pointer position to a character offset
 * through getOffset. The layout callback also reports visual overflow to the expandable wrapper.
 * The previews show it with supplied JSON, with JSON typed live, and with a three-line cap.
 */
package com.brivivio.zalratra.richtextimpl

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.BasicText
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.text.MultiParagraph
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.tooling.preview.PreviewParameter
import androidx.compose.ui.unit.dp

import com.brivivio.zalratra.corepresentation.components.PctyExpandableText
import com.brivivio.zalratra.corepresentation.components.PctyInputTextArea
import com.brivivio.zalratra.designsystem.legacy.theme.LegacyBrivivioTheme
import com.brivivio.zalratra.designsystem.zest.theme.spacing

/**
 * Nothing is drawn when the parser returns null, so the slot stays empty rather than showing raw
 * JSON. A null maxLines means no cap, and onExpand and onCollapse are passed to the wrapper
 * unchanged.
 */
@Composable
fun PctyRichTextContent(
    json: String,
    modifier: Modifier = Modifier,
    style: TextStyle = LocalTextStyle.current,
    maxLines: Int? = null,
    onExpand: (() -> Unit)? = null,
    onCollapse: (() -> Unit)? = null,
) {
    // Read here in composable scope because typography is both a remember key and a parser
    // argument, so a theme change reparses the JSON.
    val typography = MaterialTheme.typography
    // Captured during composition, because the tap handler runs later in a gesture coroutine where
    // composition locals cannot be read.
    val uriHandler = LocalUriHandler.current
    // Filled by onTextLayout after every layout. It stays null until the first layout, and until
    // then taps resolve to no offset and are ignored.
    var textLayoutResult by remember { mutableStateOf<TextLayoutResult?>(null) }
    // Remembered without keys, so one parser instance serves this call site for as long as it
    // stays in composition.
    val richTextParser = remember { RichTextParserImpl() }

    // Keyed on both json and typography. Editing the JSON, as the interactive preview does on each
    // keystroke, or changing the theme reruns the conversion; any other recomposition reuses the
    // cached result.
    val annotatedString = remember(json, typography) {
        richTextParser.convertToAnnotatedString(json, typography)
    }

    if (annotatedString != null) {
        // The caller's modifier goes to the wrapper rather than to BasicText, so size and
        // placement set by callers apply to the whole expandable block.
        PctyExpandableText(
            modifier = modifier,
            onExpand = onExpand,
            onCollapse = onCollapse
        ) {
            // animateContentSize animates the height change when maxLines switches between the cap
            // and Int.MAX_VALUE.
            BasicText(
                text = annotatedString.text,
                modifier = Modifier
                    .animateContentSize()
                    .fillMaxSize()
                    .pointerInput(annotatedString) {
                        // pointerInput is keyed on annotatedString, so the gesture coroutine
                        // restarts when the content changes. textLayoutResult is read at tap time,
                        // so every tap uses the most recent layout.
                        detectTapGestures { pos ->
                            val offset = textLayoutResult?.getOffset(pos)
                            offset?.let {
                                // Querying the range it..it returns the annotations that cover
                                // that single offset. Only the first one is used, and its item is
                                // opened as a URI, so a tap outside any annotated span does
                                // nothing.
                                annotatedString.text.getStringAnnotations(it, it)
                                    .firstOrNull()?.let { annotation ->
                                        uriHandler.openUri(annotation.item)
                                    }
                            }
                        }
                    },
                inlineContent = annotatedString.inlineContent,
                style = style,
                onTextLayout = { textLayoutResult = it; setIsExpandable(it.hasVisualOverflow) },
                overflow = TextOverflow.Ellipsis,
                maxLines = if (isExpanded || maxLines == null) Int.MAX_VALUE else maxLines
            )
        }
    }
}

/**
 * Converts a pointer position in the text's own coordinates to a character offset, or to null when
 * the point lies outside the laid-out text. For a layout 300 px wide and 120 px tall, a tap at
 * (150, 60) yields an offset, while (320, 60) or (150, -4) yields null. Taps in empty space beside
 * the text are therefore not snapped to the nearest character.
 */
private fun TextLayoutResult.getOffset(pos: Offset): Int? {
    val textPos = if (this.multiParagraph.containsWithinBounds(pos)) {
        this.multiParagraph.getOffsetForPosition(pos)
    } else {
        // This return leaves the whole function, not just the if expression, so
        // getOffsetForPosition is never called for out-of-bounds points.
        return null
    }

    return textPos
}

/**
 * Returns true if the specified offset is within the horizontal and vertical bounds of the text.
 */
private fun MultiParagraph.containsWithinBounds(offset: Offset) =
    offset.x > 0f &&
            offset.y >= 0f &&
            offset.x <= width &&
            offset.y <= height

//region Previews
@Composable
private fun PctyRichTextContentPreview(
    @PreviewParameter(JsonProvider::class) json: String,
) {
    // Each preview wraps the content in LegacyBrivivioTheme and a vertically scrolling Column, so
    // documents taller than the preview frame can be scrolled.
    LegacyBrivivioTheme {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            PctyRichTextContent(json, Modifier.fillMaxWidth())
        }
    }
}

@Composable
private fun PctyRichTextContentInteractivePreview() {
    // Held in state so each edit in the text area recomposes this preview and, through the json
    // remember key, reparses the rich text below it.
    var json by remember { mutableStateOf("") }
    LegacyBrivivioTheme {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // The text area's value and onValueChange are wired to the same state, making it a
            // controlled field whose text always matches what is rendered underneath.
            PctyInputTextArea(
                "JSON RTF",
                json,
                { json = it },
                modifier = Modifier.padding(spacing.space_md),
            )

            PctyRichTextContent(json, Modifier.fillMaxWidth())
        }
    }
}

/**
 * Exercises the three-line cap with a long JSON array of insert operations carrying header, bold,
 * color and link attributes, so the text overflows and the expandable wrapper has hidden content
 * to reveal.
 */
@Composable
private fun PctyRichTextContentComplexExampleWithMoreButtonPreview() {
    LegacyBrivivioTheme {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            // A fixed 600 dp width and the body2 style keep line breaks steady between runs, so
            // the cap of 3 lines cuts the text at the same place each time.
            PctyRichTextContent(
                """
                [{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n","attributes":{"color":"#FFFF00"}},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\n"},{"insert":"Welcome to hybrid","attributes":{"header":2}},{"insert":"\nYou can now receive both Zest encrypted messages and "},{"insert":"legacy","attributes":{"bold":true}},{"insert":" messages.\n\nRichTextContent.Link at the beginning."},{"attributes":{"link":"http://www.google.com"},"insert":"A"}]
                """.trimIndent(),
                modifier = Modifier.width(600.dp),
                style = MaterialTheme.typography.body2,
                maxLines = 3
            )
        }
    }
}

/**
 * Uses the same cap on a short document whose last insert carries a link attribute. The link
 * follows one long paragraph, where the cap may hide it until the text is expanded, which shows
 * whether tapping still works after expansion.
 */
@Composable
private fun PctyRichTextContentWithAppleCardExampleWithMoreButtonPreview() {
    LegacyBrivivioTheme {
        Column(Modifier.verticalScroll(rememberScrollState())) {
            PctyRichTextContent(
                """
                [
                {
                    "attributes": {
                        "bold": true
                    },
                    "insert": "About Apple Card"
                },
                {
                    "insert": "\n\nFrom the first swipe, Apple Card feels more rewarding. Get rewarded with 2% Daily Cash every time you use your card. Like cash back, you can use Daily Cash to make purchases, pay bills, and more. But unlike cash back, Daily Cash automatically adds to a cash balance you can track seamlessly within the Wallet app. And there's no limit to how much you can earn in a year and no fees to use your Daily Cash. How's that for rewards? "
                },
                {
                    "attributes": {
                        "link": "https://www.google.com"
                    },
                    "insert": "Link"
                }
                ]
                """.trimIndent(),
                modifier = Modifier.width(600.dp),
                style = MaterialTheme.typography.body2,
                maxLines = 3
            )
        }
    }
}
//endregion Previews
