/*
 * Four home states, set by whether an error occurred and whether HomeData is attached.
 */
package com.brivivio.zalratra.homeapi.domain

sealed interface HomeDataState {
    data object NoData : HomeDataState
    data class Success(val homeData: HomeData) : HomeDataState
    /**
     * Carries a HomeData together with an error state.
     */
    data class ErrorWithData(val homeData: HomeData) : HomeDataState
    data object ErrorNoData : HomeDataState
}
