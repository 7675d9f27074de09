/*
 * Defines four home states: two carry both user and home data, and two carry nothing.
 */
package com.brivivio.zalratra.homeimpl.domain.model

interface HomeDataUiStateModel {

    data class Success(val user: HomeDataUserUiModel, val data: HomeDataModel) : HomeDataUiStateModel

    /**
     * This is an error state that still carries user and home data.
     */
    data class ErrorWithData(val user: HomeDataUserUiModel, val data: HomeDataModel) : HomeDataUiStateModel

    data object NoData : HomeDataUiStateModel

    data object ErrorNoData : HomeDataUiStateModel
}
