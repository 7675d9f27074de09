/*
 * Home-screen punch item; itemOrder returns its order, alongside its PunchVersion.
 */
package com.brivivio.zalratra.homeimpl.domain.model

data class PunchUiState(
    val order: Int,
    val version: PunchVersion
) : HomeScreenItem {
    override fun itemOrder(): Int = order
}
