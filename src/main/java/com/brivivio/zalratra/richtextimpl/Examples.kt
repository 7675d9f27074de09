/*
 * Holds sample rich-text documents as JSON strings. Each is an object whose "operations" array
 * lists steps that either insert a run of text or mark a line break with "newLine": true, and
 * either kind may carry an "attributes" map such as bold, color, heading, list, indent or
 * textAlign. Each sample is a top-level read-only string built from a raw triple-quoted literal
 * passed through trimIndent. The two lists at the end group them: unitExamples holds the
 * one-attribute samples and integrationExamples the ones that mix several. Nothing here parses the
 * JSON; every value is plain text for whatever code reads these lists.
 */
package com.brivivio.zalratra.richtextimpl

import androidx.compose.ui.tooling.preview.datasource.LoremIpsum
import com.brivivio.zalratra.designsystem.utils.asCoherentText

/**
 * The lines inside the raw literal start at column zero, so trimIndent removes no indentation. It
 * only drops the blank first line after the opening quotes and the blank last line before the
 * closing ones, so the string begins with { and ends with }. The same holds for every sample
 * below. The color here is six hex digits after #.
 */
val backgroundColorExample = """
{
    "operations": [
        {
            "insert": "background color",
            "attributes": {
                "backgroundColor": "#DDBBBB"
            }
        }
    ]
}
""".trimIndent()

/**
 * Boolean attributes such as bold are written as JSON true, not as the string "true". They sit in
 * the same operation as the text they apply to, which is the pattern for every inline attribute in
 * this file.
 */
val boldExample = """
{
    "operations": [
        {
            "insert": "bold",
            "attributes": {
                "bold": true
            }
        }
    ]
}
""".trimIndent()

/**
 * Block-level samples put the attribute on a newLine operation and the text in a separate insert
 * with no attributes. Here the newLine comes first, so the heading level rides on a line-break
 * step placed before the words. heading is a JSON number, not a string.
 */
val heading1Example = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 1
            }
        },
        {
            "insert": "heading 1"
        }
    ]
}
""".trimIndent()

/**
 * Same shape as heading1Example with level 2. The samples for levels 1 through 7 differ only in
 * the number and in the inserted label.
 */
val heading2Example = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 2
            }
        },
        {
            "insert": "heading 2"
        }
    ]
}
""".trimIndent()

/**
 * Level 3, same two-operation shape as the other heading samples.
 */
val heading3Example = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 3
            }
        },
        {
            "insert": "heading 3"
        }
    ]
}
""".trimIndent()

/**
 * Level 4; coloredHeadingExample reuses this level together with an inline color.
 */
val heading4Example = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 4
            }
        },
        {
            "insert": "heading 4"
        }
    ]
}
""".trimIndent()

/**
 * Level 5, same two-operation shape as the other heading samples.
 */
val heading5Example = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 5
            }
        },
        {
            "insert": "heading 5"
        }
    ]
}
""".trimIndent()

/**
 * Level 6 is the highest level that also appears in complexExample.
 */
val heading6Example = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 6
            }
        },
        {
            "insert": "heading 6"
        }
    ]
}
""".trimIndent()

/**
 * Uses level 7, one past the six levels of the samples above. The inserted label itself states the
 * expected outcome, so keep it in step with how levels above 6 are handled.
 */
val heading7Example = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 7
            }
        },
        {
            "insert": "heading 7 (ignored)"
        }
    ]
}
""".trimIndent()

/**
 * Inline boolean like bold, on the same operation as its text.
 */
val italicExample = """
{
    "operations": [
        {
            "insert": "italic",
            "attributes": {
                "italic": true
            }
        }
    ]
}
""".trimIndent()

/**
 * The link attribute carries the target URL as a string. The visible text is only the insert
 * value, so the URL itself is not part of the inserted text.
 */
val linkExample = """
{
    "operations": [
        {
            "insert": "link",
            "attributes": {
                "link": "https://www.company.example/"
            }
        }
    ]
}
""".trimIndent()

/**
 * Inline boolean like bold and italic; complexExample combines strike with five other inline
 * attributes on one insert.
 */
val strikeExample = """
{
    "operations": [
        {
            "insert": "strike",
            "attributes": {
                "strike": true
            }
        }
    ]
}
""".trimIndent()

/**
 * color takes the same six-hex-digit form as backgroundColor in backgroundColorExample, but under
 * a different key, and applies to the text rather than behind it.
 */
val textColorExample = """
{
    "operations": [
        {
            "insert": "text color",
            "attributes": {
                "color": "#BB0000"
            }
        }
    ]
}
""".trimIndent()

/**
 * Eight hex digits instead of six is the only difference from textColorExample. Whatever reads
 * colors must accept both lengths for both samples to be read.
 */
val textColorWithAlphaExample = """
{
    "operations": [
        {
            "insert": "text color with alpha",
            "attributes": {
                "color": "#00000080"
            }
        }
    ]
}
""".trimIndent()

/**
 * Inline boolean; helloWorldExample reuses underline on text that follows a heading line.
 */
val underlineExample = """
{
    "operations": [
        {
            "insert": "underline",
            "attributes": {
                "underline": true
            }
        }
    ]
}
""".trimIndent()

/**
 * The insert text is built at initialization. LoremIpsum(20) from Compose preview tooling
 * generates a 20-word placeholder, that text goes through asCoherentText, and the result is
 * spliced into the raw string before trimIndent runs. Raw strings do no escaping, so the spliced
 * text must hold no double quote or backslash or the JSON breaks. Top-level values in a file are
 * initialized together when its class is first loaded, so this text is built once.
 */
val leftAlignmentExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "textAlign": "left"
            }
        },
        {
            "insert": "left alignment ${LoremIpsum(20).asCoherentText()}"
        }
    ]
}
""".trimIndent()

/**
 * textAlign values are lowercase strings. left, right, center and justify are the only four used
 * anywhere in this file.
 */
val rightAlignmentExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "textAlign": "right"
            }
        },
        {
            "insert": "right alignment"
        }
    ]
}
""".trimIndent()

/**
 * Short fixed text, no placeholder splice, like rightAlignmentExample.
 */
val centerAlignmentExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "textAlign": "center"
            }
        },
        {
            "insert": "center alignment"
        }
    ]
}
""".trimIndent()

/**
 * Same LoremIpsum splice and escaping rule as leftAlignmentExample. Justified and left-aligned
 * text look alike on a single short line, so only longer text tells the two apart.
 */
val justifyAlignmentExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "textAlign": "justify"
            }
        },
        {
            "insert": "justify alignment ${LoremIpsum(20).asCoherentText()}"
        }
    ]
}
""".trimIndent()

/**
 * pre is a boolean block attribute carried on the newLine step, like heading and textAlign.
 */
val preExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "pre": true
            }
        },
        {
            "insert": "pre"
        }
    ]
}
""".trimIndent()

/**
 * The indent samples pair indent with list "plain". indent is a JSON number, and these two samples
 * use 1 and 2.
 */
val indent1Example = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "list": "plain",
                "indent": 1
            }
        },
        {
            "insert": "indent 1"
        }
    ]
}
""".trimIndent()

/**
 * Same as indent1Example with the indent raised to 2.
 */
val indent2Example = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "list": "plain",
                "indent": 2
            }
        },
        {
            "insert": "indent 2"
        }
    ]
}
""".trimIndent()

/**
 * Holds the already-built strings of all 22 single-attribute samples above. The order is inline
 * attributes first, then headings, alignment, pre and indent, rather than declaration order.
 */
val unitExamples = listOf(
    boldExample,
    italicExample,
    underlineExample,
    strikeExample,
    linkExample,
    textColorExample,
    textColorWithAlphaExample,
    backgroundColorExample,
    heading1Example,
    heading2Example,
    heading3Example,
    heading4Example,
    heading5Example,
    heading6Example,
    heading7Example,
    leftAlignmentExample,
    rightAlignmentExample,
    centerAlignmentExample,
    justifyAlignmentExample,
    preExample,
    indent1Example,
    indent2Example,
)

/**
 * Keys come in attributes-then-insert order here, the reverse of the samples above. JSON object
 * keys are unordered, so both forms must read the same. The first letter combines backgroundColor
 * and color in one attribute map. Each of the four letters is its own operation, so each gets its
 * own color.
 */
val textColorsExample = """
{
    "operations": [
        {
            "attributes": {
                "backgroundColor": "#0000FF",
                "color": "#00FF00"
            },
            "insert": "H"
        },
        {
            "attributes": {
                "color": "#0000FF"
            },
            "insert": "O"
        },
        {
            "attributes": {
                "color": "#FF0000"
            },
            "insert": "L"
        },
        {
            "attributes": {
                "color": "#AA77DD"
            },
            "insert": "A"
        }
    ]
}
""".trimIndent()

/**
 * Unlike the other list samples, text comes before the first newLine here. The sequence is: "a" is
 * inserted, then a bullet newLine, then "ab" and a bold "b" as two inserts with no break between
 * them, then a bullet newLine with indent 1, then "c". So one line can be built from several
 * inserts with different attributes, and the sample ends with text that has no newLine after it.
 */
val bulletListWithBoldTextExample = """
{
    "operations": [
        {
            "insert": "a"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet"
            }
        },
        {
            "insert": "ab"
        },
        {
            "insert": "b",
            "attributes": {
                "bold": true
            }
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet",
                "indent": 1
            }
        },
        {
            "insert": "c"
        }
    ]
}
""".trimIndent()

/**
 * Runs through six heading levels, then three ordered items styled bold, italic and both. After
 * that come bare newLine steps with no attributes (sometimes two in a row), a label line, two
 * bullets, the four alignments, and a final insert combining six inline attributes including a
 * link. Inserts such as "Now bulleted list:" follow bare newLines, which keeps them outside the
 * list items around them. The check marks are literal non-ASCII characters in the source.
 */
val complexExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 1
            }
        },
        {
            "insert": "HEADING 1"
        },
        {
            "newLine": true,
            "attributes": {
                "heading": 2
            }
        },
        {
            "insert": "HEADING 2"
        },
        {
            "newLine": true,
            "attributes": {
                "heading": 3
            }
        },
        {
            "insert": "HEADING 3"
        },
        {
            "newLine": true,
            "attributes": {
                "heading": 4
            }
        },
        {
            "insert": "HEADING 4"
        },
        {
            "newLine": true,
            "attributes": {
                "heading": 5
            }
        },
        {
            "insert": "HEADING 5"
        },
        {
            "newLine": true,
            "attributes": {
                "heading": 6
            }
        },
        {
            "insert": "HEADING 6"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "BOLD ✅",
            "attributes": {
                "bold": true
            }
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "Italic ✅",
            "attributes": {
                "italic": true
            }
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "Bold & Italic ✅",
            "attributes": {
                "italic": true,
                "bold": true
            }
        },
        {
            "newLine": true
        },
        {
            "newLine": true
        },
        {
            "insert": "Now bulleted list:"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet"
            }
        },
        {
            "insert": "First"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet"
            }
        },
        {
            "insert": "Second"
        },
        {
            "newLine": true
        },
        {
            "insert": "Now text alignment:"
        },
        {
            "newLine": true
        },
        {
            "newLine": true,
            "attributes": {
                "textAlign": "left"
            }
        },
        {
            "insert": "Left"
        },
        {
            "newLine": true,
            "attributes": {
                "textAlign": "center"
            }
        },
        {
            "insert": "Center"
        },
        {
            "newLine": true,
            "attributes": {
                "textAlign": "right"
            }
        },
        {
            "insert": "Right Blue",
            "attributes": {
                "bold": true,
                "color": "#0000FF"
            }
        },
        {
            "newLine": true,
            "attributes": {
                "textAlign": "justify"
            }
        },
        {
            "insert": "Justified Green",
            "attributes": {
                "italic": true,
                "bold": true,
                "color": "#00FF00",
                "underline": true
            }
        },
        {
            "newLine": true
        },
        {
            "newLine": true
        },
        {
            "insert": "Bold & Italic and green and all attributes ✅",
            "attributes": {
                "italic": true,
                "bold": true,
                "color": "#00FF00",
                "strike": true,
                "underline": true,
                "link": "https://company.example"
            }
        }
    ]
}
""".trimIndent()

/**
 * A minimal mix: a level-1 heading line, a bare newLine, then underlined text with no newLine
 * after it.
 */
val helloWorldExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 1
            }
        },
        {
            "insert": "Title"
        },
        {
            "newLine": true
        },
        {
            "insert": "Hello world",
            "attributes": {
                "underline": true
            }
        }
    ]
}
""".trimIndent()

/**
 * Combines a block attribute on the newLine with an inline color on the insert. The color is
 * written in lowercase hex while the other samples use uppercase, so reading hex must not depend
 * on case.
 */
val coloredHeadingExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "heading": 4
            }
        },
        {
            "insert": "Colored heading 4",
            "attributes": {
                "color": "#ff0000"
            }
        }
    ]
}
""".trimIndent()

/**
 * Switches list type from line to line, all at indent 0: bullet, ordered, ordered, bullet,
 * ordered, plain, plain. For example, the third ordered item comes after a bullet interrupts the
 * ordered run. The sample sets up this case but does not state the expected number.
 */
val listCombinationsExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "list": "bullet"
            }
        },
        {
            "insert": "First bullet"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "First ordered"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "Second ordered"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet"
            }
        },
        {
            "insert": "Second bullet"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "Third ordered"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "plain"
            }
        },
        {
            "insert": "First plain"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "plain"
            }
        },
        {
            "insert": "Second plain"
        }
    ]
}
""".trimIndent()

/**
 * Each item is a bold label naming its indent and list type, followed by a separate plain insert
 * of 20 placeholder words on the same line. Indents go 0, 1, 2, 2, 3, then back to 2 for plain and
 * bullet, covering a step back down and a type change at the same depth. The seven LoremIpsum
 * splices are all evaluated when this value is initialized. Each must stay free of quotes and
 * backslashes to keep the JSON valid.
 */
val listIndentsExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "list": "bullet"
            }
        },
        {
            "insert": "0 indent (bullet)",
            "attributes": {
                "bold": true
            }
        },
        {
            "insert": " ${LoremIpsum(20).asCoherentText()}"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet",
                "indent": 1
            }
        },
        {
            "insert": "1 indent (bullet)",
            "attributes": {
                "bold": true
            }
        },
        {
            "insert": " ${LoremIpsum(20).asCoherentText()}"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered",
                "indent": 2
            }
        },
        {
            "insert": "2 indents (ordered)",
            "attributes": {
                "bold": true
            }
        },
        {
            "insert": " ${LoremIpsum(20).asCoherentText()}"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered",
                "indent": 2
            }
        },
        {
            "insert": "2 indents (ordered)",
            "attributes": {
                "bold": true
            }
        },
        {
            "insert": " ${LoremIpsum(20).asCoherentText()}"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered",
                "indent": 3
            }
        },
        {
            "insert": "3 indents (ordered)",
            "attributes": {
                "bold": true
            }
        },
        {
            "insert": " ${LoremIpsum(20).asCoherentText()}"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "plain",
                "indent": 2
            }
        },
        {
            "insert": "2 indents (plain)",
            "attributes": {
                "bold": true
            }
        },
        {
            "insert": " ${LoremIpsum(20).asCoherentText()}"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet",
                "indent": 2
            }
        },
        {
            "insert": "2 indents (bullet)",
            "attributes": {
                "bold": true
            }
        },
        {
            "insert": " ${LoremIpsum(20).asCoherentText()}"
        }
    ]
}
""".trimIndent()

/**
 * Ten ordered items with identical text and no indent. If items are numbered from 1, the tenth
 * reaches a two-digit number, 10.
 */
val longListExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "text"
        }
    ]
}
""".trimIndent()

val appleCardExample = """
{
    "operations" : [
        {
            "newLine": true,
            "attributes": { "list": "bullet" }
        },
        { "insert": "For all things Apple\u2014products, accessories, apps, games, music, movies, TV shows, iCloud\u002B, and more." },
        {
            "newLine": true,
            "attributes": { "list": "bullet" }
        },
        { "insert": "The perfect gift to say happy birthday, thank you, congratulations, and more." },
        {
            "newLine": true,
            "attributes": { "list": "bullet" }
        },
        { "insert": "Card delivered via email." },
        {
            "newLine": true,
            "attributes": { "list": "bullet" }
        },
        { "insert": "Use it at any Apple Store, apple.com, in the Apple Store app, the App Store, iTunes, Apple Music, Apple TV\u002B, Apple News\u002B, Apple Books, Apple Arcade, iCloud\u002B, Fitness\u002B, Apple One, and other Apple properties in the US only." },
        {
            "newLine": true,
            "attributes": { "list": "bullet" }
        },
        { "insert": "Go to apple.com/redeem to add to your Apple Account. Use your balance for online and Apple Store purchases." },
        {
            "newLine": true,
            "attributes": { "list": "bullet" }
        },
        { "insert": "Not valid for other payments." },
        {
            "newLine": true,
            "attributes": { "list": "bullet" }
        },
        { "insert": "No returns or refunds on Apple Gift Cards. Terms apply." }
    ]
}
""".trimIndent()

/**
 * Two links on one line, each its own insert between unlinked inserts, so the two link ranges are
 * separated by unlinked text. The leading and trailing spaces and the comma belong to the unlinked
 * inserts.
 */
val twoLinksExample = """
{
    "operations": [
        {
            "insert": "First link to "
        },
        {
            "insert": "Company",
            "attributes": {
                "link": "https://www.company.example/"
            }
        },
        {
            "insert": ", second link to "
        },
        {
            "insert": "Google",
            "attributes": {
                "link": "https://www.google.com/"
            }
        }
    ]
}
""".trimIndent()

/**
 * Six ordered items whose text holds uppercase and lowercase letters outside ASCII. These are
 * written directly in the source rather than as escapes, so the file has to be read as UTF-8 for
 * them to survive.
 */
val orderedListLocaleExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "A, B, C, D, E, F, G, H, I, J, K, L, M, N, O, P, Q, R, S, T, U, V, X, Z, W, Y (English)"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "a, b, c, d, e, f, g, h, i, j, k, l, m, n, o, p, q, r, s, t, u, v, x, z, w, y (English)"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "Ą, Ć, Ę, Ł, Ń, Ó, Ś, Ź, Ż (Polish)"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "ą, ć, ę, ł, ń, ó, ś, ź and ż (Polish)"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "Ñ (Spanish)"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "á, é, í, ñ, ó, ú, ü (Spanish)"
        }
    ]
}
""".trimIndent()

/**
 * Every line uses the same six-letter text, so only list type and indent vary. Ordered items come
 * in pairs at indents 0 through 3. Bullet and plain then each get one line at indents 0, 1, 2 and
 * 3. The ordered pairs give two consecutive items at each level, and indent is written with a
 * space before its colon, which JSON allows.
 */
val complexIndentsExample = """
{
    "operations": [
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered"
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered",
                "indent" : 1
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered",
                "indent" : 1
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered",
                "indent" : 2
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered",
                "indent" : 2
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered",
                "indent" : 3
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "ordered",
                "indent" : 3
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet"
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet",
                "indent": 1
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet",
                "indent": 2
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "bullet",
                "indent": 3
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "plain"
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "plain",
                "indent": 1
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "plain",
                "indent": 2
            }
        },
        {
            "insert": "FFFFFF"
        },
        {
            "newLine": true,
            "attributes": {
                "list": "plain",
                "indent": 3
            }
        },
        {
            "insert": "FFFFFF"
        }
    ]
}
""".trimIndent()

/**
 * Groups the twelve multi-attribute samples in declaration order. Like unitExamples, it holds
 * finished strings built once when the file's top-level values are initialized, so the placeholder
 * text in listIndentsExample is the same on every read.
 */
val integrationExamples = listOf(
    textColorsExample,
    bulletListWithBoldTextExample,
    complexExample,
    helloWorldExample,
    coloredHeadingExample,
    listCombinationsExample,
    listIndentsExample,
    longListExample,
    appleCardExample,
    twoLinksExample,
    orderedListLocaleExample,
    complexIndentsExample,
)
