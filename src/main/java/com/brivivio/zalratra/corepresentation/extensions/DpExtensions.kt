/*
 * Stores a Dp in saveable state as its Float value and rebuilds it with Dp(value) on restore.
 */
package com.brivivio.zalratra.corepresentation.extensions

import androidx.compose.runtime.saveable.Saver
import androidx.compose.ui.unit.Dp

val Dp.Companion.saver: Saver<Dp, Float>
    get() = DpSaver

val DpSaver = Saver<Dp, Float>(
    save = { it.value },
    restore = { Dp(it) }
)
