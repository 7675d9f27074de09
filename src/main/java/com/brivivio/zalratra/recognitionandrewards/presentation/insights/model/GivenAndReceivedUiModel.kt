/*
 * Holds a given count and a received count for the UI.
 */
package com.brivivio.zalratra.recognitionandrewards.presentation.insights.model

data class GivenAndReceivedUiModel(
    val givenCount: Long,
    val receivedCount: Long
)
