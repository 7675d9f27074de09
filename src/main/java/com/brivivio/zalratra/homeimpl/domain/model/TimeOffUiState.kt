/*
 * Display list of time-off balances, placed among home screen items by order.
 */
package com.brivivio.zalratra.homeimpl.domain.model

import kotlinx.collections.immutable.ImmutableList

data class TimeOffUiState(
    val order: Int,
    val items: ImmutableList<TimeOffItemUiState>,
) : HomeScreenItem {

    override fun itemOrder(): Int = order
}
