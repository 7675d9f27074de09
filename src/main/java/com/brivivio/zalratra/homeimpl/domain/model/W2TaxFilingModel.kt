/*
 * Carries only the position of the W2 tax filing card.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class W2TaxFilingModel(
    val order: Int,
)
