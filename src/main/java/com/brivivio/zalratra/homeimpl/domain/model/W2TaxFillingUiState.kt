/*
 * Home screen item whose itemOrder returns the order it was built with.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class W2TaxFillingUiState(
    val order: Int
) : HomeScreenItem {

    override fun itemOrder(): Int {
        return order
    }

}
