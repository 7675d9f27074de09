package com.brivivio.zalratra.recognitionandrewards.domain.model

/**
 * Recognition given and received
 */
data class GivenAndReceivedModel(
    val givenCount: Long,
    val receivedCount: Long
)
