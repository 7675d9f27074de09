/*
 * Tracks whether text is outside a list or inside a plain, bullet or ordered one; the ordered case
 * carries item position and indent.
 */
package com.brivivio.zalratra.richtextimpl

internal sealed interface ListState {
    data object Outside : ListState

    sealed interface Inside : ListState {
        data object Plain : Inside

        data object Bullet : Inside

        data class Ordered(val position: Int, val indent: Int) : Inside
    }
}
