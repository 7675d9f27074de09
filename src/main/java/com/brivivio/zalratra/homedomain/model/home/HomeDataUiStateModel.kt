package com.brivivio.zalratra.homedomain.model.home

/**
 * Sealed, so a when over it must cover all four states. Success and ErrorWithData carry identical
 * fields and differ only by type; NoData and ErrorNoData carry neither user nor data.
 */
sealed interface HomeDataUiStateModel {

    /**
     * Indicates that the home data has been fetched successfully
     *
     * @property user The Home data user
     * @property data The Home data content
     */
    data class Success(val user: HomeDataUserUiModel, val data: HomeDataModel):HomeDataUiStateModel

    /**
     * Indicates that an error has occurred while fetching data, but data is still available.
     *
     * @property user The Home data user
     * @property data The Home data content
     */
    data class ErrorWithData(val user: HomeDataUserUiModel,val data: HomeDataModel):HomeDataUiStateModel

    /**
     * Indicates that there is no data available to display.
     */
    data object NoData: HomeDataUiStateModel

    /**
     * Indicates that an error has occurred and no data is available to display.
     */
    data object ErrorNoData: HomeDataUiStateModel
}
