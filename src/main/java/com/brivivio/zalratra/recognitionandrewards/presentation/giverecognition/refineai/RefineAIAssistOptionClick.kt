/*
 * Binds one option to a click callback, giving a no-argument lambda that reports exactly that
 * option when invoked.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.giverecognition.refineai

import com.brivivio.zalratra.recognitionandrewards.domain.model.RefineAIAssistOption

internal class RefineAIAssistOptionClick(
    private val onItemClick: (RefineAIAssistOption) -> Unit,
    private val item: RefineAIAssistOption,
) : () -> Unit {
    override fun invoke() {
        onItemClick(item)
    }
}
