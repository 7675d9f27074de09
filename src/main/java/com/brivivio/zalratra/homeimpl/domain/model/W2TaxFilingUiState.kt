/*
 * Display state of the W2 tax filing card, sorted by order.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class W2TaxFilingUiState(
    val order: Int,
) : HomeScreenItem {

    override fun itemOrder(): Int = order
}
