/*
 * Pairs a message with the refinement option to apply to it.
 */
package com.brivivio.zalratra.recognitionandrewards.domain.model

data class RefineAIAssistModel(
    val message: String,
    val refineAIAssistOption: RefineAIAssistOption,
)
