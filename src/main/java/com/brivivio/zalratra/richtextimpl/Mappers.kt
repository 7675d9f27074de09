package com.brivivio.zalratra.richtextimpl

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.InlineTextContent
import androidx.compose.foundation.text.appendInlineContent
import androidx.compose.material.Text
import androidx.compose.material.Typography
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.ParagraphStyle
import androidx.compose.ui.text.Placeholder
import androidx.compose.ui.text.PlaceholderVerticalAlign
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.style.TextIndent
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.em
import androidx.compose.ui.unit.isUnspecified
import androidx.compose.ui.unit.sp

import com.brivivio.zalratra.base.extensions.toRomain
import com.brivivio.zalratra.base.logging.LogCategory
import com.brivivio.zalratra.base.logging.Logger
import com.brivivio.zalratra.corepresentation.utils.toColor
import com.brivivio.zalratra.designsystem.legacy.color.legacyTextLinkDefault
import com.brivivio.zalratra.richtext.RichTextParser
import com.brivivio.zalratra.richtextimpl.model.TextContent
import com.brivivio.zalratra.richtextimpl.model.TextContent.Operation
import com.brivivio.zalratra.richtextimpl.model.TextContent.Operation.NewLine.ParagraphAttribute
import com.brivivio.zalratra.richtextimpl.model.TextContentDto
import com.brivivio.zalratra.richtextimpl.model.TextContentDto.OperationDto

/**
 * The run's own attributes are merged on top of this style, so an explicit text color on the same
 * insert overrides the link color.
 */
private val linkSpanStyle = SpanStyle(color = legacyTextLinkDefault, textDecoration = TextDecoration.Underline)
/**
 * The first line starts at 0 and wrapped lines start 24.sp in, the same width as the marker
 * placeholder, so continuation lines sit under the item text and not under the marker.
 */
private val listItemTextIndent = TextIndent(firstLine = 0.sp, restLine = 24.sp)

/**
 * Each NewLine flushes the text gathered so far with the current paragraph style, then resets and
 * applies its own attributes. A newline's heading, alignment, list or preformatted attributes
 * therefore style the text that follows it, up to the next newline. Inserts only append styled
 * runs to the current line.
 */
internal fun TextContent.toAnnotatedString(typography: Typography): RichTextParser.Result {
    val inlineContentMapById = mutableMapOf<String, InlineTextContent>()
    // Bullet and plain markers each use one fixed id, so they are registered up front and only
    // when some newline uses them. Ordered markers differ per number and are added as they are
    // met.
    if (operations.any { it is Operation.NewLine && it.attributes.any { attr -> attr is ParagraphAttribute.List.Plain } }) {
        inlineContentMapById.addListLeadingInlineContent(id = "plain", text = "", width = null)
    }
    if (operations.any { it is Operation.NewLine && it.attributes.any { attr -> attr is ParagraphAttribute.List.Bullet } }) {
        inlineContentMapById.addListLeadingInlineContent(id = "bullet", text = "•", width = 10.sp)
    }
    val builder = AnnotatedString.Builder()
    var paragraphBuilder = ParagraphStyle()
    var lineSpanStyle = SpanStyle()
    var listState: ListState = ListState.Outside
    var lineText: AnnotatedString = AnnotatedString("")
    operations.forEachIndexed { idx, op ->
        var spanStyle = SpanStyle()
        if (op is Operation.NewLine) {
            // At index 0 nothing has been gathered yet, so no empty paragraph is emitted. If the
            // first operation is an insert, its text lands in a paragraph with the default style.
            if (idx != 0) {
                builder.withStyle(paragraphBuilder) {
                    append(lineText)
                }
            }
            lineText = AnnotatedString("")
            paragraphBuilder = ParagraphStyle()
            lineSpanStyle = SpanStyle()
        }
        when (op) {
            is Operation.Insert -> {
                op.attributes.forEach { attr ->
                    spanStyle = when (attr) {
                        is Operation.Insert.TextAttribute.BackgroundColor -> spanStyle.copy(background = attr.color)
                        is Operation.Insert.TextAttribute.TextColor -> spanStyle.copy(color = attr.color)
                        is Operation.Insert.TextAttribute.Bold -> spanStyle.copy(fontWeight = FontWeight.Bold)
                        is Operation.Insert.TextAttribute.Italic -> spanStyle.copy(fontStyle = FontStyle.Italic)
                        is Operation.Insert.TextAttribute.Underline -> spanStyle.copy(textDecoration = spanStyle.textDecoration.combine(TextDecoration.Underline))
                        is Operation.Insert.TextAttribute.Strike -> spanStyle.copy(textDecoration = spanStyle.textDecoration.combine(TextDecoration.LineThrough))
                        is Operation.Insert.TextAttribute.Link -> linkSpanStyle.merge(spanStyle)
                    }
                }
            }
            is Operation.NewLine -> {
                // A heading merges its typography style into lineSpanStyle, which then styles
                // every run of that line, including its marker.
                op.attributes.forEach { attr ->
                    when (attr) {
                        is ParagraphAttribute.Heading -> lineSpanStyle = lineSpanStyle.merge(attr.toSpanStyle(typography))
                        is ParagraphAttribute.TextAlign -> paragraphBuilder = paragraphBuilder.copy(textAlign = attr.toTextAlign())
                        is ParagraphAttribute.Preformatted -> lineSpanStyle = lineSpanStyle.copy(color = Color.White, fontFamily = FontFamily.Monospace, background = Color.Black)
                        is ParagraphAttribute.List -> paragraphBuilder = paragraphBuilder.copy(
                            textIndent = paragraphBuilder.textIndent
                                .mergeOrNull(listItemTextIndent)
                                .mergeOrNull(attr.toTextIndent())
                        )
                    }
                }
            }
        }
        // update list state
        if (op is Operation.NewLine) {
            // Only the first List attribute counts. A newline without one leaves the list, so a
            // later ordered item restarts at 1.
            listState = op.attributes.filterIsInstance<ParagraphAttribute.List>()
                .firstOrNull()
                ?.let { listAttr ->
                    when (val state = listState) {
                        is ListState.Outside -> when (listAttr) {
                            is ParagraphAttribute.List.Bullet -> ListState.Inside.Bullet
                            is ParagraphAttribute.List.Ordered -> ListState.Inside.Ordered(position = 1, indent = listAttr.indent)
                            is ParagraphAttribute.List.Plain -> ListState.Inside.Plain
                        }
                        is ListState.Inside.Bullet -> when (listAttr) {
                            is ParagraphAttribute.List.Ordered -> ListState.Inside.Ordered(position = 1, indent = listAttr.indent)
                            is ParagraphAttribute.List.Plain -> ListState.Inside.Plain
                            is ParagraphAttribute.List.Bullet -> ListState.Inside.Bullet
                        }
                        is ListState.Inside.Ordered -> when {
                            // Numbering continues only for consecutive ordered items at the same
                            // indent. For example, ordered indent 0, ordered indent 0, ordered
                            // indent 1, ordered indent 0 gives positions 1, 2, 1, 1, shown as
                            // "1.", "2.", "a.", "1.".
                            listAttr is ParagraphAttribute.List.Ordered && state.indent == listAttr.indent -> {
                                ListState.Inside.Ordered(position = state.position + 1, indent = listAttr.indent)
                            }
                            else -> when (listAttr) {
                                is ParagraphAttribute.List.Bullet -> ListState.Inside.Bullet
                                is ParagraphAttribute.List.Ordered -> ListState.Inside.Ordered(position = 1, indent = listAttr.indent)
                                is ParagraphAttribute.List.Plain -> ListState.Inside.Plain
                            }
                        }
                        is ListState.Inside.Plain -> when (listAttr) {
                            is ParagraphAttribute.List.Bullet -> ListState.Inside.Bullet
                            is ParagraphAttribute.List.Ordered -> ListState.Inside.Ordered(position = 1, indent = listAttr.indent)
                            is ParagraphAttribute.List.Plain -> ListState.Inside.Plain
                        }
                    }
                } ?: ListState.Outside
        }
        val inside = listState as? ListState.Inside
        if (op is Operation.NewLine && inside != null){
            // lineText was just reset by this newline, so the marker becomes the start of the new
            // line and later inserts are appended after it.
            lineText = buildAnnotatedString {
                // For a newline, spanStyle is always empty, so the marker takes only the line
                // style, such as a heading's size.
                withStyle(style = lineSpanStyle.merge(spanStyle)) {
                    when (inside) {
                        is ListState.Inside.Bullet -> appendInlineContent("bullet")
                        is ListState.Inside.Plain -> appendInlineContent("plain")
                        is ListState.Inside.Ordered -> apply {
                            // The id carries the marker text, so items with the same marker share
                            // one map entry (put overwrites it) and each different marker gets its
                            // own entry.
                            appendInlineContent("ordered-${inside.text}")
                            inlineContentMapById.addListLeadingInlineContent(id = "ordered-${inside.text}", text = inside.text, width = 6.sp)
                        }
                    }
                }
            }
        }
        if (op is Operation.Insert) {
            lineText +=
                buildAnnotatedString {
                    // addStringAnnotation runs on a fresh builder where length is 0, so the URL
                    // covers [0, text.length) of this run. The plus on lineText shifts that range
                    // along with the run.
                    withStyle(style = lineSpanStyle.merge(spanStyle)) {
                        op.attributes
                            .filterIsInstance<Operation.Insert.TextAttribute.Link>()
                            .firstOrNull()
                            ?.let { addStringAnnotation("URL", it.url, length, length + op.text.length) }
                        append(op.text)
                    }
                }
        }
    }
    // Flushes the last line, since no later newline remains to flush it.
    builder.withStyle(paragraphBuilder) { append(lineText) }
    return RichTextParser.Result(
        text = builder.toAnnotatedString(),
        inlineContent = inlineContentMapById
    )
}

/**
 * Every marker uses the same 24.sp-wide, zero-height placeholder, centred vertically on the line.
 * width here is only the end padding that moves the glyph away from the text: 10.sp for bullets,
 * 6.sp for ordered markers and none for plain.
 */
private fun MutableMap<String, InlineTextContent>.addListLeadingInlineContent(
    id: String,
    text: String,
    width: TextUnit?,
) {
    put(
        key = id,
        value = InlineTextContent(
            placeholder = Placeholder(
                width = listItemTextIndent.restLine,
                height = 0.sp,
                placeholderVerticalAlign = PlaceholderVerticalAlign.Center
            )
        ) { alternateText ->
            Box(
                modifier = Modifier
                    .fillMaxSize()
                    .wrapContentHeight(unbounded = true)
            ) {
                // wrapContentHeight(unbounded = true) lets this one-line Text measure taller than
                // the zero-height placeholder, and TextOverflow.Visible keeps a wide marker drawn
                // rather than cut. The marker sits at the box's end edge, next to the item text.
                Text(
                    text = text,
                    modifier = Modifier
                        .align(Alignment.CenterEnd)
                        .let { modifier ->
                            if (width != null) modifier.padding(end = LocalDensity.current.run { width.toDp() }) else modifier
                        },
                    overflow = TextOverflow.Visible,
                    maxLines = 1
                )
            }
        }
    )
}

// Marker of an ordered list item: numbers, letters or roman numerals depending on the indent level
internal val ListState.Inside.Ordered.text: String
    get() = when (indent % 3) {
        // Indents 0, 3, 6 and so on show the position as a number.
        0 -> position.toString()
        // position is 1-based and wraps every 26, so position 2 gives "b." and position 27 gives
        // "a." again.
        1 -> "ABCDEFGHIJKLMNOPQRSTUVWXYZ"[(position - 1) % 26].toString().lowercase()
        else -> position.toRomain().lowercase()
    } + "."

/**
 * Each indent level adds one 24.sp step to both lines. Combined with the base list indent, indent
 * 2 gives firstLine 0 + 48 = 48.sp and restLine 24 + 48 = 72.sp.
 */
private fun ParagraphAttribute.List.toTextIndent(): TextIndent {
    listItemTextIndent.restLine.let { width ->
        return TextIndent(firstLine = width * indent, restLine = width * indent)
    }
}

/**
 * A null receiver (a ParagraphStyle with no indent yet) takes the argument as it is. If either
 * line fails to add, the whole result is null, and the next mergeOrNull in the chain then starts
 * over from its own argument.
 */
private fun TextIndent?.mergeOrNull(textIndent: TextIndent): TextIndent? {
    if (this == null) return textIndent
    return copy(
        firstLine = firstLine.plusOrNull(textIndent.firstLine) ?: return null,
        restLine = restLine.plusOrNull(textIndent.restLine) ?: return null
    )
}

/**
 * An unspecified unit counts as zero, so 24.sp plus an unspecified unit is 24.sp. sp adds to sp
 * and em adds to em, for example 24.sp + 48.sp = 72.sp, while mixing sp and em logs a warning and
 * gives null.
 */
fun TextUnit.plusOrNull(other: TextUnit): TextUnit? {
    if (isUnspecified) return other
    if (other.isUnspecified) return this
    if (isSp && other.isSp) return (value + other.value).sp
    if (isEm && other.isEm) return (value + other.value).em
    Logger.warning(
        message = "TextUnit#plus: Addition of two incompatible text units. $this and $other",
        category = LogCategory.General
    )
    return null
}

/**
 * listOfNotNull drops a missing decoration, so an underline followed by a strike yields both lines
 * rather than only the last.
 */
private fun TextDecoration?.combine(value: TextDecoration): TextDecoration {
    return TextDecoration.combine(listOfNotNull(this, value))
}

/**
 * Only the text-level parts of the chosen typography style are kept, since toSpanStyle leaves out
 * its paragraph settings.
 */
private fun ParagraphAttribute.Heading.toSpanStyle(typography: Typography): SpanStyle {
    return when (this) {
        is ParagraphAttribute.Heading.H1 -> typography.h1
        is ParagraphAttribute.Heading.H2 -> typography.h2
        is ParagraphAttribute.Heading.H3 -> typography.h3
        is ParagraphAttribute.Heading.H4 -> typography.h4
        is ParagraphAttribute.Heading.H5 -> typography.h5
        is ParagraphAttribute.Heading.H6 -> typography.h6
    }.toSpanStyle()
}

/**
 * If one newline carries several alignments, the paragraph keeps the last one applied.
 */
private fun ParagraphAttribute.TextAlign.toTextAlign() = when (this) {
    is ParagraphAttribute.TextAlign.Center -> TextAlign.Center
    is ParagraphAttribute.TextAlign.Justify -> TextAlign.Justify
    is ParagraphAttribute.TextAlign.Left -> TextAlign.Left
    is ParagraphAttribute.TextAlign.Right -> TextAlign.Right
}

// region data model mappers

fun TextContentDto.toDomain() = TextContent(
    operations = operations.toDomain()
)

/**
 * An operation with insert text becomes an Insert even if newLine is also set. An operation with
 * neither becomes null and is dropped by the list mapper below. Attribute order is fixed here,
 * with Link last, and toAnnotatedString relies on that order when folding styles.
 */
private fun TextContentDto.OperationDto.toDomain(): TextContent.Operation? {
    insert?.let { insert ->
        return TextContent.Operation.Insert(
            text = insert,
            attributes = attributes
                ?.run {
                    buildList {
                        // Colors that cannot be parsed are left out instead of failing the whole
                        // operation.
                        color?.rgbaToColorOrNull()?.let { color -> add(TextContent.Operation.Insert.TextAttribute.TextColor(color)) }
                        backgroundColor?.rgbaToColorOrNull()?.let { color -> add(TextContent.Operation.Insert.TextAttribute.BackgroundColor(color)) }
                        bold.takeIfTrue()?.run { add(TextContent.Operation.Insert.TextAttribute.Bold) }
                        italic.takeIfTrue()?.run { add(TextContent.Operation.Insert.TextAttribute.Italic) }
                        underline.takeIfTrue()?.run { add(TextContent.Operation.Insert.TextAttribute.Underline) }
                        strike.takeIfTrue()?.run { add(TextContent.Operation.Insert.TextAttribute.Strike) }
                        link?.let { link -> add(TextContent.Operation.Insert.TextAttribute.Link(link)) }
                    }
                }
                .orEmpty()
        )
    }
    newLine.takeIfTrue()?.let {
        return TextContent.Operation.NewLine(
            attributes = attributes
                ?.run {
                    buildList {
                        // Heading levels outside 1 to 6 are dropped.
                        heading?.headingPriorityToDomainOrNull()?.let { heading -> add(heading) }
                        // A missing indent becomes 0, the top nesting level.
                        list?.toDomain(indent = indent)?.let { list -> add(list) }
                        textAlign?.toDomain()?.let { textAlign -> add(textAlign) }
                        pre.takeIfTrue()?.run { add(TextContent.Operation.NewLine.ParagraphAttribute.Preformatted) }
                    }
                }
                .orEmpty()
        )
    }
    return null
}

private fun Int.headingPriorityToDomainOrNull() = when (this) {
    1 -> ParagraphAttribute.Heading.H1
    2 -> ParagraphAttribute.Heading.H2
    3 -> ParagraphAttribute.Heading.H3
    4 -> ParagraphAttribute.Heading.H4
    5 -> ParagraphAttribute.Heading.H5
    6 -> ParagraphAttribute.Heading.H6
    else -> null
}

/**
 * A 7-character value is parsed as it is. Any other length is read as # followed by six color
 * digits and two alpha digits, and the alpha digits are moved to the front, so "#11223344" becomes
 * "#44112233" before toColor. Strings too short for substring throw inside runCatching, are logged
 * and give null.
 */
fun String.rgbaToColorOrNull(): Color? {
    return if (length == 7) toColor()
    else runCatching { "#${substring(7, 9)}${substring(1, 7)}".toColor() }
        .onFailure { Logger.warning("String#rgbaToColorOrNull: Failed conversion from $this to Color.", LogCategory.General) }
        .getOrNull()
}

private fun OperationDto.AttributesDto.ListDto.toDomain(indent: Int?) = when (this) {
    OperationDto.AttributesDto.ListDto.Ordered -> ParagraphAttribute.List.Ordered(indent = indent ?: 0)
    OperationDto.AttributesDto.ListDto.Bullet -> ParagraphAttribute.List.Bullet(indent = indent ?: 0)
    OperationDto.AttributesDto.ListDto.Plain -> ParagraphAttribute.List.Plain(indent = indent ?: 0)
}

private fun OperationDto.AttributesDto.TextAlignDto.toDomain() = when (this) {
    OperationDto.AttributesDto.TextAlignDto.Left -> ParagraphAttribute.TextAlign.Left
    OperationDto.AttributesDto.TextAlignDto.Right -> ParagraphAttribute.TextAlign.Right
    OperationDto.AttributesDto.TextAlignDto.Center -> ParagraphAttribute.TextAlign.Center
    OperationDto.AttributesDto.TextAlignDto.Justify -> ParagraphAttribute.TextAlign.Justify
}

/**
 * Treats null the same as false.
 */
private fun Boolean?.takeIfTrue() = if (this == true) this else null

private fun List<TextContentDto.OperationDto>.toDomain() = mapNotNull { it.toDomain() }

// endregion
