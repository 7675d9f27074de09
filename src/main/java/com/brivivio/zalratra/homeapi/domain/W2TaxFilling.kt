/*
 * Domain value carrying a single integer order for the W2 tax filling.
 */
package com.brivivio.zalratra.homeapi.domain

data class W2TaxFilling(
    val order: Int
)
