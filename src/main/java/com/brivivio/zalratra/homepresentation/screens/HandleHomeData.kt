/*
 * Applies one HomeDataUiStateModel result to HomeViewModel. Both no-data cases only toggle the
 * loading and error flags on _uiState. Both cases that carry data record the celebration source,
 * then hand the mapped UI state and the user's first name to onGetHomeData.
 */
package com.brivivio.zalratra.homepresentation.screens

import com.brivivio.zalratra.homedomain.model.home.CelebrationSource
import com.brivivio.zalratra.homedomain.model.home.HomeDataUiStateModel
import com.brivivio.zalratra.homepresentation.model.mapToHomeStateUi
import kotlinx.coroutines.flow.update

private fun HomeViewModel.handleHomeData(homeDataUiStateModel: HomeDataUiStateModel) {
  when (homeDataUiStateModel) {
    is HomeDataUiStateModel.NoData -> _uiState.update { it.copy(isLoading = true, isError = false) }
    is HomeDataUiStateModel.Success -> {
      // If celebrations or its source is null, the value falls back to Unknown, so
      // celebrationSource is never left null.
      celebrationSource = homeDataUiStateModel.data.celebrations?.source ?: CelebrationSource.Unknown
      onGetHomeData(
        homeDataUiState = homeDataUiStateModel.data.mapToHomeStateUi(homeDataUiStateModel.user.isSupervisor),
        userFirstName = homeDataUiStateModel.user.firstName,
        fromPullToRefresh = false,
      )
    }
    is HomeDataUiStateModel.ErrorWithData -> {
      celebrationSource = homeDataUiStateModel.data.celebrations?.source ?: CelebrationSource.Unknown

      onGetHomeData(
        homeDataUiState = homeDataUiStateModel.data.mapToHomeStateUi(homeDataUiStateModel.user.isSupervisor),
        userFirstName = homeDataUiStateModel.user.firstName,
        fromPullToRefresh = true,
      )
    }
    is HomeDataUiStateModel.ErrorNoData -> _uiState.update { it.copy(isLoading = false, isError = true) }
  }
}
