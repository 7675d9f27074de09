package com.brivivio.zalratra.corepresentation.components

import kotlinx.coroutines.flow.FlowCollector

/**
 * Forwards each collected value to the `onValueChange` callback.
 */
private class TextAreaValueCollector(
    private val onValueChange: (String) -> Unit,
) : FlowCollector<String> {
    /**
     * Called once per emitted value, inside the collecting coroutine.
     */
    override suspend fun emit(value: String) {
        onValueChange(value)
    }
}
