/*
 * Models four home data outcomes: Success and ErrorWithData carry a HomeDataResponse, while
 * ErrorNoData and NoData carry nothing.
 */
package com.brivivio.zalratra.homedata.repository

import com.brivivio.zalratra.homedata.model.HomeDataResponse

sealed interface HomeDataState {
    data class Success(val homeDataResponse: HomeDataResponse) : HomeDataState

    data object ErrorNoData : HomeDataState

    data class ErrorWithData(val homeDataResponse: HomeDataResponse) : HomeDataState

    data object NoData : HomeDataState
}
