/*
 * Maps each string from the wrapped flow to whether it is not blank, emitting one Boolean per
 * string; whitespace-only strings give false.
 */
package com.brivivio.zalratra.accountswitchimpl.presentation

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

internal class NotBlankFlow(private val flow: Flow<String>): Flow<Boolean> {
    override suspend fun collect(collector: FlowCollector<Boolean>) {
        flow.collect(object : FlowCollector<String> {
            override suspend fun emit(value: String) {
                collector.emit(value.isNotBlank())
            }
        })
    }
}
