/*
 * Passes a search value to its callback unchanged, inside a coroutine.
 */
package com.brivivio.zalratra.designsystem.zest.components.inputs.search

internal suspend fun emitValueChange(value: String, onValueChange: (String) -> Unit) {
    onValueChange(value)
}
