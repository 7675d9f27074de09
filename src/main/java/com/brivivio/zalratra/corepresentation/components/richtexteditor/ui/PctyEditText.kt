/*
 * An AppCompat edit text that, after the platform's own selection handling, passes each new start
 * and end offset to every added listener, in the order they were added.
 */
package com.brivivio.zalratra.corepresentation.components.richtexteditor.ui

import android.content.Context

import androidx.appcompat.widget.AppCompatEditText

internal class PctyEditText(context: Context) : AppCompatEditText(context) {

    /**
     * Reads use ?. so that a call arriving before this initializer has run, such as one from the
     * superclass constructor, does nothing.
     */
    private var selectionChangedListeners: MutableList<OnSelectionChangedListener>? = mutableListOf()

    fun addSelectionChangedListener(listener: OnSelectionChangedListener) {
        selectionChangedListeners?.add(listener)
    }

    override fun onSelectionChanged(selStart: Int, selEnd: Int) {
        super.onSelectionChanged(selStart, selEnd)
        selectionChangedListeners?.forEach { it.onSelectionChanged(selStart, selEnd) }
    }

    interface OnSelectionChangedListener {
        fun onSelectionChanged(selStart: Int, selEnd: Int)
    }
}
