/*
 * Holds a text range by its from and to offsets; length is to minus from, so it is negative when
 * reversed.
 */
package com.brivivio.zalratra.nativeIntegration.input

data class Selection(val from: Int, val to: Int) {
    fun isNotEmpty(): Boolean {
        return to != from
    }

    val length: Int
        get() {
            return to - from
        }

    fun equals(selection: Selection): Boolean {
        return from == selection.from && to == selection.to
    }
}
