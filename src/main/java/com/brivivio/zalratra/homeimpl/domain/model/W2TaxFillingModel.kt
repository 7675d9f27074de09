/*
 * Holds only the integer order for a W2 tax filling entry.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class W2TaxFillingModel(
    val order: Int,
)
