package com.brivivio.zalratra.corepresentation.components

import kotlinx.coroutines.flow.FlowCollector

/**
 * Maps inner editor text to a plain string for downstream collectors.
 */
internal class TextAreaMappingCollector(
    private val downstream: FlowCollector<String>,
) : FlowCollector<CharSequence> {
    override suspend fun emit(value: CharSequence) {
        // toString takes a String copy, which cannot change after downstream receives it.
        downstream.emit(value.toString())
    }
}
