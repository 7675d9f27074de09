/*
 * Creates the null-filled array, one slot per combined flow, that combineInternal fills with each
 * flow's latest value.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition

import kotlinx.coroutines.flow.Flow

internal class CombinedValuesFactory(
    private val flows: Array<out Flow<Any?>>
) : () -> Array<Any?> {
    override fun invoke(): Array<Any?> {
        return arrayOfNulls(flows.size)
    }
}
