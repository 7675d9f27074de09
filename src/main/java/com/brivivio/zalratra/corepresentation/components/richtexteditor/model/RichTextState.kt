/*
 * Keeps the bold and italic StyleSpans of an editable text in step with typing, selection moves
 * and style toggles, and tracks which styles new text should get. onTextChanged records the
 * changed range, and onAfterTextChanged then reads it to extend, merge or split spans, so the two
 * must run in that order for each edit. onSelectionChanged puts the selection into the same range
 * and recomputes the active styles from the spans there. onSpanStyleClick flips a style in the
 * active list and rewrites the spans over that range. All span edits change the shared Editable in
 * place.
 */
package com.brivivio.zalratra.corepresentation.components.richtexteditor.model

import android.graphics.Typeface
import android.text.Editable
import android.text.Spannable
import android.text.Spanned
import android.text.style.StyleSpan
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.snapshots.SnapshotStateList

class RichTextState {

    /**
     * Replaced by each Editable given to onAfterTextChanged; style toggles then edit that same
     * object.
     */
    internal var textValue: Editable = Editable.Factory.getInstance().newEditable("")
        private set

    /**
     * Its start and end act as the range every span edit works on, holding either the latest edit
     * or the latest selection, whichever came last.
     */
    private var textChangedState: TextChangedState = TextChangedState("", 0, 0, 0)

    /**
     * A snapshot list, so Compose readers see changes; toggleStyle keeps each style in it at most
     * once.
     */
    internal var currentAppliedSpanStyles: SnapshotStateList<RichTextSpanStyle> = mutableStateListOf()

    internal fun onTextChanged(sequence: CharSequence, start: Int, before: Int, count: Int) {
        // The end is stored rather than the count: inserting 3 characters at 5 gives the range
        // 5..8.
        textChangedState = TextChangedState(sequence, start, before, start + count)
    }

    internal fun onAfterTextChanged(editable: Editable) {
        // to apply style on those added text if bold and italic is selected
        applyStyleToChangedText(editable, Typeface.BOLD, isBoldSelected())
        // Bold and italic are handled one after the other, each only touching spans of its own
        // Typeface code.
        applyStyleToChangedText(editable, Typeface.ITALIC, isItalicSelected())

        textValue = editable
    }

    internal fun onSelectionChanged(selStart: Int, selEnd: Int) {
        // Normalises a reversed selection: selStart 8 and selEnd 3 give start 3 and end 8.
        textChangedState = textChangedState.copy(
            start = selStart.coerceAtMost(selEnd),
            end = selEnd.coerceAtLeast(selStart)
        )

        // The active styles follow the text under the caret or selection, so typing afterwards
        // continues that formatting.
        updateSelectedStyle(
            spanStyle = RichTextSpanStyle.Bold,
            isUsed = isStyleUsedOnCurrentSelection(Typeface.BOLD, selStart, selEnd)
        )
        updateSelectedStyle(
            spanStyle = RichTextSpanStyle.Italic,
            isUsed = isStyleUsedOnCurrentSelection(Typeface.ITALIC, selStart, selEnd)
        )
    }

    internal fun onSpanStyleClick(style: RichTextSpanStyle) {
        // A style not yet active is added and its spans inserted; an active one is removed.
        val isAddingStyle = currentAppliedSpanStyles.contains(style).not()
        toggleStyle(list = currentAppliedSpanStyles, style, toggle = isAddingStyle)

        applyTypefaceStyleChange(style, isAddingStyle)
    }

    private fun updateSelectedStyle(spanStyle: RichTextSpanStyle, isUsed: Boolean) {
        toggleStyle(currentAppliedSpanStyles, spanStyle, isUsed)
    }

    /**
     * Checks only the first matching span found in the stored range. For a caret, the span counts
     * from one past its start through its end: with bold 2..6, a caret at 2 is outside and at 6
     * inside. A range must lie wholly within the span.
     */
    private fun isStyleUsedOnCurrentSelection(style: Int, selectionStart: Int, selectionEnd: Int): Boolean {
        val boldSpan = (textValue as Spanned)
            .getSpans(textChangedState.start, textChangedState.end, StyleSpan::class.java)
            .firstOrNull { it.style == style } ?: return false

        val spanStart = textValue.getSpanStart(boldSpan)
        val spanEnd = textValue.getSpanEnd(boldSpan)
        return if (selectionStart == selectionEnd) selectionStart in (spanStart + 1)..spanEnd
            else selectionStart >= spanStart && selectionEnd <= spanEnd
    }

    /**
     * With the style active, the changed range and every same-style span overlapping it become one
     * span. If spans are found, they set its bounds: spans returned as 0..4 then 6..9 become one
     * span 0..9. EXCLUSIVE_INCLUSIVE lets text typed at its end join it. With the style inactive,
     * the span is cut around the changed range.
     */
    private fun applyStyleToChangedText(editable: Editable, style: Int, isSelected: Boolean) {
        val styleSpan = getSpansForStyle(editable, textChangedState.start, textChangedState.end, style)

        if (isSelected) {
            var spanStart = textChangedState.start
            var spanEnd = textChangedState.end
            if (styleSpan.isNotEmpty()) {
                spanStart = editable.getSpanStart(styleSpan.first())
                spanEnd = editable.getSpanEnd(styleSpan.last())
                styleSpan.forEach(editable::removeSpan)
            }

            // if old span from typed text is empty or equal to existing ones
            if (spanStart != spanEnd) {
                editable.setSpan(StyleSpan(style), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
            }
        } else if (styleSpan.isNotEmpty()) {
            // With the style off, the span is split around the inserted text. Bold 0..10 with a
            // typed character at 4 becomes 0..4 and 5..10.
            val spanStart = editable.getSpanStart(styleSpan.first())
            // Both bounds come from the first found span.
            val spanEnd = editable.getSpanEnd(styleSpan.first())
            styleSpan.forEach(editable::removeSpan)

            // if user deletes character to make the case that the style is exclusive
            editable.setSpan(StyleSpan(style), spanStart, textChangedState.start, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)

            // in case if the span style is ended in the middle
            if (textChangedState.end < spanEnd) {
                editable.setSpan(StyleSpan(style), textChangedState.end, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
    }

    /**
     * With only a caret, every matching span at the caret is removed, and the bounds of the last
     * one are set again as EXCLUSIVE_EXCLUSIVE. Text typed at its end then no longer grows it by
     * itself, whether the style was switched on or off. With a selection, the style is added to it
     * or cut out of it.
     */
    private fun applyTypefaceStyleChange(style: RichTextSpanStyle, isAddingStyle: Boolean) {
        val editable = textValue
        val currentSelectionSpans = getSpansForStyle(editable, textChangedState.start, textChangedState.end, style.code)

        if (textChangedState.start == textChangedState.end) {
            // if there is no selection but the cursor is inside
            var spanStart = textChangedState.start
            var spanEnd = textChangedState.end
            currentSelectionSpans.forEach {
                spanStart = editable.getSpanStart(it)
                spanEnd = editable.getSpanEnd(it)
                editable.removeSpan(it)
            }
            if (currentSelectionSpans.isNotEmpty()) {
                editable.setSpan(StyleSpan(style.code), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        } else if (isAddingStyle) {
            insertStyleToText(currentSelectionSpans, editable, style.code)
        } else {
            removeStyleFromText(currentSelectionSpans, editable, style.code)
        }

        textValue = editable
    }

    /**
     * Drops the matching spans inside the selection, then absorbs same-style spans touching either
     * end. A bold span 0..3 and a selection 3..6 become one span 0..6.
     */
    private fun insertStyleToText(currentSelectionSpans: List<StyleSpan>, editable: Editable, style: Int) {
        var spanStart = textChangedState.start
        var spanEnd = textChangedState.end
        currentSelectionSpans.forEach {
            editable.removeSpan(it)
        }

        // if the previous adjacent character has the same span, use it to replace
        val previousAdjacentStyleSpans = getSpansForStyle(editable, spanStart, spanStart, style)
        // if the next adjacent character has the same span, use it to replace
        val nextAdjacentStyleSpans = getSpansForStyle(editable, spanEnd, spanEnd, style)

        if (previousAdjacentStyleSpans.isNotEmpty()) {
            val prevSpan = previousAdjacentStyleSpans.first()
            spanStart = editable.getSpanStart(prevSpan)
            editable.removeSpan(prevSpan)
        }
        if (nextAdjacentStyleSpans.isNotEmpty()) {
            val nextSpan = nextAdjacentStyleSpans.first()
            spanEnd = editable.getSpanEnd(nextSpan)
            editable.removeSpan(nextSpan)
        }

        // if old span from typed text is empty or equal to existing ones
        if (spanStart != spanEnd) {
            editable.setSpan(StyleSpan(style), spanStart, spanEnd, Spannable.SPAN_EXCLUSIVE_INCLUSIVE)
        }
    }

    /**
     * Takes its bounds from the first matching span, removes them all and restores only the parts
     * outside the selection. Bold 0..10 unbolded at 3..6 leaves 0..3 and 6..10. first() throws on
     * an empty list, so the range must hold a matching span.
     */
    private fun removeStyleFromText(currentSelectionSpans: List<StyleSpan>, editable: Editable, style: Int) {
        val currentStart = textChangedState.start
        val currentEnd = textChangedState.end
        val span = currentSelectionSpans.first()
        val spanStart = editable.getSpanStart(span)
        val spanEnd = editable.getSpanEnd(span)
        currentSelectionSpans.forEach {
            editable.removeSpan(it)
        }
        if (spanStart < currentStart) {
            editable.setSpan(StyleSpan(style), spanStart, currentStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        if (spanEnd > currentEnd) {
            editable.setSpan(StyleSpan(style), currentEnd, spanEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
    }

    /**
     * Bold and italic share the StyleSpan class, so matches are filtered by style code.
     */
    private fun getSpansForStyle(editable: Editable, start: Int, end: Int, style: Int): List<StyleSpan> {
        return (editable as Spanned)
            .getSpans(start, end, StyleSpan::class.java)
            .filter { it.style == style }
    }

    /**
     * Adds only when absent, so repeated calls never duplicate an entry.
     */
    private fun toggleStyle(
        list: MutableList<RichTextSpanStyle>,
        style: RichTextSpanStyle,
        toggle: Boolean
    ) {
        if (toggle) {
            if (list.contains(style).not()) {
                list.add(style)
            }
        } else {
            list.remove(style)
        }
    }

    private fun isBoldSelected(): Boolean = currentAppliedSpanStyles.contains(RichTextSpanStyle.Bold)
    private fun isItalicSelected(): Boolean = currentAppliedSpanStyles.contains(RichTextSpanStyle.Italic)

}

@Composable
fun rememberRichTextState(): RichTextState {
    // remember keeps one instance across recompositions of the calling composable.
    return remember { RichTextState() }
}
