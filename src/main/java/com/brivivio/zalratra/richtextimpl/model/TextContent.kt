/*
 * Rich text is modelled as an ordered list of operations: Insert holds a run of text with
 * character-level attributes, and NewLine holds paragraph-level attributes such as heading, list
 * kind or alignment.
 */
package com.brivivio.zalratra.richtextimpl.model

import androidx.compose.ui.graphics.Color

/**
 * As a data class, two contents are equal only when their operation lists match element by
 * element, in order.
 */
data class TextContent(
    val operations: List<Operation>
) {
    sealed interface Operation {
        data class Insert(
            val text: String,
            val attributes: List<TextAttribute> = listOf()
        ) : Operation {
            sealed interface TextAttribute {
                data object Italic : TextAttribute
                data object Bold : TextAttribute
                data object Underline : TextAttribute
                data object Strike : TextAttribute
                data class TextColor(val color: Color) : TextAttribute
                data class BackgroundColor(val color: Color) : TextAttribute
                data class Link(
                    val url: String
                ) : TextAttribute
            }
        }

        data class NewLine(
            val attributes: List<ParagraphAttribute> = listOf()
        ) : Operation {
            sealed interface ParagraphAttribute {
                data object Preformatted : ParagraphAttribute

                sealed interface Heading : ParagraphAttribute {
                    data object H1 : Heading
                    data object H2 : Heading
                    data object H3 : Heading
                    data object H4 : Heading
                    data object H5 : Heading
                    data object H6 : Heading
                }

                // Provides different list types
                sealed interface List : ParagraphAttribute {
                    /**
                     * No range is checked here, so any Int, including a negative one, is accepted.
                     */
                    val indent: Int

                    /**
                     * Inside ParagraphAttribute, the name List means this sealed interface, not
                     * the collection type.
                     */
                    data class Plain(override val indent: Int = 0) : List
                    data class Ordered(override val indent: Int = 0) : List
                    data class Bullet(override val indent: Int = 0) : List
                }

                // Provides text alignment
                sealed interface TextAlign : ParagraphAttribute {
                    data object Left : TextAlign
                    data object Right : TextAlign
                    data object Center : TextAlign
                    data object Justify : TextAlign
                }
            }
        }
    }
}
