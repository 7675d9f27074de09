/*
 * Carries only an Int order value for the W2 tax filing.
 */
package com.brivivio.zalratra.homeapi.domain

data class W2TaxFiling(
    val order: Int,
)
