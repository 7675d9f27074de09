/*
 * Names the two callout layouts, single-line and multi-line, which carry no further data.
 */
package com.brivivio.zalratra.corepresentation.components

enum class CalloutLayout {
    SingleLine,
    MultiLine
}
