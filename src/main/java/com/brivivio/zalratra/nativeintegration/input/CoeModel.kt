package com.brivivio.zalratra.nativeIntegration.input

/**
 * CoeModel is the "model" that represents the current selection/cursor state of the input element.
 */
internal class CoeModel {
    var selection: Selection = Selection(0, 0)

    fun setCursor(position: Int) {
        selection = Selection(position, position)
    }

    fun setSelection(from: Int, to: Int) {
        selection = Selection(from, to)
    }

    fun moveCursor(by: Int) {
        // The move starts from selection.from and collapses any range, so Selection(2, 5) moved by
        // 1 becomes (3, 3); no bounds check.
        selection = Selection(selection.from + by, selection.from + by)
    }
}
