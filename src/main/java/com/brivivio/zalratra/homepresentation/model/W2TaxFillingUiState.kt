/*
 * Home screen item that carries nothing but its display order.
 */
package com.brivivio.zalratra.homepresentation.model

data class W2TaxFillingUiState(
    val order: Int,
) : HomeScreenItem {

    override fun itemOrder() = order
}
