/*
 * Carries a single integer order value for a W2 tax filing entry.
 */
package com.brivivio.zalratra.homedata.model

data class W2TaxFillingResponse(
    val order: Int
)
