/*
 * Styles the editor can toggle, each mapped to the Typeface code its StyleSpan uses.
 */
package com.brivivio.zalratra.corepresentation.components.richtexteditor.model

import android.graphics.Typeface

enum class RichTextSpanStyle(val code: Int) {
    Bold(Typeface.BOLD),
    Italic(Typeface.ITALIC)
}
